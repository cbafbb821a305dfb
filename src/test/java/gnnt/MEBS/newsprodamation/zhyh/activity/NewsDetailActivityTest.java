package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.view.View;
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
		assertEquals(URL, shadow.getLastLoadedUrl());

		View error = page.findViewById(R.id.layout_error);
		WebViewClient client = shadow.getWebViewClient();
		// a failed load shows the error layout; a tap loads the page again
		client.onPageStarted(webView, URL, null);
		client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
		client.onPageFinished(webView, URL);
		assertEquals(View.VISIBLE, error.getVisibility());
		error.performClick();
		assertEquals(URL, shadow.getLastLoadedUrl());
		assertFalse(error.isClickable());
		client.onPageStarted(webView, URL, null);
		client.onPageFinished(webView, URL);
		assertEquals(View.GONE, error.getVisibility());

		page.findViewById(R.id.imgBtn_back).performClick();
		assertTrue(page.isFinishing());
	}
}
