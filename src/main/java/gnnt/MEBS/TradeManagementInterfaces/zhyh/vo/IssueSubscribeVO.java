package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/** 认购信息 */
public class IssueSubscribeVO {
}
