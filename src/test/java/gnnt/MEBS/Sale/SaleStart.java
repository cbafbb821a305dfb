package gnnt.MEBS.Sale;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import standin.StandIn;

/** Start of the sale module as the trade module opens it: the screen's texts and target/sale-*.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleStart {

	@Test
	public void main() throws Exception {
		SaleManager manager = SaleTests.start();
		FragmentActivity activity = SaleTests.host(manager.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Buy));
		StandIn.until(() -> MemoryData.getInstance().initIsFinish());
		StandIn.show(activity, "target/sale-main.png");
	}

	@Test
	public void bills() throws Exception {
		SaleManager manager = SaleTests.start();
		FragmentActivity activity = SaleTests.host(manager.gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_BillQuery));
		StandIn.until(() -> MemoryData.getInstance().initIsFinish());
		for (int i = 0; i < 20; i++) { StandIn.until(() -> true); Thread.sleep(50); }
		StandIn.show(activity, "target/sale-bills.png");
	}
}
