package standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;
import gnnt.MEBS.bankinterface.zhyh.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** Start commands (README): each launches a program's start activity with the stand-in running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** The bank-interface harness: its login screen. */
	@Test
	public void harness() throws Exception {
		StandIn.start();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		StandIn.show(activity, "target/harness.png");
	}

	/** The app: WelcomeActivity, whose terms dialog is its own window, drawn over the welcome screen. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-hdpi")
	public void app() throws Exception {
		StandIn.start();
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = activity.getWindow().getDecorView();
		System.out.println("---- " + activity.getClass().getName() + " ----");
		System.out.print(StandIn.texts(root));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View dialogRoot = dialog.getWindow().getDecorView();
			System.out.println("---- dialog ----");
			System.out.print(StandIn.texts(dialogRoot));
			canvas.drawARGB(128, 0, 0, 0);
			canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
			dialogRoot.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream("target/app.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/app.png");
	}
}
