/*
 * Tests of the flow query page, the fourth tab (index 3). They cover the date range, the list and
 * its empty view, expanding a row's details, the date-order check, and a failed query emptying a
 * list that was already shown.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.bankinterface.zhyh.BankHarness;
import gnnt.zhyh.bankinterface.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WaterAcctQueryFragmentTest {

	private View page;
	private ListView list;

	@Before
	public void setUp() {
		BankHarness.start();
		// Logs in as 8001 and opens page 3 of the hub; the list is read from this page's view.
		page = BankHarness.tab(BankHarness.hub("8001", "111111").get(), R.id.b_rdBtn_water_acct_query, 3);
		list = page.findViewById(R.id.b_lv_swiftumber);
	}

	/** Queries from the given start date to today and waits for the two seeded records. */
	private void querySince2024() {
		((TextView) page.findViewById(R.id.b_tv_start_date)).setText("2024-3-1");
		page.findViewById(R.id.b_iv_query).performClick();
		// Two records are dated after 2024-3-1, so the query is done when the list has two rows.
		StandIn.until(() -> list.getChildCount() == 2);
	}

	@Test
	public void recordsBetweenDatesWithNamesAndDetails() {
		// today: no records
		page.findViewById(R.id.b_iv_query).performClick();
		// Both dates start at today and no record is dated today, so the empty view shows.
		StandIn.until(() -> page.findViewById(R.id.b_ll_list_empty).getVisibility() == View.VISIBLE);

		querySince2024();
		assertEquals(View.GONE, page.findViewById(R.id.b_ll_list_empty).getVisibility());
		String rows = StandIn.texts(list);
		// Amounts are shown grouped by thousands with two decimals, and directions and results are
		// shown as words.
		for (String shown : new String[] {"1001", "平安银行", "入金", "20,000.00", "成功", "1002", "出金", "5,000.00"}) {
			assertTrue(shown, rows.contains(shown));
		}
		View details = list.getChildAt(0).findViewById(R.id.b_ll_fund_note_date);
		assertEquals(View.GONE, details.getVisibility());
		shadowOf(list).performItemClick(0);
		// Clicking a row expands its hidden details, which hold the full time of the record.
		assertEquals(View.VISIBLE, details.getVisibility());
		assertTrue(StandIn.texts(list).contains("2024-03-05 10:20:00"));

		((TextView) page.findViewById(R.id.b_tv_start_date)).setText("2030-1-1");
		page.findViewById(R.id.b_iv_query).performClick();
		// A start date after the end date is refused with a toast, and no query is sent.
		assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedQueryAfterShownListEmptiesIt() throws Exception {
		querySince2024();
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// The socket is closed at once, so nothing listens on its port. With the HTTP proxy
		// pointed there, the next query cannot connect.
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		String message = BankHarness.alertAfter(() -> page.findViewById(R.id.b_iv_query).performClick());
		assertTrue(message, message.startsWith("通讯失败"));
		// The failure alert comes with the list emptied, not left showing the earlier rows.
		assertEquals(0, list.getCount());
	}
}
