/*
 * Shared set-up for the sale tests. start reseeds the server through StandIn, opens a session for
 * trader 8001, clears any module state left by earlier tests, then fetches the style for URL
 * before calling init. The static fields expose the server, the session and any re-login requests
 * to the test classes. trader builds the TraderVO that init and getFund take, and style edits the
 * server's style for one URL. host shows a fragment in a bare FragmentActivity.
 */
package gnnt.MEBS.Sale;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import standin.StandIn;
import standin.StandInServer;

/** Shared set-up of the sale tests: a stand-in session for 8001 and the module initialised as the trade module does. */
public class SaleTests {
	public static final String URL = "http://sale.market.test/issue/httpXmlServlet";

	/**
	 * Set anew by each start; style reads it, so start must run first.
	 */
	public static StandInServer server;
	public static long session;
	/**
	 * Records each re-login request as "code message"; start empties it.
	 */
	public static final List<String> reLogins = new ArrayList<String>();

	/**
	 * Only getTradeManagementInterfaceDao does anything: its re-login callback writes to reLogins.
	 * The other methods are empty or return null.
	 */
	public static final I_FrameworkInterface FRAMEWORK = new I_FrameworkInterface() {
		@Override
		public void goMallPage(Context context) {
		}

		@Override
		public void openFundsSign(Context context) {
		}

		@Override
		public String getInMoneyUrl() {
			return null;
		}

		@Override
		public I_TradeManagementInterface getTradeManagementInterfaceDao() {
			return new I_TradeManagementInterface() {
				@Override
				public void displayReLoginDialog(int code, String message) {
					reLogins.add(code + " " + message);
				}
			};
		}
	};

	/** Reseeds the stand-in, opens a session and initialises the module: style query, then init. */
	public static SaleManager start() {
		server = StandIn.start();
		session = server.getState().openSession("8001");
		reLogins.clear();
		SaleManager manager = new SaleManager();
		// destroy first so MemoryData left by an earlier test does not carry over.
		manager.destroy();
		// The style for URL is fetched before init, since init reads the flags cached for its URL.
		manager.getSaleStyle(URL);
		manager.init(trader(session), URL, FRAMEWORK);
		return manager;
	}

	public static TraderVO trader(long sessionID) {
		TraderVO trader = new TraderVO();
		trader.setTraderId("8001");
		// Market 2 and its name are what SaleManagerTest expects in MemoryData after init.
		trader.setMarketId("2");
		trader.setMarketName("挂牌市场");
		trader.setSessionID(sessionID);
		trader.setTraderIDForDisplay("8001");
		return trader;
	}

	/** Sets the stand-in's style for the URL (flags "1"/"0": buy, NanFang, batch picking). */
	@SuppressWarnings("unchecked")
	public static void style(String url, String buy, String nanFang, String batch) {
		Map<String, Object> styles = (Map<String, Object>) server.getState().<Map<String, Object>>section("sale").get("styles");
		// Copies the server's "default" style so its other keys stay the same; the copy leaves the
		// default unchanged.
		Map<String, String> style = new LinkedHashMap<String, String>((Map<String, String>) styles.get("default"));
		style.put("supportBuy", buy);
		style.put("nanFangMode", nanFang);
		style.put("batchPicking", batch);
		// Registered under url, so a later getSaleStyle for that URL returns these flags.
		styles.put(url, style);
	}

	/** A support FragmentActivity showing the fragment, run until the module has loaded. */
	public static FragmentActivity host(Fragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Added to the activity's content view, then the wait runs until the fragment has created
		// its view.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
		StandIn.until(() -> fragment.getView() != null);
		return activity;
	}
}
