/*
 * Withdrawal page reusing the deposit form; only the operation type differs.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

/**
 * 转出资金：与转入资金同一表单，用出金银行列表并以类型 1 提交
 */
public class OutFundsFragment extends InFundsFragment {

    @Override
    public String operType() {
        return "1";
    }
}
