/*
 * Holds server addresses, module IDs, share app IDs and feature flags. Most URL fields and
 * MARKET_ID start empty or zero and get their values only when initUrl runs, so it has to run
 * before anything reads them. MemoryData copies MARKET_ID when its singleton is built and builds
 * HTTP clients from the communicate URLs. The two cloud communicate URLs and USER_AUTH_URL stay
 * empty even after initUrl.
 */
package gnnt.MEBS.FrameWork.zhyh;

public class Constants
{
	public static final String WELCOME_URL = "/noticeandnews/ad/welcomeAd.html";
	public static String ZHYHCOMMUNICATEYUN_URL = "";
	public static String ZHYHCOMMUNICATE_URL = "";
	public static String ZYHCOMMUNICATE_URL = "";
	public static String ZYHCOMMUNICATEYUN_URL = "";
	public static String MALL_URL = "https://mall.example"; // 积分商城地址
	public static final String MAINACTION = "gnnt.MEBS.FrameWork.activitys.MainActivity";
	public static final String ONEMARKETMAINACTION = "gnnt.MEBS.FrameWork.activitys.OneMainActivity";

	public static String FUNDS_SIGN_URL = "";
	public static String FUNDS_IN_MONEY_URL = "";//入金

	public static String TRADE_PROMOTE_URL = "";//交易推广链接

	public static String USER_AUTH_URL = "";//用户授权地址
	public static String SERVICE_URL = "http://trade.example:16822/Issue4ariesMobileServer/staticFile/serviceAgreement.html";// 服务协议地址
	public static String PRIVATE_URL = "http://trade.example:16822/Issue4ariesMobileServer/staticFile/privacyPolicy.html";// 隐私协议地址
	public static final int ISSUE_MODELID = 1;
	public static final int MONEY_MODELID = 6;//信用钱包
	public static final int TIMEBARGIN_MODELID = 2;
	public static final int QUOTE_MODELID = 3;
	public static final int QUOTATION_MODELID = 100;

	// 在 initUrl 中赋值
	public static int MARKET_ID;

	/**
	 * These final flags are fixed at false, so code branching on them cannot switch at runtime.
	 */
	public static final boolean isHasNoticle = false;

	public static final String SHARED_USERID = "cn.com.gnnt";

	public static final String QQ_APPID = "YOUR_QQ_APPID";
	public static final String WEIBO_APPID = "YOUR_WEIBO_APPID";
	public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";

	public static final String SHAREURL = "/zhyh_hq.html?";
	public static final boolean DEBUG = false;
	public static final String CACHEPATH = "zhyhCache";

	public static final boolean isSupportAdvertising = false;// 是否专题活动需要支付成功广告

	public static final boolean IS_SHOW_TRADE_PROMOTE = false;// 是否显示交易推广

	public static final String LOGO_URL = "http://files.example:30300/zhyh_filestore/images/market/logo1.png";

	/**
	 * Sets MARKET_ID to 91 and overwrites every mutable address, MALL_URL with the value it
	 * already had, so calling it twice leaves the same state. Run it before MemoryData.getInstance
	 * first builds the singleton, or that instance keeps a market ID of 0.
	 */
	public static void initUrl()
	{
		MARKET_ID = 91;
		ZHYHCOMMUNICATE_URL = "http://trade.example:16822/Issue4ariesMobileServer/communicateServlet";// 指数前置机URL
		ZHYHCOMMUNICATEYUN_URL = "";// 指数前置机URL
		ZYHCOMMUNICATE_URL = "http://trade.example:16822/Issue4ariesMobileServer/communicateServlet";// 边贴息经济
		ZYHCOMMUNICATEYUN_URL = "";// 边贴息经济
		TRADE_PROMOTE_URL = "http://promote.example:2060/uic-front-hztx/register/mobile/forward.action?referfirmid=";
		USER_AUTH_URL = "";// 用户授权请求
		FUNDS_SIGN_URL = "http://trade.example:40430/issue_front/m_index.html#/login";
		FUNDS_IN_MONEY_URL = "http://trade.example:16822/Issue4ariesMobileServer/staticFile/bankAlert.html";// 入金
		MALL_URL = "https://mall.example";// 积分商城地址
	}

}
