package gnnt.MEBS.Sale;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import standin.StandIn;

/**
 * Start of the sale module as the trade module opens it (trader 8001 on the stand-in), hosted in a plain
 * support FragmentActivity: the screens' texts and target/sale-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleStart {

	/** Hosts the fragment and shows it once its data have come. */
	private static FragmentActivity show(Fragment fragment, String png) throws Exception {
		FragmentActivity activity = SaleTests.host(fragment);
		for (int i = 0; i < 10; i++) {
			StandIn.until(() -> true);
			Thread.sleep(50);
		}
		StandIn.show(activity, png);
		return activity;
	}

	/** The buy tab: the market's commodities. */
	@Test
	public void main() throws Exception {
		show(SaleTests.start().gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Buy), "target/sale-main.png");
	}

	/** A quick order for 1001 at 120, which the limits bring down to 110. */
	@Test
	public void quickOrder() throws Exception {
		IssueTradeVO tradeVO = new IssueTradeVO();
		tradeVO.setTraderId("8001");
		SaleManager manager = SaleTests.start();
		tradeVO.setSessionID(SaleTests.session);
		tradeVO.setMarketName("挂牌市场");
		tradeVO.setCommodityId("1001");
		tradeVO.setBuyOrSell(1);
		tradeVO.setPrice(120);
		show(manager.getQuickTradeViewByTradeVO(tradeVO, SaleTests.URL, SaleTests.FRAMEWORK), "target/sale-order.png");
	}

	/** The bills of lading, B2024001 expanded. */
	@Test
	public void bills() throws Exception {
		FragmentActivity activity = SaleTests.host(SaleTests.start().gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_BillQuery));
		StandIn.until(() -> StandIn.texts(activity.findViewById(android.R.id.list)).contains("B2024001"));
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView id = (TextView) list.getChildAt(i).findViewById(R.id.tv_bill_loading_id);
			if (id != null && id.getText().toString().equals("B2024001")) {
				View row = list.getChildAt(i);
				row.performClick();
				StandIn.until(() -> StandIn.texts(row).contains("撤销"));
			}
		}
		StandIn.show(activity, "target/sale-bills.png");
	}
}
