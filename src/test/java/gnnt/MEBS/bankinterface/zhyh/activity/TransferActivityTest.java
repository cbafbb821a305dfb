/*
 * Tests TransferActivity for trader 8001. setUp logs in through the hub, builds the activity and
 * waits until the system balance has loaded. The first test moves 1200, then checks that the form
 * is cleared and the server balances changed. The second checks the three refusals made before
 * anything is sent, in order.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import static gnnt.MEBS.bankinterface.zhyh.BankHarness.alertAfter;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.press;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.type;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.bankinterface.zhyh.BankHarness;
import gnnt.zhyh.bankinterface.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

	private View form;

	@Before
	public void setUp() {
		BankHarness.start();
		BankHarness.hub("8001", "111111");
		form = Robolectric.buildActivity(TransferActivity.class).setup().get().getWindow().getDecorView();
		// 50000.00 is the balance both tests start from.
		StandIn.until(() -> text(R.id.tv_system_money).equals("50000.00"));
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private static Map<String, String> balances() {
		return BankHarness.firm("8001", "balances");
	}

	@Test
	public void transferMovesAmountBetweenSystems() {
		assertEquals("仓单交易系统", ((Spinner) form.findViewById(R.id.span_in_system)).getSelectedItem().toString());
		type(form, R.id.edt_money, "1200");
		type(form, R.id.edt_funds_password, "123456");
		assertEquals("操作成功", alertAfter(() -> form.findViewById(R.id.btn_submit).performClick()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", text(R.id.edt_money));
		assertEquals("", text(R.id.edt_funds_password));
		// 50000.00 − 1200 = 48800.00 left in balance "1"; balance "2" now reads 4200.00.
		assertEquals("48800.00", balances().get("1"));
		assertEquals("4200.00", balances().get("2"));
	}

	@Test
	public void checksRefuseBeforeSending() {
		// The checks run in order: amount, then funds password, then the two systems, so each
		// field is filled only after its refusal.
		assertEquals("请输入转账金额", alertAfter(() -> form.findViewById(R.id.btn_submit).performClick()));
		type(form, R.id.edt_money, "100");
		assertEquals("请输入资金密码", alertAfter(() -> form.findViewById(R.id.btn_submit).performClick()));
		type(form, R.id.edt_funds_password, "123456");
		((Spinner) form.findViewById(R.id.span_in_system)).setSelection(0);
		StandIn.until(() -> true);
		assertEquals("收款系统和付款系统不能相同", alertAfter(() -> form.findViewById(R.id.btn_submit).performClick()));
		// None of the refused submits changed the server balance.
		assertEquals("50000.00", balances().get("1"));
	}
}
