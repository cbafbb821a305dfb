/*
 * Shows a server error as a message dialog whose text carries the return code, so "fail" with code
 * -1 reads "fail（-1）". The button has no listener.
 */
package gnnt.MEBS.bankinterface.zhyh.util;

import android.app.Dialog;
import android.content.Context;

import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

/** 显示服务器返回的错误 */
public class DialogTools {

    public static Dialog displayDialog(Context context, long retcode, String message) {
        Dialog dialog = DialogTool.createMessageDialog(context, context.getString(R.string.b_alert),
                message + "（" + retcode + "）", context.getString(R.string.b_ok), null, -1);
        dialog.show();
        return dialog;
    }
}
