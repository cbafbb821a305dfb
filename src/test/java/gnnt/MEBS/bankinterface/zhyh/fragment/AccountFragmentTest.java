/*
 * Robolectric tests of the account tab of the FundMainActivity hub, the third page, index 2, after
 * logging in as 8001. They drive the modify, default-system and unsign screens that the tab
 * starts. setUp calls BankHarness.start before building the hub, then waits until the signed bank
 * name shows. Each test then checks two things: the views, and what BankHarness.firm reports as
 * stored for firm 8001 once the screen has submitted.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import static gnnt.MEBS.bankinterface.zhyh.BankHarness.alertAfter;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.press;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.started;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.bankinterface.zhyh.BankHarness;
import gnnt.MEBS.bankinterface.zhyh.activity.FundMainActivity;
import gnnt.MEBS.bankinterface.zhyh.activity.ModifyActivity;
import gnnt.MEBS.bankinterface.zhyh.activity.ModifySystemActivity;
import gnnt.MEBS.bankinterface.zhyh.activity.UnsignActivity;
import gnnt.zhyh.bankinterface.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

	/**
	 * The controller is kept rather than only the activity, so a test can drive the hub's
	 * lifecycle, as the unsign test does.
	 */
	private ActivityController<FundMainActivity> hub;
	/**
	 * The same page view is read again after the hub restarts, so the checks there see the
	 * reloaded fields of this view.
	 */
	private View account;

	@Before
	public void setUp() {
		BankHarness.start();
		hub = BankHarness.hub("8001", "111111");
		account = BankHarness.tab(hub.get(), R.id.b_rdBtn_balance_query, 2);
		// The sign info arrives asynchronously. Waiting for the bank name means it has been
		// delivered on the main looper before any test reads the other fields.
		StandIn.until(() -> text(account, R.id.tv_sign_bank).equals("平安银行"));
	}

	/**
	 * Casts the found view to TextView, so an id that names no TextView fails the test with an
	 * exception rather than a wrong text.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static Map<String, String> sign() {
		// The sign record of bank "18" for firm 8001. The unsign test expects null here once the
		// record has been removed.
		return BankHarness.<Map<String, Map<String, String>>>firm("8001", "signs").get("18");
	}

	@Test
	public void modifyLoadsSignInfoAndSavesIt() {
		assertEquals("张三", text(account, R.id.tv_account_name));
		assertEquals("身份证", text(account, R.id.tv_card_type));
		assertEquals("已签约", text(account, R.id.tv_sign_status));
		assertEquals("现货交易系统", text(account, R.id.tv_default_system));
		// a sign record without a card type keeps the selected one
		sign().put("CT", "");
		// The modify button starts ModifyActivity from the hub; started returns that activity so
		// its form can be read.
		account.findViewById(R.id.btn_modify).performClick();
		ModifyActivity modify = started(hub.get(), ModifyActivity.class);
		View form = modify.getWindow().getDecorView();
		StandIn.until(() -> text(form, R.id.edt_account_name).equals("张三"));
		assertEquals("6230580000001234", text(form, R.id.edt_account));
		// For this bank the bank password row stays hidden, so the form asks only for the funds
		// password.
		assertEquals(View.GONE, form.findViewById(R.id.layout_bank_password).getVisibility());
		// With the funds password empty, submitting shows this alert and no save takes place.
		// press dismisses the alert before the form is filled.
		assertEquals("请输入资金密码", alertAfter(() -> form.findViewById(R.id.btn_submit).performClick()));
		press(DialogInterface.BUTTON_POSITIVE);

		type(form, R.id.edt_account_name, "张三丰");
		type(form, R.id.edt_funds_password, "123456");
		assertEquals("操作成功", alertAfter(() -> form.findViewById(R.id.btn_submit).performClick()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(modify.isFinishing());
		assertEquals("张三丰", sign().get("ACT_N"));
		// CT was emptied before the form loaded, yet the saved record holds "1", the card type the
		// form had selected.
		assertEquals("1", sign().get("CT"));
	}

	@Test
	public void changeDefaultSystem() {
		account.findViewById(R.id.btn_system).performClick();
		ModifySystemActivity system = started(hub.get(), ModifySystemActivity.class);
		Spinner systems = system.findViewById(R.id.span_system);
		// The spinner's adapter is set only when the systems arrive, so its selection cannot be
		// read earlier.
		StandIn.until(() -> systems.getAdapter() != null);
		assertEquals("现货交易系统", systems.getSelectedItem().toString());
		systems.setSelection(1);
		// A condition that is always true just idles the main looper once, so the selection change
		// is handled before submit is pressed.
		StandIn.until(() -> true);
		assertEquals("操作成功", alertAfter(() -> system.findViewById(R.id.btn_submit).performClick()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(system.isFinishing());
		// Spinner position 1 is saved as system "2".
		assertEquals("2", BankHarness.firm("8001", "defaultSystem"));
	}

	@Test
	public void unsignThenAccountShowsDashes() {
		account.findViewById(R.id.btn_unsign).performClick();
		UnsignActivity unsign = started(hub.get(), UnsignActivity.class);
		View form = unsign.getWindow().getDecorView();
		StandIn.until(() -> text(form, R.id.tv_account_name).equals("张三"));
		assertEquals("身份证", text(form, R.id.tv_card_type));
		assertEquals("请输入资金密码", alertAfter(() -> form.findViewById(R.id.btn_submit).performClick()));
		press(DialogInterface.BUTTON_POSITIVE);

		type(form, R.id.edt_funds_password, "123456");
		assertEquals("操作成功", alertAfter(() -> form.findViewById(R.id.btn_submit).performClick()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(unsign.isFinishing());
		// Unsigning removes bank 18's sign record from the firm's "signs".
		assertEquals(null, sign());

		// back on the hub the page reloads: no signed account any more
		hub.pause().stop().restart().start().resume();
		StandIn.until(() -> text(account, R.id.tv_sign_bank).equals("--"));
		// With no sign record left, every field of the page shows "--", not only the bank name.
		for (int id : new int[] {R.id.tv_platform_no, R.id.tv_account_name, R.id.tv_card_type, R.id.tv_sign_status, R.id.tv_default_system}) {
			assertEquals("--", text(account, id));
		}
	}
}
