/* Stand-in server (see StandInServer): the bank-interface server's protocols. */
package standin;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BankProtocols {

	/** A protocol of a logged-in trader: the "bank" section and the trader's part of it ("firms"). */
	interface FirmProtocol {
		Rep handle(Req req, Rep rep, Map<String, Object> bank, Map<String, Object> firm);
	}

	static void register(Map<String, StandInServer.Protocol> protocols) {
		protocols.put("logon", new StandInServer.Protocol() {
			@Override
			public Rep handle(Req req, State state) {
				return state.login(req.name, req.get("U"), req.get("P"));
			}
		});
		// 1 when no funds password is set yet
		protocols.put("init_moneypwd", firm((req, rep, bank, firm) ->
				rep.result(0, "查询成功").set("I_P", firm.get("fundsPassword").equals("") ? 1 : 0)));
		protocols.put("firmbanks_query", firm((req, rep, bank, firm) -> {
			for (String id : signs(firm).keySet()) {
				Map<String, String> b = banks(bank).get(id);
				Map<String, String> rec = rep.rec();
				rec.put("BK_ID", id);
				rec.put("BK_N", b.get("BK_N"));
				rec.put("IS_F_P", b.get("IS_F_P"));
				rec.put("IS_B_P", b.get("IS_B_P"));
			}
			return rep.result(0, "查询成功");
		}));
		protocols.put("change_fundspwd", firm((req, rep, bank, firm) -> {
			String old = (String) firm.get("fundsPassword");
			if (!old.equals("") && !old.equals(req.get("O_P"))) {
				return rep.result(-2, "原资金密码错误");
			}
			if (req.get("N_P").length() < 6) {
				return rep.result(-3, "资金密码不能少于6位");
			}
			firm.put("fundsPassword", req.get("N_P"));
			return rep.result(0, "资金密码设置成功");
		}));
		protocols.put("inout_funds", firm((req, rep, bank, firm) -> {
			Map<String, String> sign = signs(firm).get(req.get("BK_ID"));
			Rep error = checkPasswords(req, rep, bank, firm, sign, false);
			if (error != null) {
				return error;
			}
			BigDecimal m = amount(req.get("M"));
			if (m == null) {
				return rep.result(-7, "金额格式不正确");
			}
			boolean in = req.get("TY").equals("0");
			if (!in && !req.get("TY").equals("1")) {
				return rep.result(-8, "出入金类型错误");
			}
			Map<String, String> balances = balances(firm);
			String system = (String) firm.get("defaultSystem");
			BigDecimal bankBalance = new BigDecimal(sign.get("bankBalance"));
			BigDecimal systemBalance = new BigDecimal(balances.get(system));
			if ((in ? bankBalance : systemBalance).compareTo(m) < 0) {
				return rep.result(-9, in ? "银行账户余额不足" : "可出金额不足");
			}
			sign.put("bankBalance", money(in ? bankBalance.subtract(m) : bankBalance.add(m)));
			balances.put(system, money(in ? systemBalance.add(m) : systemBalance.subtract(m)));
			record(firm, req.get("BK_ID"), req.get("TY"), m, in ? "入金" : "出金");
			return rep.result(0, "转账成功");
		}));
		protocols.put("funds_records_query", firm((req, rep, bank, firm) -> {
			Date start = date(req.get("S_D"));
			Date end = date(req.get("E_D"));
			if (start == null || end == null) {
				return rep.result(-10, "日期格式不正确");
			}
			int count = 0;
			for (Map<String, String> record : records(firm)) {
				Date day = date(record.get("DA"));
				if (!day.before(start) && !day.after(end)) {
					rep.rec().putAll(record);
					count++;
				}
			}
			return rep.result(0, "查询成功").set("TTLREC", count);
		}));
		protocols.put("firminfo_query", firm((req, rep, bank, firm) -> {
			for (Map.Entry<String, Map<String, String>> e : signs(firm).entrySet()) {
				Map<String, String> rec = rep.rec();
				for (String tag : new String[] {"ACT", "ACT_N", "CN", "CT", "IACT", "PT_ID", "SN_ID"}) {
					rec.put(tag, e.getValue().get(tag));
				}
				rec.put("BK_ID", e.getKey());
				rec.put("BK_N", banks(bank).get(e.getKey()).get("BK_N"));
				rec.put("DS_ID", (String) firm.get("defaultSystem"));
				rec.put("DS_N", systems(bank).get(firm.get("defaultSystem")));
				rec.put("SN_S", "1");
			}
			return rep.result(0, "查询成功");
		}));
		protocols.put("goto_modacc", firm((req, rep, bank, firm) -> {
			for (String id : signs(firm).keySet()) {
				Map<String, String> rec = rep.rec();
				rec.put("BK_ID", id);
				rec.put("BK_N", banks(bank).get(id).get("BK_N"));
			}
			return rep.result(0, "查询成功");
		}));
		protocols.put("correspondinfo_query", firm((req, rep, bank, firm) -> {
			Map<String, String> sign = signs(firm).get(req.get("BK_ID"));
			if (sign == null) {
				return rep.result(-4, "未签约该银行");
			}
			Map<String, String> b = banks(bank).get(req.get("BK_ID"));
			return rep.result(0, "查询成功").set("ACT", sign.get("ACT")).set("ACT_N", sign.get("ACT_N"))
					.set("CT", sign.get("CT")).set("CN", sign.get("CN"))
					.set("IS_B_P", b.get("IS_B_P")).set("B_P_N", b.get("B_P_N"));
		}));
		protocols.put("mod_account", firm((req, rep, bank, firm) -> {
			Map<String, String> sign = signs(firm).get(req.get("BK_ID"));
			Rep error = checkPasswords(req, rep, bank, firm, sign, true);
			if (error != null) {
				return error;
			}
			if (req.get("ACT").equals("") || req.get("ACT_N").equals("") || req.get("CN").equals("")) {
				return rep.result(-11, "签约信息不完整");
			}
			for (String tag : new String[] {"ACT", "ACT_N", "CT", "CN"}) {
				sign.put(tag, req.get(tag));
			}
			return rep.result(0, "修改成功");
		}));
		protocols.put("platform_unsign", firm((req, rep, bank, firm) -> {
			Rep error = checkPasswords(req, rep, bank, firm, signs(firm).get(req.get("BK_ID")), true);
			if (error != null) {
				return error;
			}
			signs(firm).remove(req.get("BK_ID"));
			return rep.result(0, "解约成功");
		}));
		protocols.put("goto_modsystem", firm((req, rep, bank, firm) ->
				systemList(rep, bank).result(0, "查询成功").set("D_SYS_ID", firm.get("defaultSystem"))));
		protocols.put("mod_system", firm((req, rep, bank, firm) -> {
			if (!systems(bank).containsKey(req.get("NEW_SYS_ID"))) {
				return rep.result(-12, "系统不存在");
			}
			firm.put("defaultSystem", req.get("NEW_SYS_ID"));
			return rep.result(0, "修改成功");
		}));
		protocols.put("goto_fundstranfer", firm((req, rep, bank, firm) -> systemList(rep, bank).result(0, "查询成功")));
		protocols.put("fundstranfer_query", firm((req, rep, bank, firm) -> {
			String balance = balances(firm).get(req.get("SYS_ID"));
			return balance == null ? rep.result(-12, "系统不存在") : rep.result(0, "查询成功").set("CFT_M", balance);
		}));
		protocols.put("funds_tranfer", firm((req, rep, bank, firm) -> {
			Rep error = checkFundsPwd(req, rep, firm);
			if (error != null) {
				return error;
			}
			Map<String, String> balances = balances(firm);
			String out = req.get("OUT_SYS");
			String in = req.get("IN_SYS");
			if (!balances.containsKey(out) || !balances.containsKey(in) || out.equals(in)) {
				return rep.result(-12, "转出或转入系统不正确");
			}
			BigDecimal m = amount(req.get("M"));
			if (m == null) {
				return rep.result(-7, "金额格式不正确");
			}
			BigDecimal outBalance = new BigDecimal(balances.get(out));
			if (outBalance.compareTo(m) < 0) {
				return rep.result(-9, "可转金额不足");
			}
			balances.put(out, money(outBalance.subtract(m)));
			balances.put(in, money(new BigDecimal(balances.get(in)).add(m)));
			record(firm, "", "2", m, systems(bank).get(out) + "→" + systems(bank).get(in));
			return rep.result(0, "转账成功");
		}));
	}

	/** Answers -103 for an unknown session. */
	static StandInServer.Protocol firm(FirmProtocol protocol) {
		return (req, state) -> {
			String user = state.user(req);
			if (user == null) {
				return State.sessionError(req);
			}
			Map<String, Object> bank = state.section("bank");
			Map<String, Map<String, Object>> firms = get(bank, "firms");
			return protocol.handle(req, new Rep(req.name), bank, firms.get(user));
		};
	}

	/** The signed bank, the funds password (always, or where the bank asks for it) and the bank password where the bank asks for it; null when all hold. */
	static Rep checkPasswords(Req req, Rep rep, Map<String, Object> bank, Map<String, Object> firm, Map<String, String> sign,
			boolean alwaysFundsPwd) {
		if (sign == null) {
			return rep.result(-4, "未签约该银行");
		}
		Map<String, String> b = banks(bank).get(req.get("BK_ID"));
		if (alwaysFundsPwd || b.get("IS_F_P").equals("0")) {
			Rep error = checkFundsPwd(req, rep, firm);
			if (error != null) {
				return error;
			}
		}
		if (b.get("IS_B_P").equals("0") && !sign.get("bankPassword").equals(req.get("B_P"))) {
			return rep.result(-6, b.get("B_P_N") + "错误");
		}
		return null;
	}

	static Rep checkFundsPwd(Req req, Rep rep, Map<String, Object> firm) {
		if (firm.get("fundsPassword").equals("")) {
			return rep.result(-13, "请先设置资金密码");
		}
		return firm.get("fundsPassword").equals(req.get("F_P")) ? null : rep.result(-5, "资金密码错误");
	}

	static Rep systemList(Rep rep, Map<String, Object> bank) {
		for (Map.Entry<String, String> e : systems(bank).entrySet()) {
			Map<String, String> rec = rep.rec();
			rec.put("SYS_ID", e.getKey());
			rec.put("SYS_N", e.getValue());
		}
		return rep;
	}

	static void record(Map<String, Object> firm, String bankId, String category, BigDecimal m, String note) {
		List<Map<String, String>> records = records(firm);
		Map<String, String> record = new LinkedHashMap<String, String>();
		record.put("R_NU", String.valueOf(1001 + records.size()));
		record.put("M_NU", "99");
		record.put("T_B", bankId);
		record.put("C_T", category);
		record.put("M", money(m));
		record.put("ST", "0");
		record.put("NOTE", note);
		record.put("DA", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		records.add(record);
	}

	/** A positive amount with at most two decimals, or null. */
	static BigDecimal amount(String m) {
		return m.matches("\\d{1,10}(\\.\\d{1,2})?") && new BigDecimal(m).signum() > 0 ? new BigDecimal(m) : null;
	}

	static String money(BigDecimal m) {
		return m.setScale(2).toPlainString();
	}

	/** The day of "yyyy-M-d" (or "yyyy-MM-dd HH:mm:ss"), or null. */
	static Date date(String s) {
		try {
			return new SimpleDateFormat("yyyy-M-d").parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Map<String, Object> map, String key) {
		return (T) map.get(key);
	}

	static Map<String, Map<String, String>> banks(Map<String, Object> bank) {
		return get(bank, "banks");
	}

	static Map<String, String> systems(Map<String, Object> bank) {
		return get(bank, "systems");
	}

	static Map<String, Map<String, String>> signs(Map<String, Object> firm) {
		return get(firm, "signs");
	}

	static Map<String, String> balances(Map<String, Object> firm) {
		return get(firm, "balances");
	}

	static List<Map<String, String>> records(Map<String, Object> firm) {
		return get(firm, "records");
	}
}
