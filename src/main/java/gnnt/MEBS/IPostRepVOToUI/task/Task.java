/*
 * Base for a unit of communication work that a worker thread runs; its result goes back to a
 * screen through postRepVOToUI. Callers set a dialog type, call showDialog on the main thread, and
 * then hand the task to a thread. Subclasses decide whether the task runs at once and do the work
 * in run.
 */
package gnnt.MEBS.IPostRepVOToUI.task;

import android.app.Activity;
import android.app.Dialog;

import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.Widget.ProgressDialog;

/** 通讯任务：在线程池中运行，结果交给 postRepVOToUI */
public abstract class Task implements Runnable {

	/** 由调用者自己显示进度框或不显示 */
	public static final int DIALOG_NONE = 2;

	protected IPostRepVOToUI postRepVOToUI;
	protected Dialog dialog;
	/**
	 * Defaults to 0, so a progress dialog is shown unless DIALOG_NONE (2) is set.
	 */
	private int dialogType;

	protected Task(IPostRepVOToUI postRepVOToUI) {
		this.postRepVOToUI = postRepVOToUI;
	}

	public IPostRepVOToUI getPostRepVOToUI() {
		return postRepVOToUI;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	/** 对话框类型不是 DIALOG_NONE 时在任务的界面上显示进度框，任务结束时关闭 */
	public void showDialog() {
		Activity activity = postRepVOToUI.getActivity();
		if (dialogType != DIALOG_NONE && activity != null && !activity.isFinishing()) {
			dialog = new ProgressDialog(activity);
			dialog.show();
		}
	}

	public abstract boolean needExecuteImmediate();

	public abstract String info();

	public abstract void run();
}
