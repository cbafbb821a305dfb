/*
 * Tests of the transfer form, which both the in-fund tab (page 0) and the out-fund tab (page 1)
 * use with the same view ids. A transfer goes through field checks, a confirm alert showing the
 * amount, the request sent on the positive button, and a result alert. The balances are then read
 * from firm 8001's stored "balances" and "signs".
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import static gnnt.MEBS.bankinterface.zhyh.BankHarness.alertAfter;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.assertError;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.press;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.type;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import gnnt.MEBS.bankinterface.zhyh.BankHarness;
import gnnt.MEBS.bankinterface.zhyh.activity.FundMainActivity;
import gnnt.zhyh.bankinterface.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class InFundsFragmentTest {

	private FundMainActivity hub;

	@Before
	public void setUp() {
		BankHarness.start();
		hub = BankHarness.hub("8001", "111111").get();
	}

	/** The page of the tab with the trader's bank (平安银行: funds password asked, bank password not). */
	private View formWithBank(int radio, int page) {
		// The form of the tab that the radio selects; page is the pager index of that tab.
		View form = BankHarness.tab(hub, radio, page);
		((Spinner) form.findViewById(R.id.b_spn_in_bank)).setSelection(1);
		// Spinner position 1 is the trader's bank; with nothing chosen the form refuses with a
		// toast. The funds password row appears asynchronously once the bank is chosen.
		StandIn.until(() -> form.findViewById(R.id.b_ll_tr_funds_pwd).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, form.findViewById(R.id.b_ll_trbank_pwd).getVisibility());
		return form;
	}

	private static String balance(String system) {
		// The trading balance of the given system id, kept as text with two decimals.
		return BankHarness.<Map<String, String>>firm("8001", "balances").get(system);
	}

	@Test
	public void inFundsMovesMoneyFromBank() {
		View form = formWithBank(R.id.b_rdBtn_in_fund, 0);
		type(form, R.id.b_edt_in_etFund, "1000");
		type(form, R.id.b_edt_in_pwd, "123456");
		assertEquals("确认转账金额：1000", alertAfter(() -> form.findViewById(R.id.b_btn_in_fund).performClick()));
		// Pressing the confirm alert's positive button sends the transfer. The next alert is the
		// result.
		assertEquals("转账成功", alertAfter(() -> press(DialogInterface.BUTTON_POSITIVE)));
		assertEquals("", ((EditText) form.findViewById(R.id.b_edt_in_etFund)).getText().toString());
		// 50000.00 + 1000 = 51000.00 on system 1, and the bank side drops by the same 1000 to
		// 199000.00.
		assertEquals("51000.00", balance("1"));
		Map<String, Map<String, String>> signs = BankHarness.firm("8001", "signs");
		assertEquals("199000.00", signs.get("18").get("bankBalance"));
	}

	@Test
	public void outFundsPageSendsTypeOneAndShowsRefusal() {
		View form = formWithBank(R.id.b_rdBtn_out_fund, 1);
		type(form, R.id.b_edt_in_etFund, "500.5");
		type(form, R.id.b_edt_in_pwd, "000000");
		alertAfter(() -> form.findViewById(R.id.b_btn_in_fund).performClick());
		// A wrong funds password comes back as this result alert, carrying code -5.
		assertEquals("资金密码错误（-5）", alertAfter(() -> press(DialogInterface.BUTTON_POSITIVE)));
		// the passwords are cleared, the amount stays for another try
		assertEquals("", ((EditText) form.findViewById(R.id.b_edt_in_pwd)).getText().toString());
		assertEquals("500.5", ((EditText) form.findViewById(R.id.b_edt_in_etFund)).getText().toString());
		press(DialogInterface.BUTTON_POSITIVE);

		type(form, R.id.b_edt_in_pwd, "123456");
		alertAfter(() -> form.findViewById(R.id.b_btn_in_fund).performClick());
		assertEquals("转账成功", alertAfter(() -> press(DialogInterface.BUTTON_POSITIVE)));
		// After the retry with the right password: 50000.00 − 500.5 = 49499.50.
		assertEquals("49499.50", balance("1"));
	}

	@Test
	public void checksRefuseBeforeConfirming() {
		View form = BankHarness.tab(hub, R.id.b_rdBtn_in_fund, 0);
		type(form, R.id.b_edt_in_etFund, "100");
		form.findViewById(R.id.b_btn_in_fund).performClick();
		// With no bank chosen, a toast refuses before the amount is checked.
		assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

		formWithBank(R.id.b_rdBtn_in_fund, 0);
		// Empty, a leading zero, three decimals and zero are each refused on the amount field.
		String[][] cases = {{"", "不能为空"}, {"01", "金额格式不正确"}, {"1.234", "金额格式不正确"}, {"0.00", "金额必须大于0"}};
		for (String[] c : cases) {
			type(form, R.id.b_edt_in_etFund, c[0]);
			form.findViewById(R.id.b_btn_in_fund).performClick();
			assertError(form, R.id.b_edt_in_etFund, c[1]);
		}
		type(form, R.id.b_edt_in_etFund, "100");
		form.findViewById(R.id.b_btn_in_fund).performClick();
		// A valid amount moves the check on to the funds password, which must not be empty.
		assertError(form, R.id.b_edt_in_pwd, "不能为空");
		// No alert was ever shown and the balance is unchanged, so every refusal came before the
		// confirm step.
		assertEquals(0, BankHarness.alerts().size());
		assertEquals("50000.00", balance("1"));
	}

	@Test
	public void amountFieldKeepsTwoDecimalsAndReplacesSelection() {
		EditText amount = BankHarness.tab(hub, R.id.b_rdBtn_in_fund, 0).findViewById(R.id.b_edt_in_etFund);
		// The amount field filters edits: a replaced selection is accepted, while a third decimal,
		// a second dot, a second leading zero or a paste with several dots is dropped whole.
		amount.setText("100");
		amount.getText().replace(0, 3, "5");
		assertEquals("5", amount.getText().toString());
		amount.setText("12.34");
		amount.getText().append("5");
		amount.getText().append(".");
		assertEquals("12.34", amount.getText().toString());
		amount.setText("0");
		amount.getText().append("0");
		assertEquals("0", amount.getText().toString());
		amount.setText("12");
		amount.getText().append("3.4.5");
		assertEquals("12", amount.getText().toString());
	}
}
