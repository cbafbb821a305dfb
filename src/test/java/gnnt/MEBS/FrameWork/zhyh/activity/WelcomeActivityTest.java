/*
 * Robolectric tests of WelcomeActivity and the screens it leads to: the terms dialog, the
 * first-start guide, direct entry on later starts, and the toast for small screens. Agreement and
 * first-load status persist through SharedPreferenceUtils, so each part of a test depends on what
 * the earlier parts stored. ShadowDialog.getLatestDialog is compared by identity to tell whether a
 * launch showed a new dialog.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Constants;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.bankinterface.zhyh.ActivitysManager;
import standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void setUp() {
		// Shared reset so static app state and seeded data are fresh for each test.
		MainActivityTest.reset();
	}

	/**
	 * Gives the class name of the next started activity, or null when nothing was started, so
	 * tests can assert that no navigation happened.
	 */
	private static String started(android.app.Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void termsDialogCancelShowsItAgainAgreeIsKept() {
		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView terms = (TextView) dialog.findViewById(R.id.tv_terms);
		// The terms text is a Spanned carrying two URLSpans: the service URL first, then the
		// privacy URL.
		URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
		assertEquals(2, links.length);
		assertEquals(Constants.SERVICE_URL, links[0].getURL());
		assertEquals(Constants.PRIVATE_URL, links[1].getURL());
		assertEquals("同意并继续", ((TextView) dialog.findViewById(R.id.btn_agree)).getText().toString());

		// Cancel closes the app and stores nothing.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(first.isFinishing());
		// Cancel stores no agreement and starts nothing, so the next launch has to ask again.
		assertNull(started(first));

		WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Dialog again = ShadowDialog.getLatestDialog();
		// A different, showing dialog proves the second launch asked again.
		assertTrue(again != dialog && again.isShowing());
		again.findViewById(R.id.btn_agree).performClick();
		assertTrue(second.isFinishing());
		// Agreeing finishes the welcome screen and stores the agreement.
		assertTrue(new SharedPreferenceUtils(second).getAgreeTerms());

		// Agreed: no dialog any more.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// The latest dialog is still the earlier one, so the third launch showed none.
		assertSame(again, ShadowDialog.getLatestDialog());
	}

	@Test
	public void firstStartGoesThroughTheGuideLaterStartsStraightToInit() {
		// A main screen restored by the system, before the welcome screen ran, goes back to it.
		ActivitysManager.getInstance().setStop(true);
		// With the stop flag set, MainActivity finishes at once and starts WelcomeActivity
		// instead.
		MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(restored.isFinishing());
		assertEquals(WelcomeActivity.class.getName(), started(restored));

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
		// On the first start, agreeing sets isFirstOpen, clears the stop flag and opens the guide.
		assertTrue(MemoryData.getInstance().isFirstOpen());
		assertFalse(ActivitysManager.getInstance().getStop());
		Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		guide.findViewById(R.id.btn_guide_start).performClick();
		// The guide's start button records that first load is over; later launches read this and
		// skip the guide.
		assertFalse(new SharedPreferenceUtils(guide).isFirstLoad());
		assertTrue(guide.isFinishing());
		Intent initIntent = shadowOf(guide).getNextStartedActivity();
		assertEquals(SingleInitActivity.class.getName(), initIntent.getComponent().getClassName());

		final SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class, initIntent).setup().get();
		// Waits for init to finish so its started intent is in place.
		StandIn.until(init::isFinishing);
		assertEquals(MainActivity.class.getName(), started(init));

		WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// isFirstOpen is false once the guide has run, and the welcome screen goes straight to
		// SingleInitActivity.
		assertFalse(MemoryData.getInstance().isFirstOpen());
		assertEquals(SingleInitActivity.class.getName(), started(later));
		assertTrue(later.isFinishing());
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void lowResolutionScreenGetsTheToast() {
		// Terms are agreed beforehand so no dialog appears and only the size check runs.
		new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).setAgreeTerms();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// At 320x480 dp and mdpi, the fenbianlv toast appears.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fenbianlv), ShadowToast.getTextOfLatestToast());

		// The toast record is cleared, so a null latest toast means the 360x640 dp hdpi launch
		// showed none.
		ShadowToast.reset();
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-hdpi");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertNull(ShadowToast.getLatestToast());
	}
}
