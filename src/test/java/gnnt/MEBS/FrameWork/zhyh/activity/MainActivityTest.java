/*
 * Robolectric tests of app start and the main screen, plus static helpers other test classes
 * reuse. reset clears static state between tests, launchMain runs SingleInitActivity to its end
 * and builds MainActivity from the intent it started, and tab, shownTags and loadedUrl inspect the
 * result. MemoryData and ActivitysManager keep static state for the whole JVM, so every test must
 * call reset first. The tests cover the loaded markets and trade modes, the init failure message,
 * which tab fragments show, the back key, and notification and ad pages that open only once.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Constants;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.application.CrashApplication;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.bankinterface.zhyh.ActivitysManager;
import standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Reseeds the stand-in and clears what the app keeps in static state, as after WelcomeActivity. */
	public static void reset() {
		// StandIn.start comes first so that everything after it runs against freshly seeded data.
		StandIn.start();
		Constants.initUrl();
		MemoryData.getInstance().destroy();
		// The stop flag must be false: WelcomeActivityTest shows that with it set, MainActivity
		// finishes at once and returns to WelcomeActivity.
		ActivitysManager.getActivityStack().clear();
		ActivitysManager.getInstance().setStop(false);
	}

	/** SingleInitActivity loads from the stand-in and opens MainActivity, which is then started. */
	public static ActivityController<MainActivity> launchMain() {
		final SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		// MainActivity is built from the intent SingleInitActivity started, so init must have
		// finished first, or getNextStartedActivity would return null.
		StandIn.until(init::isFinishing);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(init).getNextStartedActivity()).setup();
		// A pass with an always-true condition after setup, so work queued during creation has run
		// before the caller asserts.
		StandIn.until(() -> true);
		return main;
	}

	/** The tags of the fragments that show. */
	static Set<String> shownTags(MainActivity main) {
		Set<String> tags = new HashSet<String>();
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			// The fragment list can hold null entries, hence the check; isVisible is false for
			// fragments that are added but hidden.
			if (fragment != null && fragment.isVisible()) {
				tags.add(fragment.getTag());
			}
		}
		return tags;
	}

	static void tab(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// Same always-true pass as in launchMain, so the tab switch is complete before tags are
		// read.
		StandIn.until(() -> true);
	}

	static String loadedUrl(android.app.Activity page) {
		// The id comes from the news module's R, since NotificationActivity and ADDetailActivity
		// are both looked up through webview_news.
		WebView webView = ((PullToRefreshWebView) page.findViewById(gnnt.MEBS.newsprodamation.zhyh.R.id.webview_news)).getRefreshableView();
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Before
	public void setUp() {
		reset();
	}

	@Test
	public void initLoadsMarketsAndModesAndHandsTheFirstMarketToTrade() {
		MainActivity main = launchMain().get();
		ArrayList<MarketResponseVO.MarketInfo> markets = MemoryData.getInstance().getAllMarketInfo(main);
		// The seeded data gives six markets; their order follows the list, with market 1 first.
		assertEquals(6, markets.size());
		assertEquals(1, markets.get(0).getMarketID());
		assertEquals("示例发售市场", markets.get(0).getName());
		// The mode lists keep the seeded order: mode 10 then 6 in MResultInfos, 6 first in
		// SResultInfos.
		assertEquals("10", MemoryData.getInstance().getMResultInfos().get(0).getTradeModelID());
		assertEquals("6", MemoryData.getInstance().getMResultInfos().get(1).getTradeModelID());
		assertEquals("6", MemoryData.getInstance().getSResultInfos().get(0).getTradeModelID());
		// The trade screen of the first market, with its two modes and their URLs.
		tab(main, R.id.rdbtn_trade);
		// getCurrentTrade exposes the market passed to the trade screen; its market ID is the
		// string "1", where MarketInfo gives the int 1.
		TradeMangerExtVO trade = ((TradeMainFragment) main.getSupportFragmentManager().findFragmentByTag("trade_tag")).getCurrentTrade();
		assertEquals("1", trade.getMarketId());
		assertEquals("示例发售市场", trade.getMarketName());
		assertEquals("10", trade.getModeList().get(0).getTradeModeId());
		assertEquals("6", trade.getModeList().get(1).getTradeModeId());
		assertEquals("http://trade.example:16001/BankInterfaceMobileServer/communicateServlet", trade.getModeList().get(1).getTradeUrl());
	}

	@Test
	public void initShowsTheStandInsMessageOnFailure() {
		// The server state is changed before init is built, so an empty markets list is the case
		// init sees.
		Map<String, Object> app = StandIn.start().getState().section("app");
		app.put("markets", new ArrayList<Object>());
		final SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		final TextView message = (TextView) init.findViewById(R.id.tv_init_message);
		// Waits for the message text instead of isFinishing, because on failure init stays open.
		StandIn.until(() -> message.getText().toString().equals("暂无可交易的市场"));
		assertFalse(init.isFinishing());
		// No trade modes are stored when init fails.
		assertNull(MemoryData.getInstance().getMResultInfos());
	}

	@Test
	public void onlyTheChosenTabShows() {
		MainActivity main = launchMain().get();
		// No saved commodities: quotes first; the trade screen, added up front, stays hidden.
		assertTrue(main.rdBtnHq.isChecked());
		assertEquals(set("hq_tag"), shownTags(main));
		// trade_tag is present but hidden, so the trade fragment is added at start, not on the
		// first tab click.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("trade_tag").isHidden());
		assertEquals(View.GONE, main.rdBtnNotice.getVisibility());
		tab(main, R.id.rdbtn_main);
		// The home tab shows two fragments together, the home page and the rank list.
		assertEquals(set("home_tag", "ranklist_tag"), shownTags(main));
		tab(main, R.id.rdbtn_zxuan);
		assertEquals(set("myhq_tag"), shownTags(main));
		tab(main, R.id.rdbtn_trade);
		assertEquals(set("trade_tag"), shownTags(main));
		tab(main, R.id.rdbtn_my);
		assertEquals(set("my_tag"), shownTags(main));
		tab(main, R.id.rdbtn_main);
		assertEquals(set("home_tag", "ranklist_tag"), shownTags(main));

		// Saved commodities: favourites first.
		RuntimeEnvironment.getApplication().getSharedPreferences("quotation", Context.MODE_PRIVATE).edit()
				.putString("myCommodity", "600001").commit();
		MainActivity again = launchMain().get();
		assertTrue(again.rdBtnZXuan.isChecked());
		assertEquals(set("myhq_tag"), shownTags(again));
	}

	@Test
	public void backClosesTheKeyboardFirstThenLeaves() {
		MainActivity main = launchMain().get();
		TradeKeyBoard keyboard = (TradeKeyBoard) main.findViewById(R.id.keyboard);
		// The first back press only hides a visible keyboard; the second, with it hidden, finishes
		// the activity.
		keyboard.showKeyboard(new EditText(main));
		main.onBackPressed();
		assertEquals(View.GONE, keyboard.getVisibility());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void notificationAndAdPagesOpenOnceWhenSet() {
		CrashApplication application = (CrashApplication) RuntimeEnvironment.getApplication();
		// detailUrl and the ad URL are set before launch because MainActivity reads them while it
		// is created.
		application.detailUrl = "http://notice.example/n1.html";
		MemoryData.getInstance().setAdUrl("http://ad.example/a1.html");
		MainActivity main = launchMain().get();
		// Each getNextStartedActivity call consumes one of the intents MainActivity started.
		NotificationActivity notification = Robolectric.buildActivity(NotificationActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("http://notice.example/n1.html", loadedUrl(notification));
		// detailUrl is null once the notification page has opened, which is why a second launch
		// opens nothing.
		assertNull(application.detailUrl);
		ADDetailActivity ad = Robolectric.buildActivity(ADDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("http://ad.example/a1.html", loadedUrl(ad));
		assertNull(MemoryData.getInstance().getAdUrl());
		// Cleared, so a second main screen opens neither.
		MainActivity again = launchMain().get();
		// With both values cleared, the second main screen starts no page.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	/**
	 * Gives a HashSet, so comparisons with shownTags ignore order.
	 */
	static Set<String> set(String... tags) {
		return new HashSet<String>(Arrays.asList(tags));
	}
}
