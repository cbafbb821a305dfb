/*
 * Checks QuickOrderFragment as the trade module opens it through getQuickTradeViewByTradeVO. The
 * tests cover the commodity header, price limits and available quantity, the order dialogs, the
 * price and quantity checks, picking orders, the counterparty list of NanFang mode, and an unknown
 * commodity. Orders that are confirmed are read back from the order list in SaleTests.server's
 * state, and the style flags are set before getSaleStyle for the mode tests.
 */
package gnnt.MEBS.Sale.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gnnt.MEBS.Sale.R;
import gnnt.MEBS.Sale.SaleManager;
import gnnt.MEBS.Sale.SaleTests;
import gnnt.MEBS.Sale.vo.responsevo.OrderListQueryRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import standin.StandIn;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class QuickOrderFragmentTest {
	private SaleManager manager;

	@Before
	public void setUp() {
		manager = SaleTests.start();
	}

	/** The quick order as the trade module opens it, once its commodity and available quantity have come. */
	private QuickOrderFragment open(String commodityID, int buySell, double price) {
		IssueTradeVO tradeVO = new IssueTradeVO();
		tradeVO.setTraderId("8001");
		tradeVO.setSessionID(SaleTests.session);
		tradeVO.setMarketName("挂牌市场");
		tradeVO.setCommodityId(commodityID);
		tradeVO.setBuyOrSell(buySell);
		QuickOrderFragment fragment = (QuickOrderFragment) manager.getQuickTradeViewByTradeVO(tradeVO, SaleTests.URL, SaleTests.FRAMEWORK);
		// The price is put into the fragment's arguments before it is hosted; 0 is passed where no
		// price is meant.
		fragment.getArguments().putDouble("price", price);
		SaleTests.host(fragment);
		return fragment;
	}

	private static String text(QuickOrderFragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	private static void enter(QuickOrderFragment fragment, String price, String quantity) {
		((EditText) fragment.getView().findViewById(R.id.edt_price)).setText(price);
		((EditText) fragment.getView().findViewById(R.id.edt_sum)).setText(quantity);
	}

	private static List<Map<String, String>> orders() {
		return SaleTests.server.getState().<Map<String, List<Map<String, String>>>>section("sale").get("orders");
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Confirms the order dialog and waits for the answer's dialog. */
	private static Dialog confirm(String title) {
		// The confirm dialog uses its own layout with a tv_title and a btn_confirm rather than
		// AlertDialog buttons.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();
		// Waits for a newer dialog, the answer, by identity and returns it.
		StandIn.until(() -> ShadowDialog.getLatestDialog() != dialog);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void pendingBuyOrder() {
		QuickOrderFragment fragment = open("1001", 1, 120);
		StandIn.until(() -> !text(fragment, R.id.tv_able_quantity).isEmpty());
		assertEquals("东北大米", text(fragment, R.id.tv_commodity_name));
		assertEquals("1001", text(fragment, R.id.tv_commodity_id));
		assertEquals("90.00", text(fragment, R.id.tv_limit_down));
		assertEquals("110.00", text(fragment, R.id.tv_limit_up));
		// The requested price 120 is above the upper limit, and the price field shows the limit
		// 110.00.
		assertEquals("110.00", text(fragment, R.id.edt_price));
		// 50000 of funds at 110
		assertEquals("454", text(fragment, R.id.tv_able_quantity));

		enter(fragment, "100.5", "10");
		fragment.getView().findViewById(R.id.btn_pending_order).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("10", ((TextView) dialog.findViewById(R.id.tv_quantity)).getText().toString());
		assertEquals("100.50", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
		assertEquals("委托成功", message(confirm("买入委托确认")));
		// Four orders already exist in the server state, so the new order is index 4.
		Map<String, String> order = orders().get(4);
		assertEquals("8001 1001 1 1 100.5 10", order.get("user") + " " + order.get("commodityID") + " " + order.get("buySell") + " "
				+ order.get("orderType") + " " + order.get("price") + " " + order.get("quantity"));
		// The form closes itself after a successful order.
		StandIn.until(() -> !fragment.isAdded());
	}

	@Test
	public void pickingOrder() {
		SaleTests.style(SaleTests.URL, "0", "0", "1");
		manager.getSaleStyle(SaleTests.URL);
		QuickOrderFragment fragment = open("1003", 1, 0);
		StandIn.until(() -> "新疆红枣".equals(text(fragment, R.id.tv_commodity_name)));
		// Opened with price 0, the price field stays empty.
		assertEquals("", text(fragment, R.id.edt_price));
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.btn_pending_order).getVisibility());
		enter(fragment, "50.1", "3");
		fragment.getView().findViewById(R.id.btn_picking_order).performClick();
		assertEquals("拣单成功", message(confirm("拣单确认")));
		// A picking order is stored with orderType 2, where the pending buy above had 1.
		assertEquals("2", orders().get(4).get("orderType"));
		assertEquals("3", orders().get(4).get("quantity"));
	}

	/** The code's own checks refuse the order before anything is sent. */
	@Test
	public void priceAndQuantityChecks() {
		QuickOrderFragment fragment = open("1001", 2, 100);
		// The sell form of 1001 has 200 available, which the last case exceeds by one.
		StandIn.until(() -> "200".equals(text(fragment, R.id.tv_able_quantity)));
		EditText price = (EditText) fragment.getView().findViewById(R.id.edt_price);
		EditText quantity = (EditText) fragment.getView().findViewById(R.id.edt_sum);
		// Each case holds the price, the quantity, the expected price error and the expected
		// quantity error. 100.3 is inside the limits but is not a multiple of the price step.
		String[][] cases = { { "111", "10", "价格超出涨跌停范围", null }, { "89.5", "10", "价格超出涨跌停范围", null },
				{ "100.3", "10", "价格须为最小变动价位的整数倍", null }, { "100", "", null, "不能为空" },
				{ "100", "0", null, "数量必须大于0" }, { "100", "1234567", null, "数量不能超过6位" },
				{ "100", "201", null, "可卖数量不足" } };
		for (String[] c : cases) {
			// Errors are cleared first, so each assertion sees only the current case's error.
			price.setError(null);
			quantity.setError(null);
			enter(fragment, c[0], c[1]);
			fragment.getView().findViewById(R.id.btn_pending_order).performClick();
			assertEquals(c[0] + "/" + c[1], c[2], price.getError() == null ? null : price.getError().toString());
			assertEquals(c[0] + "/" + c[1], c[3], quantity.getError() == null ? null : quantity.getError().toString());
			// No dialog ever appears, so each refused order stops before the confirm step.
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	/** NanFang mode lists the counterparties, cheapest sell first, and sends their numbers with the order. */
	@Test
	public void nanFangCounterparties() {
		SaleTests.style(SaleTests.URL, "1", "1", "0");
		manager.getSaleStyle(SaleTests.URL);
		QuickOrderFragment fragment = open("1001", 1, 100);
		StandIn.until(() -> !text(fragment, R.id.tv_able_quantity).isEmpty());
		enter(fragment, "100", "10");
		fragment.getView().findViewById(R.id.btn_pending_order).performClick();
		// The counterparty list opens as an extra window, so the wait is for a second window view.
		StandIn.until(() -> WindowManagerGlobal.getInstance().getWindowViews().size() > 1);
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		View popup = windows.get(windows.size() - 1);
		assertEquals("东北大米/1001", ((TextView) popup.findViewById(R.id.tv_commodity_name)).getText().toString());
		ListView list = (ListView) popup.findViewById(R.id.lv_order_info);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			OrderListQueryRepVO.OrderInfo info = (OrderListQueryRepVO.OrderInfo) list.getAdapter().getItem(i);
			rows.append(info.getOrderNO()).append(' ').append(info.getPrice()).append(' ').append(info.getCustomerName()).append(';');
		}
		// The rows are listed by ascending price, starting with the cheapest sell.
		assertEquals("20240001 98.0 李四;20240002 99.5 李四;20240003 99.5 李四;", rows.toString());
		popup.findViewById(R.id.btn_confirm).performClick();
		assertEquals("委托成功", message(confirm("买入委托确认")));
		// The numbers are sent in the reverse of the list order, joined with commas.
		assertEquals("20240003,20240002,20240001", orders().get(4).get("pendingNo"));

		// no counterparty below 98: straight to the confirm dialog, no numbers sent
		QuickOrderFragment second = open("1001", 1, 95);
		StandIn.until(() -> !text(second, R.id.tv_able_quantity).isEmpty());
		enter(second, "95", "1");
		second.getView().findViewById(R.id.btn_pending_order).performClick();
		// The wait asks for a dialog with a tv_title, the confirm dialog, rather than just any
		// newer dialog.
		StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
		assertEquals("委托成功", message(confirm("买入委托确认")));
		// This second order is index 5, and its pendingNo is empty because no counterparty was
		// listed.
		assertEquals("", orders().get(5).get("pendingNo"));
	}

	@Test
	public void unknownCommodity() {
		QuickOrderFragment unknown = open("9999", 1, 0);
		StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// An unknown code gives an AlertDialog, and pressing its positive button removes the form.
		assertEquals("商品不存在", message(dialog));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.until(() -> !unknown.isAdded());
	}
}
