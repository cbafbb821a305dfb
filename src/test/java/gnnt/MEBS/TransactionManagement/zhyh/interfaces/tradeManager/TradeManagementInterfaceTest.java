/*
 * Checks that an expired session met inside a sale quick order sends the trade screen back to its
 * login. After the login, a sale entry sets up the sale side. The test then builds a
 * QuickOrderFragment from an IssueTradeVO through TradeModeManagerM3's sale manager, adds it over
 * the activity content and waits for the commodity name. Starting StandIn again drops the session,
 * so placing an order ends in the 会话已失效 alert. Confirming that alert must empty the trade stack,
 * remove mode "10"'s menu, show the default login title and set mode "10"'s session to 0.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.Sale.fragment.QuickOrderFragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.TradeTests;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TradeManagementInterfaceTest {

	@Test
	public void expiredSessionInAQuickOrderReturnsTheTradeScreenToItsLogin() {
		MainActivity host = TradeTests.start();
		TradeMainFragment trade = TradeTests.trade(host);
		TradeTests.login(host, "8001", "111111");
		// a sale entry initialises the sale side with mode "10"'s session
		trade.getView().findViewById(R.id.tm3_tv_sale_query).performClick();
		StandIn.until(() -> trade.getChildFragmentManager().getBackStackEntryCount() == 1);

		IssueTradeVO tradeVO = new IssueTradeVO();
		tradeVO.setTraderId("8001");
		// The order starts with mode "10"'s current session, so loading the commodity still
		// succeeds.
		tradeVO.setSessionID(trade.getCurrentTrade().getModeList().get(0).getSessionID());
		tradeVO.setMarketName("示例发售市场");
		tradeVO.setCommodityId("1001");
		tradeVO.setBuyOrSell(1);
		QuickOrderFragment order = (QuickOrderFragment) new TradeModeManagerM3().saleManager()
				.getQuickTradeViewByTradeVO(tradeVO, TradeTests.SALE_URL, I_FrameworkInterfaceDao.getInstance());
		// The order goes on the activity's own manager, outside the trade fragment's child stack
		// that is checked at the end.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, order).addToBackStack(null).commit();
		// The commodity name only shows once the order has loaded its data with the valid session.
		StandIn.until(() -> order.getView() != null
				&& "东北大米".equals(((TextView) order.getView().findViewById(gnnt.MEBS.Sale.R.id.tv_commodity_name)).getText().toString()));

		StandIn.start(); // reseeded: the session has expired
		((EditText) order.getView().findViewById(gnnt.MEBS.Sale.R.id.edt_price)).setText("100");
		((EditText) order.getView().findViewById(gnnt.MEBS.Sale.R.id.edt_sum)).setText("1");
		order.getView().findViewById(gnnt.MEBS.Sale.R.id.btn_pending_order).performClick();
		// The pending-order button opens a confirm dialog; its confirm button sends the order,
		// which meets the dropped session.
		ShadowDialog.getLatestDialog().findViewById(gnnt.MEBS.Sale.R.id.btn_confirm).performClick();
		StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("会话已失效", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.until(() -> trade.getChildFragmentManager().getBackStackEntryCount() == 0);
		assertNull(trade.getChildFragmentManager().findFragmentByTag("trade_mode_10"));
		assertEquals(View.VISIBLE, trade.getView().findViewById(R.id.t_ll_login).getVisibility());
		// The title goes back to 交易登录, unlike the titles the protected-password actions leave.
		assertEquals("交易登录", ((TextView) trade.getView().findViewById(R.id.t_tv_login_title)).getText().toString());
		assertEquals(0, trade.getCurrentTrade().getModeList().get(0).getSessionID());
	}
}
