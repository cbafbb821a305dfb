/*
 * Adds to DeliveryWebFragment only a factory that stores the given store URL under the argument
 * key url.
 */
package gnnt.MEBS.Sale.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 门店提货：网页界面，地址由交易样式查询返回
 */
public class StorePickUpGoodsWebFragment extends DeliveryWebFragment {

    public static Fragment newInstance(String storeURL) {
        Bundle bundle = new Bundle();
        bundle.putString("url", storeURL);
        StorePickUpGoodsWebFragment fragment = new StorePickUpGoodsWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
