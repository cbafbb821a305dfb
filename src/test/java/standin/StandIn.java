/*
 * Helpers the tests share. They start StandInServer as the JVM's HTTP proxy and run Robolectric's
 * main looper until a condition holds. They also catch exceptions thrown uncaught by worker
 * threads, collect the texts of shown views, and draw a screen with its dialog into a PNG. Work
 * done on other threads reaches the views only through the main looper, which is why tests wait
 * with until rather than asserting at once.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Test helpers: the stand-in server as the HTTP proxy, waiting on the app's worker threads, screen texts and shots. */
public class StandIn {

	/** Starts (or reseeds) the stand-in and points the JVM's HTTP at it. */
	public static StandInServer start() {
		try {
			// Checked exceptions are wrapped as IllegalStateException, so callers need no throws
			// clause.
			return StandInServer.startAsProxy();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void until(Callable<Boolean> condition) {
		// Deadline of 10000 ms from the first call.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				// The looper is idled before each check, so a condition met by already-posted
				// tasks returns at once, without sleeping.
				ShadowLooper.idleMainLooper();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not met in time");
				}
				// 20 ms between polls, so worker threads can post their results.
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the action while the stand-in holds back its answers, then lets them go and waits for the
	 * worker threads of the given class; returns what they threw uncaught, or null.
	 */
	public static Throwable uncaught(StandInServer server, Class<?> worker, Runnable action) throws InterruptedException {
		AtomicReference<Throwable> crash = new AtomicReference<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler sees uncaught exceptions from every thread but keeps only the last
		// one. The previous handler is put back in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
		try {
			List<Thread> workers = new ArrayList<Thread>();
			// Workers are looked for while the server's monitor is held, so they are still waiting
			// for their answers and can be found alive.
			synchronized (server) {
				action.run();
				for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
					for (StackTraceElement frame : thread.getValue()) {
						// A thread counts as a worker when any of its frames belongs to a nested
						// or anonymous class of the given class, such as FundMainFragment$1.
						if (frame.getClassName().startsWith(worker.getName() + "$")) {
							workers.add(thread.getKey());
							break;
						}
					}
				}
			}
			if (workers.isEmpty()) {
				// Fails when the action started no such worker, since there would then be nothing
				// to check.
				throw new AssertionError("no worker of " + worker.getName());
			}
			for (Thread thread : workers) {
				// Waits up to 10 s for each worker.
				thread.join(10000);
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		return crash.get();
	}

	/** The texts of the shown views, one a line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		texts(view, sb);
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		// Skipping a view that is not shown also skips its whole subtree, so hidden rows add no
		// text.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out, so no blank lines appear.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/** Prints the screen's texts and writes its PNG (native graphics mode), a shown dialog drawn over it. */
	public static void show(Activity activity, String png) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("---- " + activity.getClass().getName() + " ----");
		System.out.print(texts(root));
		// Uses the root's laid-out size; a root with zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View dialogRoot = dialog.getWindow().getDecorView();
			System.out.println("---- dialog ----");
			System.out.print(texts(dialogRoot));
			// Dims the screen with black at alpha 128 of 255 before drawing the dialog.
			canvas.drawARGB(128, 0, 0, 0);
			// Centres the dialog: with a 720 px wide root and a 600 px wide dialog, it is shifted
			// 60 px right.
			canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
			dialogRoot.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png);
	}
}
