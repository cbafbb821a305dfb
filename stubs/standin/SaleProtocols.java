/* Stand-in server (see StandInServer): the sale trading server's protocols. */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SaleProtocols {

	/** A protocol that needs a valid session; user is the session's trader. */
	private interface UserProtocol {
		Rep handle(Req req, State state, String user);
	}

	static void register(Map<String, StandInServer.Protocol> protocols) {
		protocols.put("pending_style_query", SaleProtocols::pendingStyle);
		protocols.put("firm_info", session(SaleProtocols::firmInfo));
		protocols.put("holding_query", session(SaleProtocols::holdingQuery));
		protocols.put("commodity_query", session(SaleProtocols::commodityQuery));
		protocols.put("buysell_quantity_query", session(SaleProtocols::quantityQuery));
		protocols.put("order_list_query", session(SaleProtocols::orderListQuery));
		protocols.put("order", session(SaleProtocols::order));
		protocols.put("billloading_query", session(SaleProtocols::billQuery));
		protocols.put("bill_control_status", session(SaleProtocols::billControlStatus));
		protocols.put("bill_labelled_query", session(SaleProtocols::billLabelledQuery));
		protocols.put("set_password", session(SaleProtocols::setPassword));
		// bill status: 1 revoked, 2 registered, 3 distributed, 4 outbound, 5 distributing
		protocols.put("billloading_cancel", session(transition("2", "1", "提单撤销成功")));
		protocols.put("makesure_outbound", session(transition("2,3", "4", "确认出库成功")));
		protocols.put("makesure_online_distribution", session(transition("5", "3", "确认配货成功")));
		protocols.put("cancel_online_distribution", session(transition("5", "2", "取消配货成功")));
	}

	private static StandInServer.Protocol session(final UserProtocol protocol) {
		return (req, state) -> {
			String user = state.user(req);
			return user == null ? State.sessionError(req) : protocol.handle(req, state, user);
		};
	}

	/** The market's style: the entry for the request's URL, else "default". */
	static Rep pendingStyle(Req req, State state) {
		Map<String, Map<String, String>> styles = sale(state, "styles");
		Map<String, String> style = styles.containsKey(req.uri) ? styles.get(req.uri) : styles.get("default");
		return new Rep(req.name).result(0, "").set("S_B", style.get("supportBuy")).set("H_Q", style.get("haveQuotation"))
				.set("N_F", style.get("nanFangMode")).set("B_P", style.get("batchPicking"))
				.set("S_URL", style.get("storeURL")).set("D_URL", style.get("deliveryURL"));
	}

	static Rep firmInfo(Req req, State state, String user) {
		Map<String, String> funds = funds(state, user);
		return new Rep(req.name).result(0, "").set("RF", funds.get("realFund")).set("JYSQY", funds.get("equity"))
				.set("MV", funds.get("marketValue"));
	}

	static Rep holdingQuery(Req req, State state, String user) {
		Rep rep = new Rep(req.name);
		int count = 0;
		for (Map<String, String> holding : holdings(state, user)) {
			if (req.get("CO_I").isEmpty() || req.get("CO_I").equals(holding.get("commodityID"))) {
				Map<String, String> rec = rep.rec();
				rec.put("CO_I", holding.get("commodityID"));
				rec.put("CO_N", commodity(state, holding.get("commodityID")).get("name"));
				rec.put("SH", holding.get("sellHolding"));
				rec.put("NPLP", holding.get("floatPL"));
				rec.put("BAIL", holding.get("bail"));
				count++;
			}
		}
		return rep.result(0, "").set("TTLREC", count);
	}

	static Rep commodityQuery(Req req, State state, String user) {
		Rep rep = new Rep(req.name);
		int count = 0;
		for (Map<String, String> commodity : list(state, "commodities")) {
			if (req.get("CO_I").isEmpty() || req.get("CO_I").equals(commodity.get("id"))) {
				Map<String, String> rec = rep.rec();
				rec.put("CO_I", commodity.get("id"));
				rec.put("CO_N", commodity.get("name"));
				rec.put("SPD_D", commodity.get("spreadDown"));
				rec.put("SPD_U", commodity.get("spreadUp"));
				rec.put("SPD", commodity.get("spread"));
				count++;
			}
		}
		return rep.result(0, "").set("TTLREC", count);
	}

	/** Buy: what the available funds pay for at the price; sell: the sellable holding. */
	static Rep quantityQuery(Req req, State state, String user) {
		if (commodity(state, req.get("CO_I")) == null) {
			return new Rep(req.name).result(-1, "商品不存在");
		}
		long quantity;
		if ("1".equals(req.get("BS"))) {
			double price = number(req.get("PR"));
			quantity = price > 0 ? (long) Math.floor(number(funds(state, user).get("realFund")) / price) : 0;
		} else {
			Map<String, String> holding = holding(state, user, req.get("CO_I"));
			quantity = holding == null ? 0 : Long.parseLong(holding.get("sellHolding"));
		}
		return new Rep(req.name).result(0, "").set("QTY", quantity);
	}

	/** Other traders' orders on the other side of the commodity that the price reaches. */
	static Rep orderListQuery(Req req, State state, String user) {
		Rep rep = new Rep(req.name).result(0, "").set("CO_I", req.get("CO_I"));
		boolean buy = "1".equals(req.get("BS"));
		double price = number(req.get("PR"));
		for (Map<String, String> order : orders(state)) {
			double orderPrice = number(order.get("price"));
			if (order.get("commodityID").equals(req.get("CO_I")) && !order.get("user").equals(user)
					&& order.get("buySell").equals(buy ? "2" : "1") && (buy ? orderPrice <= price : orderPrice >= price)) {
				Map<String, String> rec = rep.rec();
				rec.put("OR_N", order.get("orderNo"));
				rec.put("CU_I", order.get("user") + "00");
				rec.put("CU_N", state.trader(order.get("user")).get("name"));
				rec.put("PR", order.get("price"));
				rec.put("QTY", order.get("quantity"));
			}
		}
		return rep;
	}

	/** Records a pending (OT 1) or picking (OT 2) order; a buy freezes its funds, a sell its holding. */
	static Rep order(Req req, State state, String user) {
		Map<String, String> commodity = commodity(state, req.get("CO_I"));
		if (commodity == null) {
			return new Rep(req.name).result(-1, "商品不存在");
		}
		BigDecimal price = new BigDecimal(req.get("PR"));
		long quantity = Long.parseLong(req.get("QTY"));
		if (price.compareTo(new BigDecimal(commodity.get("spreadDown"))) < 0 || price.compareTo(new BigDecimal(commodity.get("spreadUp"))) > 0) {
			return new Rep(req.name).result(-2, "价格超出涨跌停范围");
		}
		if (price.remainder(new BigDecimal(commodity.get("spread"))).signum() != 0) {
			return new Rep(req.name).result(-3, "价格须为最小变动价位的整数倍");
		}
		if (quantity <= 0) {
			return new Rep(req.name).result(-4, "委托数量必须大于0");
		}
		if ("1".equals(req.get("BS"))) {
			Map<String, String> funds = funds(state, user);
			BigDecimal left = new BigDecimal(funds.get("realFund")).subtract(price.multiply(BigDecimal.valueOf(quantity)));
			if (left.signum() < 0) {
				return new Rep(req.name).result(-5, "可用资金不足");
			}
			funds.put("realFund", left.toPlainString());
		} else {
			Map<String, String> holding = holding(state, user, req.get("CO_I"));
			long left = (holding == null ? 0 : Long.parseLong(holding.get("sellHolding"))) - quantity;
			if (left < 0) {
				return new Rep(req.name).result(-6, "可卖数量不足");
			}
			holding.put("sellHolding", String.valueOf(left));
		}
		long orderNo = 0;
		for (Map<String, String> order : orders(state)) {
			orderNo = Math.max(orderNo, Long.parseLong(order.get("orderNo")));
		}
		Map<String, String> order = new LinkedHashMap<String, String>();
		order.put("orderNo", String.valueOf(orderNo + 1));
		order.put("user", user);
		order.put("commodityID", req.get("CO_I"));
		order.put("buySell", req.get("BS"));
		order.put("orderType", req.get("OT"));
		order.put("price", req.get("PR"));
		order.put("quantity", req.get("QTY"));
		order.put("pendingNo", req.get("P_NO"));
		orders(state).add(order);
		return new Rep(req.name).result(0, "委托成功").set("OR_N", orderNo + 1);
	}

	static Rep billQuery(Req req, State state, String user) {
		Rep rep = new Rep(req.name).result(0, "");
		for (Map<String, String> bill : bills(state, user)) {
			if ((req.get("B_ID").isEmpty() || req.get("B_ID").equals(bill.get("id")))
					&& (req.get("B_S").isEmpty() || req.get("B_S").equals(bill.get("status")))) {
				Map<String, String> rec = rep.rec();
				rec.put("B_ID", bill.get("id"));
				rec.put("CO_I", bill.get("commodityID"));
				rec.put("CO_N", commodity(state, bill.get("commodityID")).get("name"));
				rec.put("W_N", bill.get("warehouse"));
				rec.put("R_D", bill.get("registerDate"));
				rec.put("D_D", bill.get("deliveryDate"));
				rec.put("D_Q", bill.get("quantity"));
				rec.put("D_R", bill.get("rate"));
				rec.put("B_S", bill.get("status"));
				rec.put("IS_N", bill.get("isNot"));
			}
		}
		return rep;
	}

	/** The action codes the bill's status allows: 1 revoke, 2 password, 3 outbound, 4 online distribution, 5/6 confirm/cancel distribution, 7 choose numbers. */
	static Rep billControlStatus(Req req, State state, String user) {
		Map<String, String> bill = bill(state, user, req.get("B_ID"));
		if (bill == null) {
			return new Rep(req.name).result(-1, "提单不存在");
		}
		String status = bill.get("status");
		String codes = "2".equals(status) ? ("0".equals(bill.get("isNot")) ? "1,2,3,4,7" : "1,2,3,4")
				: "3".equals(status) ? "2,3" : "5".equals(status) ? "5,6" : "";
		return new Rep(req.name).result(0, "").set("STATUS", codes);
	}

	static Rep billLabelledQuery(Req req, State state, String user) {
		Map<String, String> bill = bill(state, user, req.get("B_ID"));
		if (bill == null) {
			return new Rep(req.name).result(-1, "提单不存在");
		}
		Rep rep = new Rep(req.name).result(0, "");
		for (String label : bill.get("labels").split(",")) {
			if (!label.isEmpty()) {
				rep.rec().put("LAB", label);
			}
		}
		return rep;
	}

	static Rep setPassword(Req req, State state, String user) {
		Map<String, String> bill = bill(state, user, req.get("B_ID"));
		if (bill == null) {
			return new Rep(req.name).result(-1, "提单不存在");
		}
		if (!Arrays.asList("2", "3").contains(bill.get("status"))) {
			return new Rep(req.name).result(-2, "提单当前状态不能设置密码");
		}
		if (req.get("PWD").length() < 8) {
			return new Rep(req.name).result(-3, "密码至少8位");
		}
		bill.put("password", req.get("PWD"));
		return new Rep(req.name).result(0, "提货密码设置成功");
	}

	/** Moves the bill from one of the statuses in from (comma list) to status to. */
	private static UserProtocol transition(final String from, final String to, final String message) {
		return (req, state, user) -> {
			Map<String, String> bill = bill(state, user, req.get("B_ID"));
			if (bill == null) {
				return new Rep(req.name).result(-1, "提单不存在");
			}
			if (!Arrays.asList(from.split(",")).contains(bill.get("status"))) {
				return new Rep(req.name).result(-2, "提单当前状态不能进行此操作");
			}
			bill.put("status", to);
			return new Rep(req.name).result(0, message);
		};
	}

	@SuppressWarnings("unchecked")
	private static <T> T sale(State state, String key) {
		return (T) state.<Map<String, Object>>section("sale").get(key);
	}

	private static List<Map<String, String>> list(State state, String key) {
		return sale(state, key);
	}

	private static Map<String, String> commodity(State state, String id) {
		for (Map<String, String> commodity : list(state, "commodities")) {
			if (commodity.get("id").equals(id)) {
				return commodity;
			}
		}
		return null;
	}

	private static Map<String, String> funds(State state, String user) {
		Map<String, Map<String, String>> funds = sale(state, "funds");
		if (!funds.containsKey(user)) {
			Map<String, String> none = new LinkedHashMap<String, String>();
			none.put("realFund", "0");
			none.put("equity", "0");
			none.put("marketValue", "0");
			funds.put(user, none);
		}
		return funds.get(user);
	}

	private static List<Map<String, String>> holdings(State state, String user) {
		return userList(state, "holdings", user);
	}

	private static Map<String, String> holding(State state, String user, String commodityID) {
		return find(holdings(state, user), "commodityID", commodityID);
	}

	private static List<Map<String, String>> orders(State state) {
		return list(state, "orders");
	}

	private static List<Map<String, String>> bills(State state, String user) {
		return userList(state, "bills", user);
	}

	private static Map<String, String> bill(State state, String user, String id) {
		return find(bills(state, user), "id", id);
	}

	/** The user's records in a part of the sale data, none when absent. */
	private static List<Map<String, String>> userList(State state, String part, String user) {
		Map<String, List<Map<String, String>>> lists = sale(state, part);
		List<Map<String, String>> list = lists.get(user);
		return list == null ? new ArrayList<Map<String, String>>() : list;
	}

	private static Map<String, String> find(List<Map<String, String>> records, String key, String value) {
		for (Map<String, String> record : records) {
			if (record.get(key).equals(value)) {
				return record;
			}
		}
		return null;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
