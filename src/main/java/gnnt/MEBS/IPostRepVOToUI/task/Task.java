package gnnt.MEBS.IPostRepVOToUI.task;

import android.app.Dialog;

import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;

/** 通讯任务：在线程池中运行，结果交给 postRepVOToUI */
public abstract class Task implements Runnable {

	/** 由调用者自己显示进度框或不显示 */
	public static final int DIALOG_NONE = 2;

	protected IPostRepVOToUI postRepVOToUI;
	protected Dialog dialog;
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

	public int getDialogType() {
		return dialogType;
	}

	/** 任务管理者显示的进度框，任务结束时关闭 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public abstract boolean needExecuteImmediate();

	public abstract String info();

	public abstract void run();
}
