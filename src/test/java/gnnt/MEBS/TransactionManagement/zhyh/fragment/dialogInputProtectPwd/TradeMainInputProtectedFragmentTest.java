/*
 * Checks the protected-password dialog over a logged-in trade screen. press builds the dialog with
 * tradeTag "1", hands it the trade fragment, shows it on the activity's manager, clicks one action
 * and waits until the dialog is removed. Either action must pop the pushed funds screen, remove
 * both mode menus, set every session to 0 and show the login under that action's title. The second
 * press runs on a screen that is already logged out, so only its title is checked.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.TradeTests;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TradeMainInputProtectedFragmentTest {

	@Test
	public void bothActionsLogTheTradeOutAndShowTheLoginUnderTheirTitle() {
		MainActivity host = TradeTests.start();
		TradeMainFragment trade = TradeTests.trade(host);
		TradeTests.login(host, "8001", "111111");
		// A pushed in-funds screen is there first, to show that the action also empties the trade
		// fragment's child back stack.
		trade.getView().findViewById(R.id.tm_tv_in_fund).performClick();
		StandIn.until(() -> trade.getChildFragmentManager().getBackStackEntryCount() == 1);

		press(host, trade, R.id.t_btn_umwrap_all);
		assertEquals(0, trade.getChildFragmentManager().getBackStackEntryCount());
		assertNull(trade.getChildFragmentManager().findFragmentByTag("trade_mode_10"));
		assertNull(trade.getChildFragmentManager().findFragmentByTag("trade_mode_6"));
		assertEquals(View.VISIBLE, trade.getView().findViewById(R.id.t_ll_login).getVisibility());
		assertEquals(host.getString(R.string.t_umwrap_all_title), title(trade));
		for (TradeModeVO mode : trade.getCurrentTrade().getModeList()) {
			assertEquals(0, mode.getSessionID());
		}

		// the other action takes the same path under its own title
		press(host, trade, R.id.t_btn_forget_password);
		assertEquals(host.getString(R.string.t_forget_password_title), title(trade));
	}

	/** Shows the dialog over the trade screen and presses the action. */
	private static void press(MainActivity host, TradeMainFragment trade, int action) {
		TradeMainInputProtectedFragment dialog = new TradeMainInputProtectedFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tradeTag", "1");
		dialog.setArguments(bundle);
		// The dialog gets the trade fragment before show, since the clicked action works on that
		// fragment's screen and modes.
		dialog.setTradeMainFragment(trade);
		dialog.show(host.getSupportFragmentManager(), "protect");
		// The action buttons are looked up in the dialog's window, so it must be showing first.
		StandIn.until(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
		dialog.getDialog().findViewById(action).performClick();
		// The action is counted as done only once the dialog fragment is no longer added.
		StandIn.until(() -> !dialog.isAdded());
	}

	private static String title(TradeMainFragment trade) {
		return ((TextView) trade.getView().findViewById(R.id.t_tv_login_title)).getText().toString();
	}
}
