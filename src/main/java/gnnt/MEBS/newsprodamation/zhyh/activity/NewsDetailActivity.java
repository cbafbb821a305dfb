/*
 * Shows one web page in a WebView hosted by a pull-to-refresh container whose pull gesture is
 * switched off. Callers build the launch Intent with getStartIntent; onCreate reads those extras,
 * sets up the views and settings, then loads the URL. The WebViewClient routes links either into
 * the same view or to other apps, tracks load failures in mIsLoadError, and at page end swaps in a
 * tappable error layout that reloads the page. The lifecycle callbacks pause, resume and tear down
 * the WebView.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import gnnt.MEBS.Widget.ProgressDialog;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.R;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = NewsDetailActivity.class.getSimpleName();
    /**
     * A page whose title contains this text counts as failed in onPageFinished, even when no error
     * callback fired.
     */
    public static final String ERROR_404 = "404 Not Found";
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";
    public static final String EXTRA_IMG_URL = "EXTRA_IMG_URL";
    private PullToRefreshWebView mWebViewContainer;
    private WebView mWebView;
    private ImageButton mBtnBack;
    private TextView mBtnShare;
    private LinearLayout mLayoutError;
    private ProgressDialog mProgressDialog;
    private String mUrl;
    private String mTitle;
    private String mDescription;
    private String mImgUrl;
    /**
     * Cleared in onPageStarted, set by the error callbacks and read in onPageFinished, so it
     * reflects only the latest load.
     */
    private boolean mIsLoadError = false;
    /**
     * Puts the four values under the same keys that initShareSDK reads back, so the keys in both
     * places must change together.
     */
    public static Intent getStartIntent(Context context, String url, String title,
                                        String description, String imgUrl){
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_activity_news_detail);
        // Both steps must come before loadUrl: the extras supply mUrl, and initView is what
        // assigns mWebView, so reordering would load a null URL or dereference a null view.
        initShareSDK(getIntent());
        initView();
        mWebView.loadUrl(mUrl);
        GnntLog.i(TAG, "Open url:"+mUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
        // pauseTimers acts on every WebView in the process, not only this one, which is why it is
        // paired with resumeTimers in onResume.
        mWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onResume();
        }
        mWebView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is blanked and detached from its container before it is destroyed; the stop,
        // cache clear and destroy calls sit in a try that ignores any exception, so a failure
        // there does not escape onDestroy.
        mWebView.loadUrl("about:blank");
        mWebView.removeAllViews();
        mWebViewContainer.removeView(mWebView);
        try{
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.destroy();
        }catch (Exception e){
        }
    }

    /**
     * Copies the four extras into fields; any extra that is absent leaves its field null.
     */
    private void initShareSDK(Intent intent) {
        mUrl = intent.getStringExtra(EXTRA_URL);
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        mDescription = intent.getStringExtra(EXTRA_DESCRIPTION);
        mImgUrl = intent.getStringExtra(EXTRA_IMG_URL);
    }

    private void initView(){
        mBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mBtnShare = (TextView) findViewById(R.id.tv_share);
        mWebViewContainer = (PullToRefreshWebView) findViewById(R.id.webview_news);
        mProgressDialog = new ProgressDialog(this);
        mLayoutError = (LinearLayout) findViewById(R.id.layout_error);
        mBtnBack.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mLayoutError.setOnClickListener(this);
        mWebViewContainer.setMode(PullToRefreshBase.Mode.DISABLED);//禁用下拉刷新
        // The WebView is the container's inner refreshable view, so the client, download listener
        // and settings below all apply to the same view that onDestroy removes.
        mWebView = mWebViewContainer.getRefreshableView();
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setDownloadListener(mDownloadListener);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); //启用js
        webSettings.setSupportZoom(true);//可缩放
        webSettings.setBuiltInZoomControls(true);//显示缩放控件
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setAppCacheEnabled(false);//不使用应用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，仅从网络获取数据
        // On later platforms the on-screen zoom buttons are hidden, while the pinch zoom enabled
        // by setBuiltInZoomControls stays on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Mail, map and phone links, any scheme other than http or https, and any address
            // ending in .apk go to an external app through ACTION_VIEW; for example, an https
            // address ending in .apk is sent out despite its scheme. Every other address loads in
            // this view, and returning true in both cases stops the WebView from handling the
            // navigation itself.
            if(url != null && url.startsWith("mailto:") || url.startsWith("geo:")
                    || url.startsWith("tel:") || (!url.startsWith("https://") && !url.startsWith("http://")) || url.endsWith(".apk")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    GnntLog.i(TAG, "no app for:" + url);
                }
            }else {
                mWebView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mIsLoadError = false;
            mProgressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A null title becomes an empty string so the contains check below cannot throw.
            String title = view.getTitle()==null?"":view.getTitle();
            if (mIsLoadError || title.contains(ERROR_404)){
                mLayoutError.setVisibility(View.VISIBLE);
                // Made clickable again because onClick turns clicking off after a retry tap, so
                // the next failure needs the layout tappable once more.
                mLayoutError.setClickable(true);
            }else {
                mLayoutError.setVisibility(View.GONE);
            }
            if(mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // All three error callbacks only set the flag, the newer two only for the page itself
            // and not for an image or script in it; the error layout is shown once the page
            // finishes.
            mIsLoadError = true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mIsLoadError = true;
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (request.isForMainFrame()) {
                mIsLoadError = true;
            }
        }
    };

    /**
     * Downloads are not saved here: the URL is passed to whatever app handles ACTION_VIEW, and if
     * no app does, only a log line records it.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            GnntLog.i(TAG, "download file:"+url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                GnntLog.i(TAG, "no app for:" + url);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBtn_back) {//关闭当前功能
            finish();
        } else if (id == R.id.layout_error) {
            // Reloads whatever address the view last had, then disables clicks on the error layout
            // until onPageFinished shows it again, so repeated taps do not restart the load.
            mWebView.loadUrl(mWebView.getUrl());
            mLayoutError.setClickable(false);
        }
    }
}
