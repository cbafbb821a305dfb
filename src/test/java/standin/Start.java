/*
 * Two tests that each launch a start activity with StandInServer running. Each prints the screen's
 * texts and writes a PNG through StandIn.show. Native graphics mode makes the drawing real pixels,
 * so the picture shows the screen.
 */
package standin;

import android.app.Activity;

import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;
import gnnt.MEBS.bankinterface.zhyh.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Start commands (README): each launches a program's start activity with the stand-in running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** The bank-interface harness: its login screen. */
	@Test
	public void harness() throws Exception {
		StandIn.start();
		// setup creates, starts and resumes the activity, so its views are laid out before they
		// are drawn.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		StandIn.show(activity, "target/harness.png");
	}

	/** The app: WelcomeActivity, whose terms dialog is its own window, drawn over the welcome screen. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-hdpi")
	public void app() throws Exception {
		StandIn.start();
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The 360x640 dp hdpi screen, at 1.5 px per dp, gives a 540x960 px picture.
		StandIn.show(activity, "target/app.png");
	}
}
