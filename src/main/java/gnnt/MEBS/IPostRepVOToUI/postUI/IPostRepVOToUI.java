/*
 * Lets a background task hand a response back to a screen and reach that screen's Activity.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/** 接收通讯结果的界面 */
public interface IPostRepVOToUI {

	void postRepVOToUI(RepVO repVO);

	Activity getActivity();
}
