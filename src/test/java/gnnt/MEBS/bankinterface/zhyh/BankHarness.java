/*
 * Helpers for the bank module tests. start sets real spinner selection and starts StandIn, keeping
 * the server so firm can read its bank state. login drives LoginActivity and returns the intent it
 * starts, which hub uses to build FundMainActivity and wait for the in-funds page. alerts,
 * alertAfter, last and press follow message dialogs by listing the non-progress AlertDialogs shown
 * so far. Because of that list, the newest alert is always the last element.
 */
package gnnt.MEBS.bankinterface.zhyh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import gnnt.MEBS.bankinterface.zhyh.activity.FundMainActivity;
import gnnt.MEBS.bankinterface.zhyh.activity.LoginActivity;
import gnnt.zhyh.bankinterface.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandIn;
import standin.StandInServer;

/** Test helpers: the harness's login, the stand-in's bank state, the module's message dialogs. */
public class BankHarness {

	public static StandInServer server;

	/** Starts the stand-in; spinners select as on a device (a selection reports once, after layout). */
	public static void start() {
		// Set before any activity of the test is built.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		server = StandIn.start();
	}

	/** Logs in through LoginActivity and returns the intent it starts FundMainActivity with. */
	public static Intent login(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.b_edt_user_name)).setText(user);
		((EditText) login.findViewById(R.id.b_edt_password)).setText(password);
		login.findViewById(R.id.b_btn_login).performClick();
		// Only a finishing login gets past this wait, so callers need credentials that log in.
		StandIn.until(login::isFinishing);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Logs in and opens the FundMainActivity the login starts, with its pages loaded. */
	public static ActivityController<FundMainActivity> hub(String user, String password) {
		// Built from login's intent, so the hub gets whatever the login put on it.
		ActivityController<FundMainActivity> hub = Robolectric.buildActivity(FundMainActivity.class, login(user, password)).setup();
		StandIn.until(() -> hub.get().findViewById(R.id.b_edt_in_etFund) != null);
		return hub;
	}

	/** Checks the hub's tab and returns that pager page's view once it is there. */
	public static View tab(FundMainActivity hub, int radio, int page) {
		((RadioGroup) hub.findViewById(R.id.bank_group)).check(radio);
		ViewPager pager = hub.findViewById(R.id.b_viewpager);
		StandIn.until(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
	}

	/** The activity the given one started last, created, started and resumed. */
	public static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test if the last started activity is of another class.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The trader's part of the stand-in's bank state. */
	@SuppressWarnings("unchecked")
	public static <T> T firm(String user, String key) {
		Map<String, Map<String, Object>> firms = (Map<String, Map<String, Object>>) server.getState()
				.<Map<String, Object>>section("bank").get("firms");
		// Throws NullPointerException if the user has no entry under "firms"; the cast to T is
		// unchecked, so a wrong type only fails where the caller uses the value.
		return (T) firms.get(user).get(key);
	}

	/** The message dialogs shown so far (progress dialogs left out). */
	public static List<AlertDialog> alerts() {
		List<AlertDialog> alerts = new ArrayList<AlertDialog>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// ProgressDialog is a subclass of AlertDialog, so it has to be left out by name.
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
				alerts.add((AlertDialog) d);
			}
		}
		return alerts;
	}

	/** Runs the action and waits for the message dialog it brings; returns that dialog's message. */
	public static String alertAfter(Runnable action) {
		// Counting before the action keeps an alert shown earlier from passing as its result.
		int shown = alerts().size();
		action.run();
		StandIn.until(() -> alerts().size() > shown);
		return shadowOf(last()).getMessage().toString();
	}

	public static AlertDialog last() {
		List<AlertDialog> alerts = alerts();
		// Throws when no alert has been shown yet, as index -1 is out of range.
		return alerts.get(alerts.size() - 1);
	}

	/** Presses the last message dialog's button (DialogInterface.BUTTON_*). */
	public static void press(int button) {
		last().getButton(button).performClick();
		StandIn.until(() -> true);
	}

	public static void type(View view, int id, String text) {
		((EditText) view.findViewById(id)).setText(text);
	}

	public static void assertError(View view, int id, String error) {
		CharSequence shown = ((EditText) view.findViewById(id)).getError();
		// A field with no error compares as null, so passing null checks that no error is set.
		assertEquals(error, shown == null ? null : shown.toString());
	}
}
