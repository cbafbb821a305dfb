/*
 * Builds AlertDialogs through one private helper that sets title, message and an optional icon.
 * The message dialog then adds a single positive button, and the confirm dialog adds a positive
 * button and, only for a non-empty cancelText, a negative one. The dialogs are created but not
 * shown; the caller must call show.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** 提示框，icon 为 -1 时不显示图标 */
public class DialogTool {

	public static Dialog createMessageDialog(Context context, String title, String message, String buttonText,
			DialogInterface.OnClickListener listener, int icon) {
		return builder(context, title, message, icon).setPositiveButton(buttonText, listener).create();
	}

	/** cancelText 为空时没有取消按钮 */
	public static Dialog createConfirmDialog(Context context, String title, String message, String okText,
			String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
			int icon) {
		AlertDialog.Builder builder = builder(context, title, message, icon).setPositiveButton(okText, okListener);
		// Both null and the empty string leave only the OK button, and cancelListener is then
		// never attached.
		if (cancelText != null && cancelText.length() > 0) {
			builder.setNegativeButton(cancelText, cancelListener);
		}
		return builder.create();
	}

	private static AlertDialog.Builder builder(Context context, String title, String message, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
		// -1 means no icon; any other value goes to setIcon as a resource id.
		if (icon != -1) {
			builder.setIcon(icon);
		}
		return builder;
	}
}
