/*
 * Serializes a request object into an XML message by reflection, using each instance field's name
 * as the tag and its string value as the text. The constructor sets the protocol name through the
 * subclass hook. toXmlString then walks the concrete class and its superclasses up to, but not
 * including, this class, emitting subclass fields first. Each request also names the response type
 * it expects through getRepVO.
 */
package gnnt.MEBS.HttpTrade.VO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** 请求VO基类：子类以字段名作为标签名，toXmlString 生成请求报文 */
public abstract class ReqVO {

	protected String protocolName;

	/**
	 * This runs before subclass field initializers, so setProtocolName must not read subclass
	 * fields.
	 */
	public ReqVO() {
		setProtocolName();
	}

	protected abstract void setProtocolName();

	public abstract RepVO getRepVO();

	public String toXmlString() {
		return toXmlString(true);
	}

	/** @param includeNullTag 为 false 时不输出值为 null 的字段 */
	public String toXmlString(boolean includeNullTag) {
		StringBuilder sb = new StringBuilder("<GNNT><REQ name=\"").append(escape(protocolName)).append("\">");
		// Stopping at ReqVO keeps protocolName out of the body; it appears only as the name
		// attribute.
		for (Class<?> c = getClass(); c != ReqVO.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				Object value;
				try {
					value = field.get(this);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				// With includeNullTag true, a null field still gives an empty pair, e.g.
				// <userID></userID>.
				if (value == null && !includeNullTag) {
					continue;
				}
				sb.append('<').append(field.getName()).append('>');
				if (value != null) {
					sb.append(escape(String.valueOf(value)));
				}
				sb.append("</").append(field.getName()).append('>');
			}
		}
		return sb.append("</REQ></GNNT>").toString();
	}

	private static String escape(String s) {
		// The ampersand is replaced first so the entities added afterwards are not escaped twice;
		// for example a<b becomes a&lt;b.
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
