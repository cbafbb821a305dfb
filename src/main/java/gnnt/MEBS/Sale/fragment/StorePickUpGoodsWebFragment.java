package gnnt.MEBS.Sale.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 门店提货：网页界面，地址由交易样式查询返回
 */
public class StorePickUpGoodsWebFragment extends Fragment {

    public static Fragment newInstance(String storeURL) {
        Bundle bundle = new Bundle();
        bundle.putString("url", storeURL);
        StorePickUpGoodsWebFragment fragment = new StorePickUpGoodsWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
