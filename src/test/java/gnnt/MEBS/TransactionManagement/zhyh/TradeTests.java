/*
 * Shared Robolectric set-up for the trade tests. start resets MainActivityTest, starts the StandIn
 * server, launches MainActivity, clicks its trade tab and waits until the trade fragment has a
 * view. The returned activity is the host that trade, login and openedPage take. Each helper looks
 * the fragment up by its tag each time, so it always gets the current instance. server is
 * overwritten by every start, and tests edit its state before logging in to change the answers.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivityTest;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;
import standin.StandIn;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** Shared set-up of the trade tests: the trade screen on MainActivity's trade tab. */
public class TradeTests {
	public static final String SALE_URL = "http://trade.example:16822/Issue4ariesMobileServer/communicateServlet";
	public static final String BANK_URL = "http://trade.example:16001/BankInterfaceMobileServer/communicateServlet";

	public static StandInServer server;

	/** Starts the app's main screen against the stand-in (market 1 with modes "10" and "6") and picks its trade tab. */
	public static MainActivity start() {
		MainActivityTest.reset();
		server = StandIn.start();
		final MainActivity main = MainActivityTest.launchMain().get();
		main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_trade).performClick();
		// Waits until the fragment found under its tag has a view, so callers can look up its
		// widgets straight away.
		StandIn.until(() -> trade(main).getView() != null);
		return main;
	}

	/** The page the app's web screen was started with. */
	public static String openedPage(final FragmentActivity host) {
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
		// line still finds it.
		StandIn.until(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
		Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra(NewsDetailActivity.EXTRA_URL);
	}

	public static TradeMainFragment trade(FragmentActivity host) {
		return (TradeMainFragment) host.getSupportFragmentManager().findFragmentByTag("trade_tag");
	}

	/** Enters the trader and password and presses 登录; waits for the progress dialog to close. */
	public static void login(FragmentActivity host, String traderId, String password) {
		TradeMainFragment trade = trade(host);
		((EditText) trade.getView().findViewById(R.id.t_edt_trader_id)).setText(traderId);
		((EditText) trade.getView().findViewById(R.id.t_edt_password)).setText(password);
		trade.getView().findViewById(R.id.t_btn_login).performClick();
		// Login is over when the mode "6" menu fragment has a view, or when a message dialog
		// shows, such as a wrong-password refusal. ProgressDialog extends AlertDialog, so it is
		// excluded; otherwise the wait would end as soon as the progress dialog appears.
		StandIn.until(() -> {
			Fragment menu = trade.getChildFragmentManager().findFragmentByTag("trade_mode_6");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return menu != null && menu.getView() != null
					|| dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
	}
}
