/*
 * Home page container. It inflates its layout and, once the activity exists, adds
 * MainRanklistFragment into the home_ranklist container unless a fragment with the same tag is
 * already registered.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.FrameWork.R;

/**
 * 首页：排行榜等各部分经主界面的 FragmentManager 加入本页的容器，MainActivity.showFragment 随本页显示它们
 */
public class ManagerHomeFragment extends Fragment
{
	private static final String RANKLISTTAG = "ranklist_tag";

	public static ManagerHomeFragment newInstance(int index)
	{
		ManagerHomeFragment fragment = new ManagerHomeFragment();
		Bundle bundle = new Bundle();
		// Stored under the key "index" in the arguments, which survive fragment recreation.
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_manager_home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The tag check stops a second ranking fragment being added after the fragment manager
		// restores the first one on recreation.
		if (getFragmentManager().findFragmentByTag(RANKLISTTAG) == null)
		{
			getFragmentManager().beginTransaction().add(R.id.home_ranklist, new MainRanklistFragment(), RANKLISTTAG).commit();
		}
	}
}
