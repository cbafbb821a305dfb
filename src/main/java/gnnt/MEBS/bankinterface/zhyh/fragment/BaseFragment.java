/*
 * Base for funds pages: network results arriving through postRepVOToUI go to a handler, which
 * passes them to the listener a subclass sets. A helper hides the soft keyboard.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;

/** 资金模块页面基类：通讯结果经主线程交给监听者 */
public class BaseFragment extends Fragment implements IPostRepVOToUI {

	/**
	 * One handler per page, so each page's listener receives only the results posted to that page.
	 */
	private final PostRepVOToUIHandler postRepVOToUIHandler = new PostRepVOToUIHandler();

	@Override
	public void postRepVOToUI(RepVO repVO) {
		postRepVOToUIHandler.postRepVOToUI(repVO);
	}

	protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
		postRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	/** 隐藏软键盘 */
	protected void hideInputMethod() {
		Activity activity = getActivity();
		// Nothing is hidden when the page is detached or no view has focus.
		View focus = activity == null ? null : activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
