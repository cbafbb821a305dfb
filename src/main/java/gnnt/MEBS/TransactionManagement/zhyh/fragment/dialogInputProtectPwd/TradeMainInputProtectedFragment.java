/*
 * Dialog fragment that routes both of its parent's hooks, the unwrap-all action and the
 * forget-password action, to TradeMainFragment.umwrapAll with the bundle's "tradeTag" and a
 * different title string, then dismisses itself. setTradeMainFragment must be called before either
 * hook runs, because both hooks dereference mTradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

public class TradeMainInputProtectedFragment extends BindTradeLoginInputPwdFragment {
    private TradeMainFragment mTradeMainFragment;

    @Override
    protected void umWrapAll(boolean isClose) {
        // If the bundle has no "tradeTag" key, getString returns null and that null is passed on
        // to umwrapAll unchanged.
        String tradeTag = this.bundle.getString("tradeTag");
        mTradeMainFragment.umwrapAll(tradeTag,
                getActivity().getString(R.string.t_umwrap_all_title));
        dismiss();
    }

    @Override
    protected void forgetPwd(boolean isClose) {
        String tradeTag = this.bundle.getString("tradeTag");
        mTradeMainFragment.umwrapAll(tradeTag,
                getActivity().getString(R.string.t_forget_password_title));
        dismiss();
    }


    public TradeMainFragment getTradeMainFragment() {
        return mTradeMainFragment;
    }

    public void setTradeMainFragment(TradeMainFragment tradeMainFragment) {
        this.mTradeMainFragment = tradeMainFragment;
    }
}
