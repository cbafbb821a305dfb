/* Stand-in server (see StandInServer): one request, its protocol name and its fields. */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

	public final String uri;
	public final String name;
	public final Map<String, String> fields = new LinkedHashMap<String, String>();

	Req(String uri, String name) {
		this.uri = uri;
		this.name = name;
	}

	/** The field's value, "" when absent. */
	public String get(String tag) {
		String value = fields.get(tag);
		return value == null ? "" : value;
	}
}
