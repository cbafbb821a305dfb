/*
 * Robolectric tests of the trade screen, each starting from TradeTests.start with the login
 * showing. They check the login outcomes and that each trade mode keeps its own URL and session.
 * They also check that queryMemoryDataTradeMode logs a mode in again with the stored credentials
 * when its session is 0. The last test checks that Back unwinds a page opened inside the pushed
 * sale screen before the screen itself, and only then shows the menus. bill and online scan the
 * laid-out rows of the sale bill list so they can serve as wait conditions.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.TradeTests;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TradeMainFragmentTest {
	private MainActivity host;
	private TradeMainFragment trade;

	@Before
	public void setUp() {
		host = TradeTests.start();
		trade = TradeTests.trade(host);
	}

	/**
	 * The assertions below expect the joined texts in screen order, separated by newlines.
	 */
	private String texts() {
		return StandIn.texts(trade.getView());
	}

	@Test
	public void showsMarketAndLogsTheTraderIn() {
		assertTrue(texts().startsWith("示例发售市场\n交易登录\n"));

		// With the wrong password the alert has to be dismissed by its positive button. The screen
		// then stays on its login, with no mode "10" menu and mode "10"'s session still 0.
		TradeTests.login(host, "8001", "000000");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户名或密码错误", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertNull(trade.getChildFragmentManager().findFragmentByTag("trade_mode_10"));
		assertEquals(View.VISIBLE, trade.getView().findViewById(R.id.t_ll_login).getVisibility());
		assertEquals(0, trade.getCurrentTrade().getModeList().get(0).getSessionID());

		// The right password opens the menus and gives every mode, not just the first, a positive
		// session.
		TradeTests.login(host, "8001", "111111");
		assertTrue(texts(), texts().startsWith("示例发售市场\n挂牌交易\n买入商品\n"));
		assertTrue(texts().contains("\n银行资金\n入金\n"));
		for (TradeModeVO mode : trade.getCurrentTrade().getModeList()) {
			assertTrue(mode.getSessionID() > 0);
		}
	}

	@Test
	public void modesTakeTheirOwnUrlAndLogInWhenTheyHaveNoSession() {
		TradeModeVO sale = trade.getCurrentTrade().getModeList().get(0);
		TradeModeVO bank = trade.getCurrentTrade().getModeList().get(1);
		assertEquals("10", sale.getTradeModeId());
		assertEquals("3", sale.getModeId());
		assertEquals(TradeTests.SALE_URL, sale.getTradeUrl());
		assertEquals(TradeTests.BANK_URL, bank.getTradeUrl());

		TradeTests.login(host, "8001", "111111");
		long session = sale.getSessionID();
		// With a live session the query returns the same VO and leaves its session as it was.
		assertSame(sale, trade.queryMemoryDataTradeMode(sale));
		assertEquals(session, sale.getSessionID());

		// a mode with no session logs in with the trader's credentials: a new session the stand-in knows
		bank.setSessionID(0);
		assertSame(bank, trade.queryMemoryDataTradeMode(bank));
		assertTrue(bank.getSessionID() > 0);
		assertNotEquals(session, bank.getSessionID());

		// Changing the stored password makes the re-login fail: the query then returns null and
		// leaves the session at 0.
		trade.getCurrentTrade().setPassword("000000");
		bank.setSessionID(0);
		assertNull(trade.queryMemoryDataTradeMode(bank));
		assertEquals(0, bank.getSessionID());
	}

	@Test
	public void backFromPushedScreensReturnsToTheMenus() {
		TradeTests.login(host, "8001", "111111");
		FragmentManager screens = trade.getChildFragmentManager();
		View menus = trade.getView().findViewById(R.id.t_sv_trade_main);

		// Sale screen: its own back button, then the activity's Back
		trade.getView().findViewById(R.id.tm3_tv_sale_sale).performClick();
		// Pushing the sale screen adds one back-stack entry and hides the menu scroll view; both
		// must hold before pressing its back button.
		StandIn.until(() -> screens.getBackStackEntryCount() == 1 && menus.getVisibility() == View.GONE);
		trade.getView().findViewById(gnnt.MEBS.Sale.R.id.imgBtn_back).performClick();
		StandIn.until(() -> screens.getBackStackEntryCount() == 0);
		assertEquals(View.VISIBLE, menus.getVisibility());

		// Sale screen with a page opened from its bill list: Back returns to the list, a second Back to the menus
		trade.getView().findViewById(R.id.tm3_tv_sale_billquery).performClick();
		StandIn.until(() -> bill("B2024001") != null);
		bill("B2024001").performClick();
		StandIn.until(() -> online() != null);
		online().performClick();
		// The page opened from the bill row goes on the pushed screen's own child manager, not the
		// trade fragment's. So the first Back pops only that page, and the second Back pops the
		// screen.
		FragmentManager pages = screens.findFragmentById(R.id.t_fl_trade_content).getChildFragmentManager();
		StandIn.until(() -> pages.getBackStackEntryCount() == 1);
		host.onBackPressed();
		StandIn.until(() -> pages.getBackStackEntryCount() == 0);
		assertTrue(bill("B2024001").isShown());
		host.onBackPressed();
		StandIn.until(() -> screens.getBackStackEntryCount() == 0);
		assertEquals(View.VISIBLE, menus.getVisibility());
	}

	/** B2024001's 在线分货 entry once its row shows it. */
	private View online() {
		// Returns null when the row is missing and also when the entry is hidden, so StandIn.until
		// can poll it.
		View online = bill("B2024001") == null ? null : bill("B2024001").findViewById(gnnt.MEBS.Sale.R.id.tv_online);
		return online != null && online.isShown() ? online : null;
	}

	/** The row of the bill in the sale screen's bill list, or null. */
	private View bill(String billID) {
		// Only rows the list has laid out as children are searched, so a bill outside them is not
		// found and null comes back.
		View list = trade.getView().findViewById(gnnt.MEBS.Sale.R.id.lv_commodity);
		ViewGroup rows = list == null ? null : ((PullToRefreshListView) list).getRefreshableView();
		for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
			TextView id = (TextView) rows.getChildAt(i).findViewById(gnnt.MEBS.Sale.R.id.tv_bill_loading_id);
			if (id != null && billID.contentEquals(id.getText())) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}
}
