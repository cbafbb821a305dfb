/*
 * Robolectric tests of the login that ends in WXEntryActivity: an auth code arrives in the
 * starting intent, and the tests check what MemoryData holds afterwards, which activities finish
 * and which start next. The success case walks from the main screen's user centre through
 * LoginActivity and InitActivity back to MainActivity. The refused case checks the toast and that
 * nothing is stored or started. Each test begins with MainActivityTest.reset so that static app
 * state left by other tests does not leak in.
 */
package gnnt.MEBS.FrameWork.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.InitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.LoginActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivityTest;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Before
	public void setUp() {
		MainActivityTest.reset();
	}

	/** WeChat starts WXEntryActivity with the auth code. */
	private static WXEntryActivity wechatReturns(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra(WXEntryActivity.EXTRA_CODE, code);
		final WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		// Waits until the entry activity finishes, which it does for an accepted and a refused
		// code alike, so callers inspect it only once it is done.
		StandIn.until(entry::isFinishing);
		return entry;
	}

	@Test
	public void loginFromTheUserCentreThroughWeChat() {
		ActivityController<MainActivity> controller = MainActivityTest.launchMain();
		MainActivity main = controller.get();
		main.findViewById(R.id.rdbtn_my).performClick();
		// Given a condition that already holds, so it returns right after the tab click has been
		// handled, before the user-centre views are looked up.
		StandIn.until(() -> true);
		TextView user = (TextView) main.findViewById(R.id.tv_user);
		View login = main.findViewById(R.id.btn_login);
		assertEquals("未登录", user.getText().toString());
		login.performClick();
		Intent loginIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		// The login screen is built here so the test can later check that an accepted code
		// finishes it too.
		LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();

		WXEntryActivity entry = wechatReturns("wx-code-8001");
		LogonUserInfo logonUserInfo = MemoryData.getInstance().getLogonUserInfo();
		assertEquals("P8001", logonUserInfo.getPinsCode());
		// The session ID is only checked to be positive; its exact value comes from the seeded
		// data.
		assertTrue(logonUserInfo.getSessionID() > 0);
		assertTrue(loginActivity.isFinishing());
		// WXEntryActivity itself starts InitActivity; the main screen is not opened directly.
		Intent initIntent = shadowOf(entry).getNextStartedActivity();
		assertEquals(InitActivity.class.getName(), initIntent.getComponent().getClassName());

		// InitActivity loads again and brings the main screen back, whose user centre shows the user.
		final InitActivity init = Robolectric.buildActivity(InitActivity.class, initIntent).setup().get();
		StandIn.until(init::isFinishing);
		// The intent InitActivity started is handed to the existing MainActivity through
		// newIntent, between pause and resume, so the TextView and button captured before login
		// must now show the logged-in state.
		controller.pause().newIntent(shadowOf(init).getNextStartedActivity()).resume();
		assertEquals("已登录：P8001", user.getText().toString());
		assertEquals(View.GONE, login.getVisibility());
	}

	@Test
	public void refusedCodeToastsTheMessageAndCloses() {
		WXEntryActivity entry = wechatReturns("wx-code-expired");
		assertEquals("微信授权失败，请重新登录", ShadowToast.getTextOfLatestToast());
		assertNull(MemoryData.getInstance().getLogonUserInfo());
		// A refused code starts no activity at all, so the login screen stays where it was.
		assertNull(shadowOf(entry).getNextStartedActivity());
	}
}
