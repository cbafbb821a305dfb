/* Stand-in server (see StandInServer): the app's front-machine protocols (markets, trade modes, rank list, WeChat logon). */
package standin;

import java.util.Map;

public class AppProtocols {

	static void register(Map<String, StandInServer.Protocol> protocols) {
	}
}
