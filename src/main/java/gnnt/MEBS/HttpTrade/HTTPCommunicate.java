/*
 * Posts a request VO's XML to one fixed URL and maps the reply onto the VO that getRepVO returns,
 * by reflection. Each child element of REP fills the field of the same name, nesting into objects
 * and lists. Failures never throw: they return that VO with a RESULT whose RETCODE is negative,
 * and a stack of the objects being filled supplies enclosing instances for non-static inner
 * classes.
 */
package gnnt.MEBS.HttpTrade;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** 通讯类：以 HTTP POST 发送请求报文，按字段名把返回报文填入请求VO的返回VO */
public class HTTPCommunicate {

	private final String url;
	/**
	 * Passed to toXmlString on every request; true unless setIncludeNullTag changes it.
	 */
	private boolean includeNullTag = true;

	public HTTPCommunicate(String url) {
		this.url = url;
	}

	public void setIncludeNullTag(boolean includeNullTag) {
		this.includeNullTag = includeNullTag;
	}

	/** 通讯失败时仍返回返回VO，RETCODE 为负数，MESSAGE 说明失败原因 */
	public RepVO getResponseVO(ReqVO reqVO) {
		// Created before connecting, so even a failure returns the VO type that callers test with
		// instanceof.
		RepVO repVO = reqVO.getRepVO();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting may take 15 s and each read 30 s before a timeout exception yields code
			// -1.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(reqVO.toXmlString(includeNullTag).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// For example, an HTTP 404 gives RETCODE "-2" with 404 in MESSAGE.
				return fail(repVO, -2, "服务器错误：" + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
			// Only a REP element directly under the root element is read; a REP nested deeper
			// yields code -3.
			Element rep = firstChild(doc.getDocumentElement(), "REP");
			if (rep == null) {
				return fail(repVO, -3, "返回报文格式错误");
			}
			LinkedList<Object> outers = new LinkedList<Object>();
			fill(repVO, rep, outers);
			return repVO;
		} catch (Exception e) {
			return fail(repVO, -1, "通讯失败：" + e.getMessage());
		}
	}

	private static RepVO fail(RepVO repVO, long code, String message) {
		try {
			Field resultField = findField(repVO.getClass(), "RESULT");
			if (resultField != null) {
				LinkedList<Object> outers = new LinkedList<Object>();
				outers.push(repVO);
				// The VO is pushed first so a non-static Result can be built with it as its outer
				// instance. Any exception is swallowed and the VO is returned as it is.
				Object result = newInstance(resultField.getType(), outers);
				setString(result, "RETCODE", String.valueOf(code));
				setString(result, "MESSAGE", message);
				resultField.set(repVO, result);
			}
		} catch (Exception ignored) {
		}
		return repVO;
	}

	private static void setString(Object target, String name, String value) throws IllegalAccessException {
		Field f = findField(target.getClass(), name);
		if (f != null) {
			f.set(target, value);
		}
	}

	private static void fill(Object target, Element element, LinkedList<Object> outers) throws Exception {
		// Pushed to the front, so newInstance searches the innermost object first.
		outers.push(target);
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) n;
			// Tag and field names must match exactly, case included; unknown tags are skipped.
			Field field = findField(target.getClass(), child.getTagName());
			if (field == null) {
				continue;
			}
			Class<?> type = field.getType();
			if (type == String.class) {
				field.set(target, child.getTextContent());
			} else if (List.class.isAssignableFrom(type)) {
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) field.get(target);
				if (list == null) {
					list = new ArrayList<Object>();
					field.set(target, list);
				}
				// The element type is read from the field's generic declaration, so a list field
				// must name a concrete class such as ArrayList<MarketInfo>.
				Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
				Object item;
				if (itemType == String.class) {
					item = child.getTextContent();
				} else {
					item = newInstance(itemType, outers);
					// Each repeated tag adds one item, so two REC elements yield a list of two.
					fill(item, child, outers);
				}
				list.add(item);
			} else {
				Object value = newInstance(type, outers);
				fill(value, child, outers);
				// For a non-list field a repeated tag replaces the earlier value, so the last one
				// wins.
				field.set(target, value);
			}
		}
		// 没有记录的列表为空列表
		for (Field field : target.getClass().getDeclaredFields()) {
			// Only fields declared on the target's own class are checked, not inherited ones.
			if (List.class.isAssignableFrom(field.getType())) {
				field.setAccessible(true);
				if (field.get(target) == null) {
					field.set(target, new ArrayList<Object>());
				}
			}
		}
		outers.pop();
	}

	/** 非静态内部类需要外部类实例，从正在填充的对象链中按类型找 */
	private static Object newInstance(Class<?> type, List<Object> outers) throws Exception {
		Constructor<?> constructor;
		if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
			Class<?> outerType = type.getEnclosingClass();
			constructor = type.getDeclaredConstructor(outerType);
			constructor.setAccessible(true);
			// Iterates from the most recently pushed object, so the nearest enclosing instance of
			// the right type is used.
			for (Object outer : outers) {
				if (outerType.isInstance(outer)) {
					return constructor.newInstance(outer);
				}
			}
			// Reached when no object on the stack has the enclosing type; getResponseVO reports
			// this as code -1.
			throw new IllegalStateException("no enclosing instance for " + type.getName());
		}
		constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	private static Field findField(Class<?> c, String name) {
		// Walks up to Object but not into it; a subclass field hides a superclass field of the
		// same name.
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException ignored) {
			}
		}
		return null;
	}

	private static Element firstChild(Element parent, String tag) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
				return (Element) n;
			}
		}
		return null;
	}
}
