/*
 * Tests NewsDetailActivity's WebViewClient by calling its callbacks in the order a load would,
 * reading the state through Robolectric's ShadowWebView. They check four behaviours: the error
 * layout after a failed load, a tap that retries, a failed subresource that leaves the page shown,
 * and a link no app handles. Finally the back button finishes the activity.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import gnnt.MEBS.newsprodamation.zhyh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

	private static final String URL = "http://news.example/notice/1.html";

	@Test
	public void opensThePageFailedLoadShowsErrorTapRetriesBackCloses() {
		NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, NewsDetailActivity.getStartIntent(
				RuntimeEnvironment.getApplication(), URL, "公告", "摘要", "http://news.example/notice/1.png")).setup().get();
		WebView webView = ((PullToRefreshWebView) page.findViewById(R.id.webview_news)).getRefreshableView();
		ShadowWebView shadow = shadowOf(webView);
		// Creating the activity loads the URL given in the start intent.
		assertEquals(URL, shadow.getLastLoadedUrl());

		View error = page.findViewById(R.id.layout_error);
		WebViewClient client = shadow.getWebViewClient();
		// a failed load shows the error layout; a tap loads the page again
		client.onPageStarted(webView, URL, null);
		client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
		client.onPageFinished(webView, URL);
		// The error layout shows once the failed load has finished.
		assertEquals(View.VISIBLE, error.getVisibility());
		error.performClick();
		assertEquals(URL, shadow.getLastLoadedUrl());
		// The tap loads the URL again and stops the layout taking further taps while that load
		// runs.
		assertFalse(error.isClickable());
		client.onPageStarted(webView, URL, null);
		client.onPageFinished(webView, URL);
		// A load that finishes without error hides the layout again.
		assertEquals(View.GONE, error.getVisibility());

		// an image of the page that fails leaves the page shown
		WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
				new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
		// The proxied request answers false to isForMainFrame and null to everything else, so the
		// HTTP error below concerns only a subresource of the page.
		client.onPageStarted(webView, URL, null);
		client.onReceivedHttpError(webView, image, null);
		client.onPageFinished(webView, URL);
		assertEquals(View.GONE, error.getVisibility());

		// a link that no app opens leaves the page as it is
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// The client still reports the URL as handled and the page stays open.
		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=news"));
		assertFalse(page.isFinishing());

		page.findViewById(R.id.imgBtn_back).performClick();
		assertTrue(page.isFinishing());
	}
}
