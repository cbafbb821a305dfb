/*
 * Declaration order sets severity, from DEBUG lowest to ERROR highest, because GnntLog compares
 * levels with compareTo.
 */
package gnnt.MEBS.gnntUtil.log;

/** 日志级别，低于设定级别的日志不输出 */
public enum ELogLevel {
	DEBUG, INFO, WARN, ERROR
}
