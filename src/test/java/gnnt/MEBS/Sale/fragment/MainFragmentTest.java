/*
 * Checks MainFragment, which the sale manager places inside the fragment it returns for a function
 * key. The tests cover which navigation buttons a key shows and checks, which tab it opens, the
 * header, the loading dialog, tab switching, an expired session, and back. Each test gets a
 * fragment from the manager started by SaleTests.start(), hosts it with SaleTests.host, and finds
 * MainFragment by its TAG among that fragment's children. Host is a parent fragment that handles
 * back itself, used to check that back is handed on to it.
 */
package gnnt.MEBS.Sale.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.Sale.R;
import gnnt.MEBS.Sale.SaleManager;
import gnnt.MEBS.Sale.SaleTests;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
	private SaleManager manager;

	@Before
	public void setUp() {
		manager = SaleTests.start();
	}

	private static MainFragment main(Fragment manager) {
		return (MainFragment) manager.getChildFragmentManager().findFragmentByTag(MainFragment.TAG);
	}

	/**
	 * Encodes the visible buttons by index, with a star on the checked one. For example, "0 1* 2 3
	 * 8" means buttons 0, 1, 2, 3 and 8 show and button 1 is checked.
	 */
	private static String shown(RadioGroup nav) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nav.getChildCount(); i++) {
			if (nav.getChildAt(i).getVisibility() == View.VISIBLE) {
				sb.append(i).append(nav.getChildAt(i).getId() == nav.getCheckedRadioButtonId() ? "* " : " ");
			}
		}
		return sb.toString().trim();
	}

	/** The key's range decides the buttons shown, the key the one checked and the screen it opens. */
	@Test
	public void navByKeyRange() {
		// Each case holds the key, the expected navigation string and the class of the tab that
		// opens first.
		Object[][] cases = {
				{ E_SaleFunctionKey.Trade_Buy, "0* 1 2 3 8", OrderFragment.class },
				{ E_SaleFunctionKey.Trade_Sell, "0 1* 2 3 8", OrderFragment.class },
				{ E_SaleFunctionKey.Trade_WithDrawOrder, "0 1 2* 3 8", WithDrawOrderFragment.class },
				{ E_SaleFunctionKey.Trade_Inventory, "0 1 2 3* 8", HoldingFragment.class },
				{ E_SaleFunctionKey.Trade_Query, "0 1 2 3 8*", QueryMainFragment.class },
				{ E_SaleFunctionKey.PickBill_AllCommodity, "4* 5", SellCommodityFragment.class },
				{ E_SaleFunctionKey.PickBill_SelectedCommodity, "4 5*", SellCommodityFragment.class },
				{ E_SaleFunctionKey.Business_Subscribe, "6* 7 8", IssueCommodityFragment.class },
				{ E_SaleFunctionKey.Business_SPO, "6 7* 8", CurrentAdditionalPlacementFragment.class },
				{ E_SaleFunctionKey.Business_Query, "6 7 8*", IssueQueryMainFragment.class },
				{ E_SaleFunctionKey.BillManagement_Register, "9* 10 11 12", BillLadingRegisterFragment.class },
				{ E_SaleFunctionKey.BillManagement_Transfer, "9 10* 11 12", ChangeBillLoadingFragment.class },
				{ E_SaleFunctionKey.BillManagement_BillQuery, "9 10 11* 12", BillLadingQueryFragment.class },
				{ E_SaleFunctionKey.BillManagement_FeeQuery, "9 10 11 12*", BillLadingCostQueryFragment.class } };
		for (Object[] c : cases) {
			Fragment fragment = manager.gotoMainTradeViewByFunctionKey((E_SaleFunctionKey) c[0]);
			SaleTests.host(fragment);
			MainFragment main = main(fragment);
			// The child fragment list is null until MainFragment has added a tab, so this waits
			// before taking element 0.
			StandIn.until(() -> main.getChildFragmentManager().getFragments() != null);
			assertEquals(c[0].toString(), c[1], shown((RadioGroup) main.getView().findViewById(R.id.rg_nav)));
			Fragment tab = main.getChildFragmentManager().getFragments().get(0);
			assertEquals(c[2], tab.getClass());
		}
		// without buy or batch picking the buy button is hidden
		SaleTests.style(SaleTests.URL, "0", "0", "0");
		manager.getSaleStyle(SaleTests.URL);
		manager.init(SaleTests.trader(SaleTests.session), SaleTests.URL, SaleTests.FRAMEWORK);
		Fragment fragment = manager.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Sell);
		SaleTests.host(fragment);
		// With the three flags set to 0, button 0 is hidden and the sell button is checked.
		assertEquals("1* 2 3 8", shown((RadioGroup) main(fragment).getView().findViewById(R.id.rg_nav)));
	}

	/** Header, the progress dialog until the commodities are loaded, and switching tabs. */
	@Test
	public void headerLoadingAndTabs() {
		Fragment fragment = manager.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Buy);
		SaleTests.host(fragment);
		// Waits for the first commodity code to show, so the header assertion below runs on a
		// loaded screen.
		StandIn.until(() -> MemoryData.getInstance().initIsFinish() && StandIn.texts(main(fragment).getView()).contains("1001"));
		MainFragment main = main(fragment);
		String texts = StandIn.texts(main.getView());
		assertTrue(texts, texts.startsWith("挂牌市场\n交易账号：\n8001\n买入\n卖出\n撤单\n库存\n查询\n东北大米\n1001\n"));
		// mProgressDialog is the loading dialog of the manager fragment; it is closed once the
		// commodities are loaded.
		assertFalse(((ManagerFragment) fragment).mProgressDialog.isShowing());

		main.getView().findViewById(R.id.rdBtn_holding).performClick();
		StandIn.until(() -> StandIn.texts(main.getView()).contains("可卖数量\n200\n"));
		// Switching tabs hides fragments rather than removing them, so the buy tab is still found
		// by its tag and shows again after its button is clicked.
		Fragment buy = main.getChildFragmentManager().findFragmentByTag("OrderFragment_Buy");
		assertTrue(buy.isHidden());
		main.getView().findViewById(R.id.rdBtn_buy).performClick();
		StandIn.until(() -> !buy.isHidden());
		assertTrue(main.getChildFragmentManager().findFragmentByTag("HoldingFragment").isHidden());

		// an expired session: the loading stays unfinished, its dialog shows and the framework asks for a new login
		manager.init(SaleTests.trader(1), SaleTests.URL, SaleTests.FRAMEWORK);
		ManagerFragment expired = (ManagerFragment) manager.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Buy);
		SaleTests.host(expired);
		StandIn.until(() -> !SaleTests.reLogins.isEmpty());
		// SaleTests.reLogins collects the re-login requests that reach the framework; the first
		// one carries the code and message from the server.
		assertEquals("-103 会话已失效", SaleTests.reLogins.get(0));
		// The dialog stays open because loading never finishes.
		assertTrue(expired.mProgressDialog.isShowing());
		assertFalse(MemoryData.getInstance().initIsFinish());
	}

	/** Back empties the session data and pops the host's stack, or goes to a parent that handles back. */
	@Test
	public void backLeaves() {
		Fragment fragment = manager.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Inventory);
		FragmentActivity activity = SaleTests.host(fragment);
		main(fragment).getView().findViewById(R.id.imgBtn_back).performClick();
		// With a plain activity as parent, back pops the activity's stack and clears the session's
		// user id.
		StandIn.until(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
		assertNull(MemoryData.getInstance().getUserID());
		assertFalse(fragment.isAdded());

		manager.init(SaleTests.trader(SaleTests.session), SaleTests.URL, SaleTests.FRAMEWORK);
		// The second case puts the main screen under a parent that implements I_Fragment.
		Host host = new Host();
		SaleTests.host(host);
		Fragment child = manager.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Inventory);
		// Container id 1 matches the FrameLayout Host creates, and commitNow adds the child at
		// once, before the wait for its view.
		host.getChildFragmentManager().beginTransaction().add(1, child).commitNow();
		StandIn.until(() -> main(child) != null && main(child).getView() != null);
		main(child).getView().findViewById(R.id.imgBtn_back).performClick();
		// The parent's onBackPressed was called, and the session data was cleared as in the first
		// case.
		assertTrue(host.backPressed);
		assertNull(MemoryData.getInstance().getUserID());
	}

	/** A parent that handles back itself, as the trade module's screen does. */
	public static class Host extends Fragment implements I_Fragment {
		/**
		 * Set by onBackPressed so the test can see that the call reached this parent.
		 */
		boolean backPressed;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			FrameLayout layout = new FrameLayout(getActivity());
			// The id that the child transaction in backLeaves adds into.
			layout.setId(1);
			return layout;
		}

		@Override
		public boolean onBackPressed() {
			backPressed = true;
			// Returning true reports back as handled.
			return true;
		}

		/**
		 * Required by I_Fragment and does nothing here.
		 */
		@Override
		public void setTradePrice(String price) {
		}
	}
}
