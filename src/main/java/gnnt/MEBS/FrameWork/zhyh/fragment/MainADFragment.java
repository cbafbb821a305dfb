/*
 * Fragment with no view of its own; its static flag is process-wide and shared by every caller.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.support.v4.app.Fragment;

public class MainADFragment extends Fragment
{
	/** 首页显示时是否同时显示广告 */
	public static boolean flag;
}
