/* Stand-in server (see StandInServer): the in-memory state seeded from data.json, with traders and sessions. */
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class State {

	private final Map<String, Object> data;
	private final Map<Long, String> sessions = new HashMap<Long, String>();
	private final Random random = new Random();

	State(Map<String, Object> data) {
		this.data = data;
	}

	/** A top-level part of data.json ("traders", "bank", "sale", "app"), mutable. */
	@SuppressWarnings("unchecked")
	public <T> T section(String name) {
		return (T) data.get(name);
	}

	/** The trader's record from "traders", or null. */
	public Map<String, String> trader(String userId) {
		Map<String, Map<String, String>> traders = section("traders");
		return traders.get(userId);
	}

	/** Logs the trader in: a positive session ID, or an answer with a negative RETCODE. */
	public Rep login(String protocol, String userId, String password) {
		Map<String, String> trader = trader(userId);
		if (trader == null || !trader.get("password").equals(password)) {
			return new Rep(protocol).result(-201, "用户名或密码错误");
		}
		return new Rep(protocol).result(openSession(userId), "登录成功");
	}

	/** A new session for the trader. */
	public long openSession(String userId) {
		long session = 100000 + random.nextInt(900000000);
		sessions.put(session, userId);
		return session;
	}

	/** The user the request's session (S_I) belongs to, or null when the session is unknown. */
	public String user(Req req) {
		try {
			String user = sessions.get(Long.parseLong(req.get("S_I")));
			return user != null && user.equals(req.get("U")) ? user : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The answer to a request whose session is unknown or expired. */
	public static Rep sessionError(Req req) {
		return new Rep(req.name).result(-103, "会话已失效");
	}
}
