/*
 * Checks the trade menu's funds entries, which run on mode "6". Each entry pushes a
 * BankContainerFragment onto the trade fragment's child stack, and the funds page sits in that
 * container's own child manager. Each entry is paired with the type MemoryData should then hold,
 * or with null where a fund-password page is expected. The pushed screen is popped with the trade
 * fragment's Back before the next entry. Transfer and sign push nothing: one starts
 * TransferActivity, the other opens a web page. A second test logs in trader 8003, which reaches
 * the in-money web page.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.TradeTests;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.bankinterface.zhyh.FundsManagement;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.activity.TransferActivity;
import gnnt.MEBS.bankinterface.zhyh.fragment.FundMainFragment;
import gnnt.MEBS.bankinterface.zhyh.fragment.FundPwdFragment;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankInterfaceFragmentTest {

	@Test
	public void entriesOpenTheFundsPagesOfMode6() {
		MainActivity host = TradeTests.start();
		TradeMainFragment trade = TradeTests.trade(host);
		TradeTests.login(host, "8001", "111111");
		FragmentManager screens = trade.getChildFragmentManager();

		// Flat pairs of view id and expected MemoryData type; null marks the fund-password change
		// entry, for which the page class is checked instead of a type.
		Object[] entries = {R.id.tm_tv_in_fund, "0", R.id.tm_tv_out_fund, "1", R.id.tm_tv_query_balance, "2",
				R.id.tm_tv_query_flow, "water", R.id.tm_tv_change_fund_pwd, null};
		// Steps by 2, so entries[i] is the id and entries[i + 1] its expected type.
		for (int i = 0; i < entries.length; i += 2) {
			trade.getView().findViewById((Integer) entries[i]).performClick();
			StandIn.until(() -> screens.getBackStackEntryCount() == 1);
			Fragment screen = screens.findFragmentById(R.id.t_fl_trade_content);
			assertTrue(screen instanceof FundsManagement.BankContainerFragment);
			// The page arrives after the container is pushed, so the wait looks inside the
			// container's child manager, not the trade fragment's.
			StandIn.until(() -> screen.getChildFragmentManager().findFragmentById(gnnt.zhyh.bankinterface.R.id.b_ll_bank_container) != null);
			Fragment page = screen.getChildFragmentManager().findFragmentById(gnnt.zhyh.bankinterface.R.id.b_ll_bank_container);
			if (entries[i + 1] != null) {
				assertTrue(page instanceof FundMainFragment);
				assertEquals(entries[i + 1], MemoryData.getInstance().getType());
			} else {
				assertTrue(page instanceof FundPwdFragment);
			}
			// Back goes through the trade fragment and must empty its stack; the next entry's wait
			// for a count of 1 depends on that.
			trade.onBackPressed();
			StandIn.until(() -> screens.getBackStackEntryCount() == 0);
		}
		// the funds side runs with mode "6"'s URL and session
		assertEquals(TradeTests.BANK_URL, MemoryData.getInstance().getUrl());
		// Index 1 is mode "6" here, as TradeTests.start sets up modes "10" then "6".
		assertEquals(trade.getCurrentTrade().getModeList().get(1).getSessionID(), MemoryData.getInstance().getTradeSessionID());

		trade.getView().findViewById(R.id.tm_tv_transfer).performClick();
		StandIn.until(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
		assertEquals(TransferActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		trade.getView().findViewById(R.id.tm_tv_sign).performClick();
		assertEquals(gnnt.MEBS.FrameWork.zhyh.Constants.FUNDS_SIGN_URL, TradeTests.openedPage(host));
		// Neither transfer nor sign leaves a screen on the trade fragment's stack.
		assertEquals(0, screens.getBackStackEntryCount());
	}

	/** A trader with no signed bank gets the framework's in-money page in the in-funds tab. */
	@Test
	public void inFundsWithoutBankShowsTheInMoneyPage() {
		MainActivity host = TradeTests.start();
		TradeMainFragment trade = TradeTests.trade(host);
		TradeTests.login(host, "8003", "333333");
		trade.getView().findViewById(R.id.tm_tv_in_fund).performClick();
		// Waits until the web view is shown and has loaded a URL, since the page comes only after
		// login and the in-funds click.
		StandIn.until(() -> {
			WebView web = (WebView) host.findViewById(gnnt.zhyh.bankinterface.R.id.webview);
			return web != null && web.isShown() && Shadows.shadowOf(web).getLastLoadedUrl() != null;
		});
		String url = Shadows.shadowOf((WebView) host.findViewById(gnnt.zhyh.bankinterface.R.id.webview)).getLastLoadedUrl();
		// Only the prefix is fixed; the value after "?t=" is not compared.
		assertTrue(url, url.startsWith(gnnt.MEBS.FrameWork.zhyh.Constants.FUNDS_IN_MONEY_URL + "?t="));
	}
}
