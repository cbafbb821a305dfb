/*
 * Checks the trade menu's sale entries, which run on mode "10". open clicks an entry, waits for
 * one back-stack entry and returns the fragment in the trade content frame; back pops it through
 * the trade fragment. The first test maps each entry to the function key its ManagerFragment
 * receives. It also checks that the sale side's MemoryData holds trader 8001 and mode "10"'s
 * session. The second test edits the server's sale styles under SALE_URL before logging in, which
 * changes which entries show.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import gnnt.MEBS.Sale.fragment.DeliveryWebFragment;
import gnnt.MEBS.Sale.fragment.ManagerFragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.TradeTests;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SaleM3FragmentTest {
	private MainActivity host;
	private TradeMainFragment trade;

	@Before
	public void setUp() {
		host = TradeTests.start();
		trade = TradeTests.trade(host);
	}

	/** Taps the entry and returns the screen it pushed over the menus. */
	private Fragment open(int id) {
		FragmentManager screens = trade.getChildFragmentManager();
		trade.getView().findViewById(id).performClick();
		// The wait for exactly 1 assumes the stack was empty, so callers must call back() between
		// two opens.
		StandIn.until(() -> screens.getBackStackEntryCount() == 1);
		return screens.findFragmentById(R.id.t_fl_trade_content);
	}

	private void back() {
		trade.onBackPressed();
		StandIn.until(() -> trade.getChildFragmentManager().getBackStackEntryCount() == 0);
	}

	private int visibility(int id) {
		return trade.getView().findViewById(id).getVisibility();
	}

	@Test
	public void entriesOpenTheSaleScreensOfMode10() {
		TradeTests.login(host, "8001", "111111");
		// With the default style, buy and register show while the empty placeholder and delivery
		// stay hidden.
		assertEquals(View.VISIBLE, visibility(R.id.tm3_tv_sale_buy));
		assertEquals(View.GONE, visibility(R.id.tm6_tv_sale_empty));
		assertEquals(View.GONE, visibility(R.id.tm3_tv_sale_delivery));
		assertEquals(View.VISIBLE, visibility(R.id.tm3_tv_sale_register));

		// Pairs of entry id and the E_SaleFunctionKey its screen gets under the "functionKey"
		// argument; the loop steps by 2.
		Object[] entries = {R.id.tm3_tv_sale_buy, E_SaleFunctionKey.Trade_Buy, R.id.tm3_tv_sale_sale, E_SaleFunctionKey.Trade_Sell,
				R.id.tm3_tv_sale_withdrawal, E_SaleFunctionKey.Trade_WithDrawOrder, R.id.tm3_tv_sale_stock, E_SaleFunctionKey.Trade_Inventory,
				R.id.tm3_tv_sale_query, E_SaleFunctionKey.Trade_Query, R.id.tm3_tv_sale_digest_trustee, E_SaleFunctionKey.PickBill_AllCommodity,
				R.id.tm3_tv_sale_digest_direct_sell, E_SaleFunctionKey.PickBill_SelectedCommodity,
				R.id.tm3_tv_sale_subscribe, E_SaleFunctionKey.Business_Subscribe, R.id.tm3_tv_sale_spo, E_SaleFunctionKey.Business_SPO,
				R.id.tm3_tv_sale_subscribe_query, E_SaleFunctionKey.Business_Query, R.id.tm3_tv_sale_register, E_SaleFunctionKey.BillManagement_Register,
				R.id.tm3_tv_sale_transfer, E_SaleFunctionKey.BillManagement_Transfer, R.id.tm3_tv_sale_billquery, E_SaleFunctionKey.BillManagement_BillQuery,
				R.id.tm3_tv_sale_feequery, E_SaleFunctionKey.BillManagement_FeeQuery};
		for (int i = 0; i < entries.length; i += 2) {
			Fragment screen = open((Integer) entries[i]);
			assertTrue(screen instanceof ManagerFragment);
			assertEquals(entries[i + 1], screen.getArguments().getSerializable("functionKey"));
			back();
		}
		// the sale side runs with mode "10"'s session
		assertEquals("8001", gnnt.MEBS.Sale.MemoryData.getInstance().getUserID());
		// Index 0 is mode "10", so the sale side shares that mode's session.
		assertEquals(trade.getCurrentTrade().getModeList().get(0).getSessionID(), gnnt.MEBS.Sale.MemoryData.getInstance().getSessionID());

		trade.getView().findViewById(R.id.tm3_tv_sale_business_shop).performClick();
		assertEquals(gnnt.MEBS.FrameWork.zhyh.Constants.MALL_URL, TradeTests.openedPage(host));
		// The business-shop entry starts the web screen with MALL_URL and pushes nothing onto the
		// trade stack.
		assertEquals(0, trade.getChildFragmentManager().getBackStackEntryCount());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void styleOfTheMarketDecidesTheEntries() {
		// The test edits the map that getState returns and expects the next login to read the
		// change.
		Map<String, Object> styles = (Map<String, Object>) TradeTests.server.getState().<Map<String, Object>>section("sale").get("styles");
		// The copy leaves the "default" entry as it was, so only the style under SALE_URL changes.
		Map<String, String> style = new LinkedHashMap<String, String>((Map<String, String>) styles.get("default"));
		style.put("supportBuy", "0");
		style.put("deliveryURL", "http://trade.example:16822/Issue4ariesMobileServer/staticFile/delivery.html");
		styles.put(TradeTests.SALE_URL, style);
		TradeTests.login(host, "8001", "111111");

		// With supportBuy "0" the buy entry hides and the empty placeholder shows; with a
		// deliveryURL the delivery entry shows; the four bill-management entries hide.
		assertEquals(View.GONE, visibility(R.id.tm3_tv_sale_buy));
		assertEquals(View.VISIBLE, visibility(R.id.tm6_tv_sale_empty));
		assertEquals(View.VISIBLE, visibility(R.id.tm3_tv_sale_delivery));
		for (int id : new int[]{R.id.tm3_tv_sale_register, R.id.tm3_tv_sale_transfer, R.id.tm3_tv_sale_billquery, R.id.tm3_tv_sale_feequery}) {
			assertEquals(View.GONE, visibility(id));
		}
		Fragment delivery = open(R.id.tm3_tv_sale_delivery);
		assertTrue(delivery instanceof DeliveryWebFragment);
		assertEquals(style.get("deliveryURL"), delivery.getArguments().getString("url"));
		// moduleID "3" is the same value as mode "10"'s getModeId.
		assertEquals("3", delivery.getArguments().getString("moduleID"));
	}
}
