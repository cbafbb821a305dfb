/* Stand-in server (see StandInServer): the sale trading server's protocols. */
package standin;

import java.util.Map;

public class SaleProtocols {

	static void register(Map<String, StandInServer.Protocol> protocols) {
	}
}
