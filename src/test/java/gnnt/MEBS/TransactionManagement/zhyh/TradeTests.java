package gnnt.MEBS.TransactionManagement.zhyh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import standin.StandIn;
import standin.StandInServer;

/** Shared set-up of the trade tests: the trade screen in a host activity, as MainActivity's trade tab holds it. */
public class TradeTests {
	public static final String SALE_URL = "http://trade.example:16822/Issue4ariesMobileServer/communicateServlet";
	public static final String BANK_URL = "http://trade.example:16001/BankInterfaceMobileServer/communicateServlet";

	public static StandInServer server;
	public static final ArrayList<String> calls = new ArrayList<String>();

	public static final I_FrameworkInterface FRAMEWORK = new I_FrameworkInterface() {
		@Override
		public void goMallPage(Context context) {
			calls.add("mall");
		}

		@Override
		public void openFundsSign(Context context) {
			calls.add("sign");
		}

		@Override
		public String getInMoneyUrl() {
			return "http://trade.example:16822/Issue4ariesMobileServer/staticFile/bankAlert.html";
		}

		@Override
		public I_TradeManagementInterface getTradeManagementInterfaceDao() {
			return TradeManagementInterface.getInstance();
		}
	};

	/** Holds the trade screen; Back goes to the visible I_Fragment first, as in MainActivity. */
	public static class Host extends FragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, TradeManagementInterface.getInstance().gotoTradeManagementView(), "trade_tag")
					.commit();
		}

		@Override
		public void onBackPressed() {
			for (Fragment fragment : getSupportFragmentManager().getFragments()) {
				if (fragment instanceof I_Fragment && fragment.isVisible() && ((I_Fragment) fragment).onBackPressed()) {
					return;
				}
			}
			super.onBackPressed();
		}
	}

	/** The trade settings of market 91 with modes "10" and "6", built as MainActivity.getTradeManagerVO builds them. */
	public static NoPhoneTradeManagerVO tradeManagerVO() {
		NoPhoneTradeManagerVO vo = new NoPhoneTradeManagerVO();
		vo.setMarketId("91");
		vo.setMarketNm("联现交易市场");
		ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> modes = new ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeVO>();
		modes.add(mode("10", "3", "挂牌交易"));
		modes.add(mode("6", "6", "银行资金"));
		vo.setNoPhoneTradeModeVOs(modes);
		// the URLs in the other order: each mode takes the URL of its own id
		ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> urls = new ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO>();
		urls.add(url("6", BANK_URL));
		urls.add(url("10", SALE_URL));
		vo.setNoPhoneTradeModeUrlVOs(urls);
		return vo;
	}

	private static NoPhoneTradeManagerVO.NoPhoneTradeModeVO mode(String tradeModeId, String moduleId, String name) {
		NoPhoneTradeManagerVO.NoPhoneTradeModeVO mode = new NoPhoneTradeManagerVO().new NoPhoneTradeModeVO();
		mode.setTradeModeId(tradeModeId);
		mode.setModuleId(moduleId);
		mode.setName(name);
		return mode;
	}

	private static NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO url(String tradeModeId, String tradeUrl) {
		NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO url = new NoPhoneTradeManagerVO().new NoPhoneTradeModeUrlVO();
		url.setTradeModeId(tradeModeId);
		url.setTradeName("交易");
		url.setTradeUrl(tradeUrl);
		url.setTradeType("1");
		return url;
	}

	/** Reseeds the stand-in, hands the settings to the module and shows the trade screen. */
	public static Host start() {
		server = StandIn.start();
		calls.clear();
		TradeManagementInterface.getInstance().initNoPhone(FRAMEWORK, tradeManagerVO());
		return Robolectric.buildActivity(Host.class).setup().get();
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
		StandIn.until(() -> {
			Fragment menu = trade.getChildFragmentManager().findFragmentByTag("trade_mode_6");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return menu != null && menu.getView() != null
					|| dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
	}
}
