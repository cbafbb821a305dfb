/* Stand-in server (see StandInServer): the bank-interface server's protocols. */
package standin;

import java.util.Map;

public class BankProtocols {

	static void register(Map<String, StandInServer.Protocol> protocols) {
		protocols.put("logon", new StandInServer.Protocol() {
			@Override
			public Rep handle(Req req, State state) {
				return state.login(req.name, req.get("U"), req.get("P"));
			}
		});
	}
}
