/*
 * Base for this module's screens: onCreate registers each instance with the ActivitysManager
 * singleton and onDestroy removes it, so the manager tracks the screens that are alive. Replies
 * handed to postRepVOToUI go through a PostRepVOToUIHandler, and a subclass points that handler at
 * its own listener with setOnReceiveRepVOListener. The handler exists only after onCreate runs, so
 * subclasses call super.onCreate before anything else.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.bankinterface.zhyh.ActivitysManager;

public class BaseActivity extends FragmentActivity implements IPostRepVOToUI {

	/**
	 * Soft keyboard service, set in onCreate for subclasses to use.
	 */
	protected InputMethodManager iManager;
	private PostRepVOToUIHandler postRepVOToUIHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		postRepVOToUIHandler = new PostRepVOToUIHandler();
		ActivitysManager.getInstance().addActivity(this);

		// This must come before setContentView, which subclasses call only after super.onCreate
		// returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		iManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);// 软键盘管理类

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivitysManager.getInstance().removeActivity(this);
	}

	@Override
	public void postRepVOToUI(RepVO repVO) {
		postRepVOToUIHandler.postRepVOToUI(repVO);
	}

	protected void setOnReceiveRepVOListener(
			OnReceiveRepVOListener onReceiveRepVOListener) {
		postRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

}
