package gnnt.MEBS.bankinterface.zhyh.interfaces;

/** 银行选择变化的观察者（见 Subject） */
public interface IRefreshBanksData {

    /** 选中指定名称的银行 */
    void updateSelectBank(String bankName);

    /** "0" 入金，"1" 出金 */
    String operType();
}
