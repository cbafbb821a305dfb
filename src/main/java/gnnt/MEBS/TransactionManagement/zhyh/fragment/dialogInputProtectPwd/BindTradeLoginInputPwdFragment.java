/*
 * Base dialog for entering the protect password at trade login. It shows a layout with no title
 * and two buttons, and passes their clicks to the subclass's umWrapAll and forgetPwd, both with
 * true. Subclasses read their arguments, including "tradeTag", from bundle.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import gnnt.MEBS.TransactionManagement.zhyh.R;

/**
 * 交易登录的保护密码框。参数 bundle 中的 "tradeTag" 是交易的标记
 */
public abstract class BindTradeLoginInputPwdFragment extends DialogFragment implements View.OnClickListener {

    protected Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied in onCreate, so bundle is null before that and stays null if no arguments were
        // set.
        bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature must be requested before the dialog's content is shown, so this comes
        // first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.t_bind_trade_login_input_pwd, container, false);
        view.findViewById(R.id.t_btn_umwrap_all).setOnClickListener(this);
        view.findViewById(R.id.t_btn_forget_password).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.t_btn_umwrap_all) {
            umWrapAll(true);
        } else if (v.getId() == R.id.t_btn_forget_password) {
            forgetPwd(true);
        }
    }

    /** 解除全部绑定 */
    protected abstract void umWrapAll(boolean isClose);

    /** 忘记密码 */
    protected abstract void forgetPwd(boolean isClose);
}
