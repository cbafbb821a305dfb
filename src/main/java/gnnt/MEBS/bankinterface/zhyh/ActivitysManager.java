/*
 * Tracks open activities in a static stack, so any screen can be found by class name or all
 * screens can be finished. It also holds a stop flag that screens read to detect a rebuilt
 * process.
 */
package gnnt.MEBS.bankinterface.zhyh;

import android.app.Activity;
import android.content.DialogInterface;

import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.Stack;

/** 打开的界面栈 */
public class ActivitysManager {

	private static ActivitysManager instance;
	/**
	 * Static, so it exists before the lazy singleton is created and the static accessors work
	 * without getInstance.
	 */
	private static final Stack<Activity> activityStack = new Stack<Activity>();
	/** 进程被系统重建时仍为 true，只有欢迎界面清除，主界面见到它就回到欢迎界面 */
	private boolean stop = true;

	public static synchronized ActivitysManager getInstance() {
		if (instance == null) {
			instance = new ActivitysManager();
		}
		return instance;
	}

	public static Stack<Activity> getActivityStack() {
		return activityStack;
	}

	/** 栈中该类名的界面，没有时为 null */
	public static Activity getActivity(String className) {
		// Iterates from the bottom, so when duplicates exist the oldest match is returned.
		for (Activity activity : activityStack) {
			if (activity.getClass().getName().equals(className)) {
				return activity;
			}
		}
		return null;
	}

	public boolean getStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 关闭所有界面 */
	public void exitApplication() {
		while (!activityStack.isEmpty()) {
			// Pops before finishing, so the newest screen closes first and the loop ends once the
			// stack is empty.
			activityStack.pop().finish();
		}
	}

	/** 提示后退出：listener 为空时按钮关闭所有界面 */
	public void exitApplicationDialog(Activity activity, String message, String buttonText,
			DialogInterface.OnClickListener listener) {
		if (listener == null) {
			listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exitApplication();
				}
			};
		}
		android.app.Dialog dialog = DialogTool.createMessageDialog(activity, "提示信息", message, buttonText, listener, -1);
		// Not cancelable, so the user has to press the button to dismiss it.
		dialog.setCancelable(false);
		dialog.show();
	}
}
