/*
 * Tests the bank module's login. The right password reaches FundMainActivity with its title,
 * trader and bank list filled in. A wrong one shows the server's message as a toast and starts
 * nothing.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.bankinterface.zhyh.BankHarness;
import gnnt.zhyh.bankinterface.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		// Each test starts a fresh StandIn with the spinner setting in place.
		BankHarness.start();
	}

	@Test
	public void knownTraderReachesFundsHub() {
		FundMainActivity hub = BankHarness.hub("8001", "111111").get();
		assertEquals("投资品1600", ((TextView) hub.findViewById(R.id.b_tv_title_content)).getText().toString());
		assertEquals("8001", ((TextView) hub.findViewById(R.id.b_tv_title_content_note)).getText().toString());
		// the in-funds page with the bank list from the stand-in
		Spinner banks = hub.findViewById(R.id.b_spn_in_bank);
		assertEquals("平安银行", banks.getAdapter().getItem(1));
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.b_edt_user_name)).setText("8001");
		((EditText) login.findViewById(R.id.b_edt_password)).setText("000000");
		login.findViewById(R.id.b_btn_login).performClick();
		// The refusal comes as a toast here, not as an alert dialog as on the trade screen's
		// login.
		StandIn.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// No started intent means the login never moved on to the hub.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
