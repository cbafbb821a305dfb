/*
 * Base screen for the framework. It registers itself with ActivitysManager while it is alive and
 * forwards every RepVO passed to postRepVOToUI to a PostRepVOToUIHandler. Subclasses supply that
 * handler's listener through setOnReceiveRepVOListener.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.bankinterface.zhyh.ActivitysManager;

/**
 * 框架界面的基类：接收通讯结果，存活期间登记在 ActivitysManager 中
 */
public class BaseActivity extends FragmentActivity implements IPostRepVOToUI
{
	private PostRepVOToUIHandler postRepVOToUIHandler = new PostRepVOToUIHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivitysManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		// The listener is cleared first, so the handler stops referring to this screen's listener;
		// the screen then unregisters before the framework teardown.
		postRepVOToUIHandler.setOnReceiveRepVOListener(null);
		ActivitysManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener)
	{
		postRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	@Override
	public void postRepVOToUI(RepVO repVO)
	{
		postRepVOToUIHandler.postRepVOToUI(repVO);
	}

	@Override
	public Activity getActivity()
	{
		// Returning this lets ZYHCommunicateTask check isFinishing before it delivers a response.
		return this;
	}
}
