package gnnt.MEBS.HttpTrade.VO;

/** 返回VO基类：子类的 RESULT、RESULTLIST 等字段由 HTTPCommunicate 按字段名填充 */
public abstract class RepVO {
}
