/*
 * Robolectric tests of the adapter behind the home tab's rank grid. setUp launches the main
 * screen, opens the home tab and waits until the rank pager's first page holds six cells, then
 * keeps that grid. One test checks the rows built from the seeded ranks: text, colours, medal and
 * status images. The other calls setData directly to check the count rules and reuse of the "more"
 * cell.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivityTest;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainRanklistFragment;
import gnnt.MEBS.FrameWork.zhyh.view.NoScrollGridView;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.IssueRankResponseVO.IssueRankInfo;
import standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RanklistIssueAdapterTest {

	private MainActivity main;
	/**
	 * The first page of the rank pager, taken after setUp's wait.
	 */
	private NoScrollGridView grid;

	@Before
	public void setUp() {
		MainActivityTest.reset();
		main = MainActivityTest.launchMain().get();
		main.findViewById(R.id.rdbtn_main).performClick();
		// Rows arrive after the tab click, so the wait checks that the pager exists, has a page,
		// and that the page has exactly six cells.
		StandIn.until(() -> MainRanklistFragment.getRankPager() != null
				&& ((ViewGroup) MainRanklistFragment.getRankPager()).getChildCount() > 0
				&& ((ViewGroup) ((ViewGroup) MainRanklistFragment.getRankPager()).getChildAt(0)).getChildCount() == 6);
		grid = (NoScrollGridView) ((ViewGroup) MainRanklistFragment.getRankPager()).getChildAt(0);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private int color(View row, int id) {
		return ((TextView) row.findViewById(id)).getCurrentTextColor();
	}

	private int color(int id) {
		return main.getResources().getColor(id);
	}

	/** The drawable an image view shows, or 0 when it is hidden. */
	private int image(View row, int id) {
		ImageView image = (ImageView) row.findViewById(id);
		// getCreatedFromResId gives the resource id the drawable came from, so results compare
		// directly with R.drawable ids.
		return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
	}

	@Test
	public void homeTabShowsTheStandInsRanks() {
		// 示例发售市场 +0.0123 交易中, 华东农产品 -0.0250 节间休息, 西部文化艺术 0 交易结束, 南方茶叶 no value 未开市, 北方粮油 +0.0871
		View first = grid.getChildAt(0);
		assertEquals("示例发售市场", text(first, R.id.iv_main_rankitem_marketname));
		assertEquals("1285.60万", text(first, R.id.main_rankitem_value));
		// The change value is scaled by 100 and shown with two decimals: 0.0123 gives 1.23%, shown
		// in red.
		assertEquals("1.23%", text(first, R.id.tv_main_rankitem_updown));
		assertEquals(color(R.color.red_rank), color(first, R.id.tv_main_rankitem_updown));
		assertEquals(color(R.color.red_rank), color(first, R.id.main_rankitem_value));
		assertEquals(R.drawable.main_ranklist_gold, image(first, R.id.iv_main_rank_medal));
		assertEquals(R.drawable.main_ranklist_tradeing, image(first, R.id.iv_trade_status));

		View second = grid.getChildAt(1);
		assertEquals("华东农产品", text(second, R.id.iv_main_rankitem_marketname));
		// A negative value keeps its sign, so -0.0250 gives -2.50% and is shown in green.
		assertEquals("-2.50%", text(second, R.id.tv_main_rankitem_updown));
		assertEquals(color(R.color.green_rank), color(second, R.id.tv_main_rankitem_updown));
		assertEquals(R.drawable.main_ranklist_silver, image(second, R.id.iv_main_rank_medal));
		assertEquals(R.drawable.main_ranklist_rest, image(second, R.id.iv_trade_status));

		View third = grid.getChildAt(2);
		// A value of exactly zero still prints two decimals, in gray.
		assertEquals("0.00%", text(third, R.id.tv_main_rankitem_updown));
		assertEquals(color(R.color.gray_rank_mn), color(third, R.id.tv_main_rankitem_updown));
		assertEquals(R.drawable.main_ranklist_copper, image(third, R.id.iv_main_rank_medal));
		assertEquals(R.drawable.main_ranklist_tradeover, image(third, R.id.iv_trade_status));

		View fourth = grid.getChildAt(3);
		// A missing value prints "--", and both the change and the money text are gray.
		assertEquals("--", text(fourth, R.id.tv_main_rankitem_updown));
		assertEquals(color(R.color.gray_rank_mn), color(fourth, R.id.tv_main_rankitem_updown));
		assertEquals(color(R.color.gray_rank_mn), color(fourth, R.id.main_rankitem_value));
		// The fourth row hides both its medal and its status image; medals show only on the first
		// three rows.
		assertEquals(0, image(fourth, R.id.iv_main_rank_medal));
		assertEquals(0, image(fourth, R.id.iv_trade_status));

		assertEquals("8.71%", text(grid.getChildAt(4), R.id.tv_main_rankitem_updown));
		// six ranks from the stand-in: five rows and the "more" cell
		assertEquals(main.getString(R.string.rank_more), ((TextView) grid.getChildAt(5)).getText().toString());
	}

	private static List<IssueRankInfo> ranks(int count) {
		List<IssueRankInfo> ranks = new ArrayList<IssueRankInfo>();
		for (int i = 0; i < count; i++) {
			// Gson accepts the unquoted keys and single quotes of this JSON; every row is the same
			// market with a small positive change.
			ranks.add(new Gson().fromJson("{MARKET_ID:'2',UP_VALUE:'0.01',MONEY:'1万',STATUS:'交易中'}", IssueRankInfo.class));
		}
		return ranks;
	}

	@Test
	public void moreCellOnlyFromFiveRanks() {
		RanklistIssueAdapter adapter = (RanklistIssueAdapter) grid.getAdapter();
		// The "more" cell is kept so later calls can be checked against this same instance.
		View more = adapter.getView(5, null, grid);
		// Below five ranks the count equals the list size, with no extra cell.
		adapter.setData(ranks(3), 0);
		assertEquals(3, adapter.getCount());
		adapter.setData(ranks(4), 0);
		assertEquals(4, adapter.getCount());
		// With four ranks, position 3 is an ordinary row, not the kept "more" cell.
		assertNotSame(more, adapter.getView(3, null, grid));
		adapter.setData(ranks(5), 0);
		// Five or more ranks give five rows plus the "more" cell, so eight ranks are also capped
		// at six.
		assertEquals(6, adapter.getCount());
		// The "more" cell is reused: position 5 returns the same view as before.
		assertSame(more, adapter.getView(5, null, grid));
		adapter.setData(ranks(8), 0);
		assertEquals(6, adapter.getCount());
		// null keeps the rows, an empty list clears them
		adapter.setData(null, 0);
		assertEquals(6, adapter.getCount());
		adapter.setData(ranks(0), 0);
		assertEquals(0, adapter.getCount());
	}
}
