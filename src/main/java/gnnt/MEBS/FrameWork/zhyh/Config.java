/*
 * Holds app-wide constants: the issue, quote and order trade-type codes gathered in TRADE_TYPE, a
 * function number, the default quotation market ID, the success code as a string, intervals in
 * milliseconds and a mutable SCHEME.
 */
package gnnt.MEBS.FrameWork.zhyh;

public class Config
{
	public static final int TYPE_ISSUE = 1;
	public static final int TYPE_QUOTE = 3;
	public static final int TYPE_ORDER = 4;
	public static final int[] TRADE_TYPE =
	{ TYPE_ISSUE, TYPE_QUOTE, TYPE_ORDER };

	public static final int NEW_PURCHASE = 6000;// 查询新股申购的功能号


	/*默认行情市场ID*/
	public static final String DEFAULT_HQ_MARKETID = "99992";

	/*成功返回码*/
	public static final String SUCCESS = "0";

	// 登录状态每30分钟验证一次登录状态
	public static final int CHECKLOGON_TIMESPACE = 30 * 60 * 1000;
	// 按市场配置的机密参数
	public static final String SECRET_JSON = "[{\"marketID\":\"91\",\"a\":0,\"b\":0}]";
	// sheme的类型
	public static String SCHEME = "1";

	// 获取排行榜前三/五的时间间隔
	public static final long RANKLISTTOP5 = 1 * 60 * 1000;

}
