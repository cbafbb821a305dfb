/* Stand-in server (see StandInServer): one answer, written as <GNNT><REP name="..."><RESULT>...</RESULT><RESULTLIST><REC>...</REC></RESULTLIST></REP></GNNT>. */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Rep {

	private final String name;
	private final Map<String, String> result = new LinkedHashMap<String, String>();
	private final Map<String, List<Map<String, String>>> lists = new LinkedHashMap<String, List<Map<String, String>>>();

	public Rep(String name) {
		this.name = name;
	}

	public Rep result(long retcode, String message) {
		result.put("RETCODE", String.valueOf(retcode));
		result.put("MESSAGE", message);
		return this;
	}

	/** A further RESULT field. */
	public Rep set(String tag, Object value) {
		result.put(tag, String.valueOf(value));
		return this;
	}

	/** A new REC in RESULTLIST. */
	public Map<String, String> rec() {
		return rec("RESULTLIST");
	}

	/** A new REC in the named list element. */
	public Map<String, String> rec(String listTag) {
		List<Map<String, String>> list = lists.get(listTag);
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
			lists.put(listTag, list);
		}
		Map<String, String> rec = new LinkedHashMap<String, String>();
		list.add(rec);
		return rec;
	}

	public String toXml() {
		StringBuilder sb = new StringBuilder("<GNNT><REP name=\"").append(escape(name)).append("\"><RESULT>");
		append(sb, result);
		sb.append("</RESULT>");
		if (lists.isEmpty()) {
			sb.append("<RESULTLIST></RESULTLIST>");
		}
		for (Map.Entry<String, List<Map<String, String>>> list : lists.entrySet()) {
			sb.append('<').append(list.getKey()).append('>');
			for (Map<String, String> rec : list.getValue()) {
				sb.append("<REC>");
				append(sb, rec);
				sb.append("</REC>");
			}
			sb.append("</").append(list.getKey()).append('>');
		}
		return sb.append("</REP></GNNT>").toString();
	}

	private static void append(StringBuilder sb, Map<String, String> fields) {
		for (Map.Entry<String, String> e : fields.entrySet()) {
			sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
