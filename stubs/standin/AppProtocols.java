/* Stand-in server (see StandInServer): the app's front-machine protocols (markets, trade modes, rank list, WeChat logon). */
package standin;

import java.util.List;
import java.util.Map;

public class AppProtocols {

	static void register(Map<String, StandInServer.Protocol> protocols) {
		// All markets; without any the app cannot go on.
		protocols.put("market_query", new StandInServer.Protocol() {
			@Override
			public Rep handle(Req req, State state) {
				List<Map<String, String>> markets = get(state, "markets");
				if (markets == null || markets.isEmpty()) {
					return new Rep(req.name).result(-1, "暂无可交易的市场");
				}
				Rep rep = new Rep(req.name).result(0, "查询成功");
				for (Map<String, String> market : markets) {
					rep.rec().putAll(market);
				}
				return rep;
			}
		});
		// The trade modes of one market and the trade URL of each mode.
		protocols.put("custom_market_query", new StandInServer.Protocol() {
			@Override
			public Rep handle(Req req, State state) {
				Map<String, Map<String, List<Map<String, String>>>> modes = get(state, "modes");
				Map<String, List<Map<String, String>>> market = modes.get(req.get("MARKET_ID"));
				if (market == null) {
					return new Rep(req.name).result(-1, "市场不存在：" + req.get("MARKET_ID"));
				}
				Rep rep = new Rep(req.name).result(0, "查询成功");
				for (Map<String, String> module : market.get("modules")) {
					rep.rec("MRESULTLIST").putAll(module);
				}
				for (Map<String, String> url : market.get("urls")) {
					rep.rec("SRESULTLIST").putAll(url);
				}
				return rep;
			}
		});
		protocols.put("issue_rank_query", new StandInServer.Protocol() {
			@Override
			public Rep handle(Req req, State state) {
				List<Map<String, String>> ranklist = get(state, "ranklist");
				Rep rep = new Rep(req.name).result(0, "查询成功");
				for (Map<String, String> rank : ranklist) {
					rep.rec().putAll(rank);
				}
				return rep;
			}
		});
		// A WeChat auth code the stand-in knows gives its user's pins code and a new session as RETCODE.
		protocols.put("weixin_logon", new StandInServer.Protocol() {
			@Override
			public Rep handle(Req req, State state) {
				Map<String, String> codes = get(state, "weixin");
				String pinsCode = codes.get(req.get("CODE"));
				if (pinsCode == null) {
					return new Rep(req.name).result(-1, "微信授权失败，请重新登录");
				}
				return new Rep(req.name).result(state.openSession(pinsCode), "登录成功").set("PINSCODE", pinsCode);
			}
		});
	}

	/** A part of the "app" section of data.json. */
	@SuppressWarnings("unchecked")
	private static <T> T get(State state, String name) {
		Map<String, Object> app = state.section("app");
		return (T) app.get(name);
	}
}
