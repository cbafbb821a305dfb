/*
 * Home-page issue ranking. onCreateView builds a one-page ViewPager that holds a NoScrollGridView
 * backed by RanklistIssueAdapter, adds one indicator dot per page, and queues an
 * IssueRankRequestVO with this fragment as the receiver. ZYHCommunicateTask calls postRepVOToUI,
 * which hands the response to the handler's listener. A negative return code shows a toast;
 * otherwise the records go to the adapter.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.adapter.RanklistIssueAdapter;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.view.NoScrollGridView;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.IssueRankRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.IssueRankResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的发售排行榜：查询排行榜，以 RanklistIssueAdapter 显示在翻页中的 NoScrollGridView 上
 */
public class MainRanklistFragment extends Fragment implements IPostRepVOToUI
{
	/**
	 * Static, so every instance shares one pager, and each onCreateView overwrites it with the
	 * newest view.
	 */
	private static ViewPager rankPager;
	private static LinearLayout rankIndicator;
	private RanklistIssueAdapter adapter;
	private PostRepVOToUIHandler postRepVOToUIHandler = new PostRepVOToUIHandler();

	public static View getRankPager()
	{
		return rankPager;
	}

	public static View getRankIndicator()
	{
		return rankIndicator;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_main_ranklist, container, false);
		rankPager = (ViewPager) view.findViewById(R.id.vp_main_rank);
		rankIndicator = (LinearLayout) view.findViewById(R.id.ll_main_rank_indicator);
		// The pager is given as parent only for layout params; attachToRoot is false because
		// instantiateItem adds the view.
		NoScrollGridView gridView = (NoScrollGridView) inflater.inflate(R.layout.layout_main_rank_grid, rankPager, false);
		adapter = new RanklistIssueAdapter(getActivity(), gridView);
		gridView.setAdapter(adapter);
		final List<View> pages = new ArrayList<View>();
		pages.add(gridView);
		rankPager.setAdapter(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				// Each page is returned as its own key, so an identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View) object);
			}
		});
		// 每页一个圆点
		for (int i = 0; i < pages.size(); i++)
		{
			// With attachToRoot true, each dot is appended into rankIndicator; the single grid
			// page gives exactly one dot.
			inflater.inflate(R.layout.layout_main_rank_dot, rankIndicator, true);
		}
		postRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
		// Fragment.getActivity satisfies IPostRepVOToUI, so the task drops the response while the
		// fragment is not attached and getActivity returns null.
		MainService.addTask(new ZYHCommunicateTask(this, new IssueRankRequestVO()));
		return view;
	}

	@Override
	public void onDestroyView()
	{
		// Removes the listener once the views are torn down, so the handler no longer refers to
		// it.
		postRepVOToUIHandler.setOnReceiveRepVOListener(null);
		super.onDestroyView();
	}

	@Override
	public void postRepVOToUI(RepVO repVO)
	{
		postRepVOToUIHandler.postRepVOToUI(repVO);
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener()
	{
		@Override
		public void onReceiveRepVO(RepVO vo)
		{
			if (vo instanceof IssueRankResponseVO)
			{
				IssueRankResponseVO rankVO = (IssueRankResponseVO) vo;
				if (rankVO.getResult().getRetCode() < 0)
				{
					Toast.makeText(getActivity(), rankVO.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				// The return code, narrowed to int, goes to the adapter along with the records.
				adapter.setData(rankVO.getResultList().getRecords(), (int) rankVO.getResult().getRetCode());
			}
		}
	};
}
