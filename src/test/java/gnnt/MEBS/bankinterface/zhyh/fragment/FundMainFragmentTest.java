/*
 * Tests of the FundMainActivity hub itself. One test checks what the hub caches and shows after
 * firm 8001 logs in. The other checks that leaving the hub before its bank-list requests answer
 * makes no worker thread of FundMainFragment throw uncaught.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import gnnt.MEBS.bankinterface.zhyh.BankHarness;
import gnnt.MEBS.bankinterface.zhyh.activity.FundMainActivity;
import gnnt.zhyh.bankinterface.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FundMainFragmentTest {

	@Before
	public void setUp() {
		BankHarness.start();
	}

	@Test
	public void hubCachesBankListsAndTabsMoveWithPager() {
		FundMainActivity hub = BankHarness.hub("8001", "111111").get();
		// 8001 has a funds password: no set screen over the hub
		assertNull(hub.getSupportFragmentManager().findFragmentByTag("changepwd"));
		SharedPreferences cache = hub.getSharedPreferences("local_banks", Context.MODE_PRIVATE);
		for (String type : new String[] {"in_local_banks", "out_local_banks", "bal_local_banks"}) {
			// Each of the three cached lists is stored as text in the "local_banks" preferences,
			// and each must contain bank 18.
			assertTrue(type, cache.getString(type, "").contains("\"bankId\":\"18\""));
		}
		ViewPager pager = hub.findViewById(R.id.b_viewpager);
		RadioGroup tabs = hub.findViewById(R.id.bank_group);
		// Tabs and pager move together both ways: checking the fourth radio shows page 3, and
		// paging to 1 checks the out-fund radio.
		tabs.check(R.id.b_rdBtn_water_acct_query);
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(R.id.b_rdBtn_out_fund, tabs.getCheckedRadioButtonId());
	}

	@Test
	public void leavingBeforeTheBankListsArriveCrashesNothing() throws Exception {
		Intent intent = BankHarness.login("8001", "111111");
		// uncaught holds back the server's answers while the hub is built, set up and destroyed,
		// so the replies reach a destroyed fragment. Null means nothing was thrown.
		assertNull(StandIn.uncaught(BankHarness.server, FundMainFragment.class,
				() -> Robolectric.buildActivity(FundMainActivity.class, intent).setup().pause().stop().destroy()));
	}
}
