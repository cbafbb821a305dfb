/*
 * Drives the bill-of-lading query screen in Robolectric, checking its rows, their action entries
 * and what each action changes in the server state. setUp opens the bill-query entry of the sale
 * manager, hosts it, and waits until the session data has loaded and the four bills show. The
 * helpers find the list through the manager's MainFragment child, find a row by the text of its
 * bill-number view, expand it, tap an action by its shown text, and read dialogs and the bill
 * records held by SaleTests.server. The tests edit those records directly and then wait with
 * StandIn.until until the screen shows the change.
 */
package gnnt.MEBS.Sale.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.Sale.R;
import gnnt.MEBS.Sale.SaleTests;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import standin.StandIn;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** On a tall screen, so that every row shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BillLadingQueryFragmentTest {
	/**
	 * The fragment the sale manager returns for the bill-query key; both MainFragment and the
	 * query fragment are found among its descendants.
	 */
	private Fragment manager;
	/**
	 * Set as a side effect of list(), so it is only filled after rows() or row() has run at least
	 * once; the pull step in listRowsAndTheirActions reads it directly.
	 */
	private BillLadingQueryFragment fragment;

	@Before
	public void setUp() {
		manager = SaleTests.start().gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_BillQuery);
		SaleTests.host(manager);
		// Waiting for both conditions keeps every test from starting on an empty or half-loaded
		// list, and it fixes the first order, which the refresh test later sees change.
		StandIn.until(() -> MemoryData.getInstance().initIsFinish() && rows().equals("B2024004 B2024002 B2024001 B2024003"));
	}

	private ListView list() {
		// Two levels of child fragment managers are walked, from manager to MainFragment to
		// BillLadingQueryFragment, each found by its TAG.
		MainFragment main = (MainFragment) manager.getChildFragmentManager().findFragmentByTag(MainFragment.TAG);
		fragment = (BillLadingQueryFragment) main.getChildFragmentManager().findFragmentByTag(BillLadingQueryFragment.TAG);
		// Returns null until the query fragment and its view exist, so rows() can be polled during
		// loading without throwing.
		return fragment == null || fragment.getView() == null ? null
				: ((PullToRefreshListView) fragment.getView().findViewById(R.id.lv_commodity)).getRefreshableView();
	}

	/** The bill numbers of the shown rows, in order. */
	private String rows() {
		StringBuilder sb = new StringBuilder();
		ListView list = list();
		// The null check sits in the loop condition, so a missing list gives an empty string and
		// the wait in setUp simply tries again.
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			// Only children that hold a bill-number view are counted, so list children without one
			// are skipped. ListView children are only the rows laid out on screen, which is why
			// the class runs on a tall screen.
			View id = list.getChildAt(i).findViewById(R.id.tv_bill_loading_id);
			if (id != null) {
				// Joins the numbers with single spaces, for example "B2024004 B2024002".
				sb.append(sb.length() > 0 ? " " : "").append(((TextView) id).getText());
			}
		}
		return sb.toString();
	}

	/**
	 * Unlike rows(), this has no null guard on the list and throws when the bill is not among the
	 * visible children, so a missing row fails the test and names the bill.
	 */
	private View row(String billID) {
		ListView list = list();
		for (int i = 0; i < list.getChildCount(); i++) {
			View id = list.getChildAt(i).findViewById(R.id.tv_bill_loading_id);
			if (id != null && billID.equals(((TextView) id).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(billID + " not shown");
	}

	/** Expands the bill's row (unless it is open) and returns the action entries it shows. */
	private String expand(String billID) {
		// The row is clicked only when its details are hidden, so calling expand on an open row
		// does not click it a second time.
		if (!row(billID).findViewById(R.id.ll_other_info).isShown()) {
			row(billID).performClick();
		}
		// The action entries are filled in after the click, so this waits until ll_btn has a
		// child. The texts of those children, with line breaks turned into spaces, are the result,
		// for example "确认配货 取消配货".
		StandIn.until(() -> ((ViewGroup) row(billID).findViewById(R.id.ll_btn)).getChildCount() > 0);
		return StandIn.texts(row(billID).findViewById(R.id.ll_btn)).replace('\n', ' ').trim();
	}

	private void tap(String billID, String action) {
		// Each candidate view is checked in turn, and the first one that is shown and whose text
		// equals action is clicked, so the visible text decides the view, not its id.
		for (int id : new int[] { R.id.tv_logoff, R.id.tv_set_pwd, R.id.tv_out, R.id.tv_online, R.id.tv_ok, R.id.tv_cancel,
				R.id.tv_choose_no, R.id.tv_choose_no_info, R.id.tv_delivery_info }) {
			TextView view = (TextView) row(billID).findViewById(id);
			if (view.isShown() && view.getText().toString().equals(action)) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError(action + " not shown for " + billID);
	}

	/** The last message dialog shown (progress dialogs come and go around it). */
	private static AlertDialog alert() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Searches from the newest dialog backwards, so the progress dialogs shown after a message
		// dialog do not hide it.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i) instanceof AlertDialog) {
				return (AlertDialog) dialogs.get(i);
			}
		}
		return null;
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static List<Map<String, String>> bills() {
		// The live bill list of trader 8001 in the server state. Changing it changes what the next
		// request returns.
		return SaleTests.server.getState().<Map<String, Map<String, List<Map<String, String>>>>>section("sale").get("bills").get("8001");
	}

	private static Map<String, String> bill(String billID) {
		for (Map<String, String> bill : bills()) {
			if (bill.get("id").equals(billID)) {
				return bill;
			}
		}
		// Null when no bill has the id, so callers that chain get() on the result fail there.
		return null;
	}

	/** Confirms the action's dialog and returns the message of the answer. */
	private String confirm(String question) {
		AlertDialog dialog = alert();
		assertEquals(question, message(dialog));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Compares by identity, so the wait ends only once a newer AlertDialog, the answer, has
		// been shown.
		StandIn.until(() -> alert() != dialog);
		return message(alert());
	}

	private String status(String billID) {
		return ((TextView) row(billID).findViewById(R.id.tv_bill_loading_statue)).getText().toString();
	}

	@Test
	public void listRowsAndTheirActions() {
		String texts = StandIn.texts(row("B2024001"));
		// StandIn.texts ends every view's text with a line break, so labels and values alternate
		// in the order they are laid out.
		assertEquals("东北大米\n已登记\n提单号\nB2024001\n交收数量/比例\n100/1\n交收日期\n2024-06-10\n商品代码\n1001\n", texts);
		assertEquals("撤销 设置密码 确认出库 在线分货 选号", expand("B2024001"));
		assertTrue(StandIn.texts(row("B2024001")).contains("仓库\n哈尔滨一号库\n登记日期\n2024-05-10\n"));
		assertEquals("确认配货 取消配货", expand("B2024002"));
		// Expanding B2024002 closed B2024001's details, so only one row is open at a time.
		assertFalse(row("B2024001").findViewById(R.id.ll_other_info).isShown());
		assertEquals("已选号码 出库信息", expand("B2024003"));
		tap("B2024003", "已选号码");
		StandIn.until(() -> alert() != null);
		assertEquals("已选号码：\nA001,A002", message(alert()));

		// pull to refresh reloads from the stand-in
		bill("B2024003").put("registerDate", "2024-05-20");
		// This read of fragment relies on list() having set it during the earlier calls.
		PullToRefreshListView pull = (PullToRefreshListView) fragment.getView().findViewById(R.id.lv_commodity);
		long time = SystemClock.uptimeMillis();
		// A synthetic drag at x 100: down at y 0, moves to 40, 80 and 600, and up at 600, each
		// event one millisecond after the one before. It pulls far enough to start a refresh.
		int[] ys = { 0, 40, 80, 600, 600 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pull.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, 100, ys[i], 0));
		}
		// After the reload the edited bill is expected first, ahead of the order setUp waited for.
		StandIn.until(() -> rows().equals("B2024003 B2024004 B2024002 B2024001"));
	}

	@Test
	public void billGoneFromTheServerShowsNoActions() {
		// Removes the record on the server side before the row is opened, so its detail request
		// finds nothing and no action entries are shown.
		bills().remove(bill("B2024001"));
		assertEquals("", expand("B2024001"));
	}

	@Test
	public void leavingWhileABillLoadsCrashesNothing() throws Exception {
		// The row click starts a load and the manager is popped straight away. The test passes
		// only when StandIn.uncaught, given the server and the fragment class, returns null for
		// that run.
		assertNull(StandIn.uncaught(SaleTests.server, BillLadingQueryFragment.class, () -> {
			row("B2024001").performClick();
			manager.getFragmentManager().popBackStackImmediate();
		}));
	}

	@Test
	public void actionsChangeTheBillAndReload() {
		expand("B2024001");
		tap("B2024001", "撤销");
		assertEquals("提单撤销成功", confirm("确定撤销该提单吗？"));
		StandIn.until(() -> status("B2024001").equals("已撤销"));
		// The server record's status code after the revoke, matching the "已撤销" the row now shows.
		assertEquals("1", bill("B2024001").get("status"));

		expand("B2024004");
		tap("B2024004", "确认出库");
		assertEquals("确认出库成功", confirm("确定该提单出库吗？"));
		StandIn.until(() -> status("B2024004").equals("已出库"));

		expand("B2024002");
		tap("B2024002", "取消配货");
		assertEquals("取消配货成功", confirm("确定取消配货吗？"));
		StandIn.until(() -> status("B2024002").equals("已登记"));

		// The cancel above set the bill back to "已登记"; setting status 5 on the server record makes
		// 确认配货 available again for the next step.
		bill("B2024002").put("status", "5");
		expand("B2024002");
		tap("B2024002", "确认配货");
		assertEquals("确认配货成功", confirm("确定确认配货吗？"));
		StandIn.until(() -> status("B2024002").equals("已配货"));
	}

	/** The pick-up password: at least 8 characters, letters and digits, confirmed. */
	@Test
	public void setPasswordRules() {
		expand("B2024001");
		tap("B2024001", "设置密码");
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		// The password form opens as its own window rather than as a dialog, so it is taken as the
		// newest window view.
		View popup = windows.get(windows.size() - 1);
		assertEquals("B2024001", ((TextView) popup.findViewById(R.id.tv_bill_loading_id)).getText().toString());
		EditText password = (EditText) popup.findViewById(R.id.edt_password);
		EditText confirm = (EditText) popup.findViewById(R.id.edt_confirm);
		// Each case holds a password, its confirmation and the expected toast. "abcd-1234" has
		// both letters and digits and is still refused.
		String[][] cases = { { "", "", "不能为空" }, { "abc1234", "abc1234", "密码至少8位，且须同时包含字母和数字" },
				{ "abcdefgh", "abcdefgh", "密码至少8位，且须同时包含字母和数字" }, { "12345678", "12345678", "密码至少8位，且须同时包含字母和数字" },
				{ "abcd-1234", "abcd-1234", "密码至少8位，且须同时包含字母和数字" }, { "abcd1234", "", "确认密码不能为空" },
				{ "abcd1234", "abcd1235", "两次输入的密码不一致" } };
		for (String[] c : cases) {
			password.setText(c[0]);
			confirm.setText(c[1]);
			popup.findViewById(R.id.btn_ok).performClick();
			// The inputs go into the failure message so a failing case can be told apart.
			assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
		}
		assertEquals("", bill("B2024001").get("password"));
		password.setText("1abc2def");
		confirm.setText("1abc2def");
		popup.findViewById(R.id.btn_ok).performClick();
		StandIn.until(() -> alert() != null);
		assertEquals("提货密码设置成功", message(alert()));
		// Only the valid pair reaches the server, and its value is stored as entered.
		assertEquals("1abc2def", bill("B2024001").get("password"));
		assertFalse(popup.isAttachedToWindow());
	}

	/** Online distribution, choose numbers and delivery info open over the list; their back returns to it. */
	@Test
	public void pagesOpenOverTheListAndBackReturns() {
		String[][] cases = { { "B2024001", "在线分货", "在线分货 B2024001" }, { "B2024001", "选号", "选号 B2024001" },
				{ "B2024003", "出库信息", "出库信息 B2024003" } };
		for (String[] c : cases) {
			expand(c[0]);
			tap(c[0], c[1]);
			// The page is pushed on the manager's own child fragment manager, so a back stack
			// count of 1 means it has opened.
			StandIn.until(() -> manager.getChildFragmentManager().getBackStackEntryCount() == 1);
			List<Fragment> fragments = manager.getChildFragmentManager().getFragments();
			// The page that has just opened is taken as the last fragment in that list.
			Fragment page = fragments.get(fragments.size() - 1);
			assertEquals(c[2], ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
			if (page instanceof ChooseNoFragment) {
				// The choose-number page gets the bill's commodity code and quantity, 1001 and
				// 100, the same values the B2024001 row shows.
				assertEquals("1001 100", page.getArguments().getString("COMMODITY_ID") + " " + page.getArguments().getLong("HOLDING_SUM"));
			}
			page.getView().findViewById(R.id.imgBtn_back).performClick();
			StandIn.until(() -> manager.getChildFragmentManager().getBackStackEntryCount() == 0);
			// Back pops the page from the manager's stack and leaves the list in place, so the
			// same row is shown again.
			assertTrue(row(c[0]).isShown());
		}
	}
}
