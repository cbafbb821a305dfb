/*
 * Checks the tabs of the main screen that hold order forms: buy and sell for a trade VO, and the
 * selected and all commodity tabs of picking mode. open() hosts a fragment from the sale manager
 * and waits for the session data, then finds MainFragment. form() waits for a tab and then for its
 * first child form to show the expected commodity, and list() reads a tab's commodity list.
 */
package gnnt.MEBS.Sale.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.Sale.R;
import gnnt.MEBS.Sale.SaleManager;
import gnnt.MEBS.Sale.SaleTests;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

/** The buy and sell and picking tabs. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
	private SaleManager manager;

	@Before
	public void setUp() {
		manager = SaleTests.start();
	}

	/** The main screen for the key, once the commodities are loaded. */
	private MainFragment open(Fragment fragment) {
		SaleTests.host(fragment);
		// MainFragment is looked up only after loading ends, when it is expected to be present.
		StandIn.until(() -> MemoryData.getInstance().initIsFinish());
		return (MainFragment) fragment.getChildFragmentManager().findFragmentByTag(MainFragment.TAG);
	}

	/** The order form a tab shows, once its commodity has come. */
	private static QuickOrderFragment form(MainFragment main, String tag, String name) {
		StandIn.until(() -> main.getChildFragmentManager().findFragmentByTag(tag) != null);
		Fragment tab = main.getChildFragmentManager().findFragmentByTag(tag);
		// The form may appear before its commodity is filled in, so the wait requires a non-empty
		// child list whose first form shows name.
		StandIn.until(() -> tab.getChildFragmentManager().getFragments() != null && !tab.getChildFragmentManager().getFragments().isEmpty()
				&& name.equals(text(tab.getChildFragmentManager().getFragments().get(0), R.id.tv_commodity_name)));
		return (QuickOrderFragment) tab.getChildFragmentManager().getFragments().get(0);
	}

	private static String text(Fragment fragment, int id) {
		// Null until the fragment has a view, so the wait in form() can poll safely.
		return fragment.getView() == null ? null : ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	private static ListView list(MainFragment main, String tag) {
		return (ListView) main.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.lv_list);
	}

	@Test
	public void tradeViewOpensTheFormForItsCommodity() {
		IssueTradeVO tradeVO = new IssueTradeVO();
		tradeVO.setCommodityId("1002");
		// A trade VO with only a commodity code opens the buy tab with the form for that
		// commodity.
		MainFragment main = open(manager.gotoTradeViewByTradeVO(tradeVO));
		QuickOrderFragment buy = form(main, "OrderFragment_Buy", "五常香米");
		assertEquals("可买", text(buy, R.id.tv_able_buy_sell));
		buy.getView().findViewById(R.id.btn_cancel).performClick();
		StandIn.until(() -> !buy.isAdded());
		// Cancelling removes the form, and the buy tab's list, which holds three commodities,
		// stays behind.
		assertEquals(3, list(main, "OrderFragment_Buy").getAdapter().getCount());

		main.getView().findViewById(R.id.rdBtn_sell).performClick();
		assertEquals("可卖", text(form(main, "OrderFragment_Sell", "五常香米"), R.id.tv_able_buy_sell));
	}

	@Test
	public void pickingTabsOpenAPickingOrder() {
		// The style must be set, read with getSaleStyle and applied with init before the screen is
		// made.
		SaleTests.style(SaleTests.URL, "0", "0", "1");
		manager.getSaleStyle(SaleTests.URL);
		manager.init(SaleTests.trader(SaleTests.session), SaleTests.URL, SaleTests.FRAMEWORK);
		MainFragment main = open(manager.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.PickBill_SelectedCommodity));
		StandIn.until(() -> list(main, "SellCommodityFragment_Selected").getAdapter().getCount() == 3);
		// Clicking the first item with no view opens the picking form for the first commodity in
		// the list.
		list(main, "SellCommodityFragment_Selected").performItemClick(null, 0, 0);
		QuickOrderFragment picking = form(main, "SellCommodityFragment_Selected", "东北大米");
		// In picking mode the form offers the picking button and hides the pending order button.
		assertEquals(View.VISIBLE, picking.getView().findViewById(R.id.btn_picking_order).getVisibility());
		assertEquals(View.GONE, picking.getView().findViewById(R.id.btn_pending_order).getVisibility());

		main.getView().findViewById(R.id.rdBtn_all_commodity).performClick();
		StandIn.until(() -> main.getChildFragmentManager().findFragmentByTag("SellCommodityFragment_All") != null
				&& list(main, "SellCommodityFragment_All").getAdapter().getCount() == 3);
	}
}
