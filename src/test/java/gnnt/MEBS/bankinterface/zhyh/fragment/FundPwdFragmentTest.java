/*
 * Tests of the funds password fragment in its two modes. In "set" mode it opens by itself over the
 * hub for firm 8002, which has no funds password. In "change" mode FundsManagement builds it for
 * ChangePassword and it is hosted in a bare FragmentActivity. Field checks mark errors on the
 * fields without any alert; only a valid form reaches the success alert, after which the stored
 * password is read back.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import static gnnt.MEBS.bankinterface.zhyh.BankHarness.alertAfter;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.assertError;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.press;
import static gnnt.MEBS.bankinterface.zhyh.BankHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.bankinterface.zhyh.BankHarness;
import gnnt.MEBS.bankinterface.zhyh.FundsManagement;
import gnnt.MEBS.bankinterface.zhyh.activity.FundMainActivity;
import gnnt.zhyh.bankinterface.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FundPwdFragmentTest {

	@Before
	public void setUp() {
		BankHarness.start();
	}

	@Test
	public void setScreenOpensOverHubWithoutFundsPasswordAndSetsIt() {
		FundMainActivity hub = BankHarness.hub("8002", "222222").get();
		// The set screen is added asynchronously after the hub starts, so the test waits for the
		// fragment by its tag.
		StandIn.until(() -> hub.getSupportFragmentManager().findFragmentByTag("changepwd") != null);
		View set = hub.getSupportFragmentManager().findFragmentByTag("changepwd").getView();
		// The pager's parent is the hub's main content, which stays hidden while the set screen
		// covers it.
		View main = (View) hub.findViewById(R.id.b_viewpager).getParent();
		assertEquals(View.GONE, main.getVisibility());
		assertEquals("设置资金密码", ((TextView) set.findViewById(R.id.b_tv_title_content)).getText().toString());
		// In set mode there is no old password, so its row is hidden.
		assertEquals(View.GONE, set.findViewById(R.id.b_tr_old_pwd_row).getVisibility());

		type(set, R.id.b_edt_new_pwd, "12345");
		type(set, R.id.b_edt_confirm_pwd, "12345");
		set.findViewById(R.id.b_btn_ok).performClick();
		// The length check comes before the match check: with "12345" in both fields, the error
		// lands on the new password.
		assertError(set, R.id.b_edt_new_pwd, "密码长度不能少于6位");
		type(set, R.id.b_edt_new_pwd, "654321");
		set.findViewById(R.id.b_btn_ok).performClick();
		// With a long enough new password, the mismatch against the "12345" still in the confirm
		// field is reported on the confirm field.
		assertError(set, R.id.b_edt_confirm_pwd, "两次输入的密码不一致");

		type(set, R.id.b_edt_confirm_pwd, "654321");
		assertEquals("操作成功", alertAfter(() -> set.findViewById(R.id.b_btn_ok).performClick()));
		press(DialogInterface.BUTTON_POSITIVE);
		// After success the set screen is removed and the hub's content is shown again.
		assertNull(hub.getSupportFragmentManager().findFragmentByTag("changepwd"));
		assertEquals(View.VISIBLE, main.getVisibility());
		assertEquals("654321", BankHarness.firm("8002", "fundsPassword"));
	}

	@Test
	public void changeNeedsTheOldPasswordAndStoresTheNewOne() {
		// The hub is built only so that 8001 is logged in. The fragment under test is then hosted
		// in a separate activity.
		BankHarness.hub("8001", "111111");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Fragment funds = new FundsManagement().gotoMainViewByFunctionKey(E_FundsFunctionKey.ChangePassword);
		// commitNow attaches the fragment at once, so its views can be read right away.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, funds).commitNow();
		View change = host.getWindow().getDecorView();
		assertEquals("修改资金密码", ((TextView) change.findViewById(R.id.b_tv_title_content)).getText().toString());
		change.findViewById(R.id.b_btn_ok).performClick();
		// Submitting an empty form reports the missing old password first.
		assertError(change, R.id.b_edt_old_pwd, "请输入原资金密码");

		type(change, R.id.b_edt_old_pwd, "123456");
		type(change, R.id.b_edt_new_pwd, "654321");
		type(change, R.id.b_edt_confirm_pwd, "654321");
		assertEquals("操作成功", alertAfter(() -> change.findViewById(R.id.b_btn_ok).performClick()));
		press(DialogInterface.BUTTON_POSITIVE);
		// In change mode, success finishes the hosting activity.
		assertTrue(host.isFinishing());
		assertEquals("654321", BankHarness.firm("8001", "fundsPassword"));
	}
}
