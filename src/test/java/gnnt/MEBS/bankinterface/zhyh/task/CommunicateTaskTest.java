/*
 * Checks what happens when a reply reports an unknown session. An alert asks the user to log in
 * again, the page that sent the query gets nothing, and confirming the alert finishes the hub.
 */
package gnnt.MEBS.bankinterface.zhyh.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import gnnt.MEBS.bankinterface.zhyh.BankHarness;
import gnnt.MEBS.bankinterface.zhyh.activity.FundMainActivity;
import gnnt.zhyh.bankinterface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class CommunicateTaskTest {

	@Test
	public void unknownSessionAsksToLogInAgainWithoutDelivering() throws Exception {
		BankHarness.start();
		FundMainActivity hub = BankHarness.hub("8001", "111111").get();
		View account = BankHarness.tab(hub, R.id.b_rdBtn_balance_query, 2);
		// Waiting for the account page's bank name ensures the hub's first requests were answered
		// under the valid session.
		StandIn.until(() -> ((TextView) account.findViewById(R.id.tv_sign_bank)).getText().toString().equals("平安银行"));
		View flow = BankHarness.tab(hub, R.id.b_rdBtn_water_acct_query, 3);

		// Starting the server again reseeds its state, so the hub's session is no longer known.
		BankHarness.start(); // reseeded: the hub's session is unknown now
		String message = BankHarness.alertAfter(() -> flow.findViewById(R.id.b_iv_query).performClick());
		assertEquals("会话已失效\r\n请重新登录", message);
		// The sleep leaves time for any late delivery; idling the main looper once then runs
		// whatever was posted, before the checks.
		Thread.sleep(200);
		StandIn.until(() -> true);
		// the reply never reached the page: no error dialog of its own, no empty view
		assertEquals(1, BankHarness.alerts().size());
		assertEquals(View.GONE, flow.findViewById(R.id.b_ll_list_empty).getVisibility());

		BankHarness.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(hub.isFinishing());
	}
}
