/*
 * Inflates one page and fills its market label from the np_market_notice string, formatted with
 * the MarketID and noticeType integers read from the fragment's arguments. The creator has to set
 * an arguments Bundle; getInt gives 0 for a key that is absent.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.newsprodamation.zhyh.R;

/**
 * 单个市场的消息页，参数 noticeType、MarketID
 */
public class SingleMarketPageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.np_fragment_single_market, container, false);
        ((TextView) view.findViewById(R.id.np_tv_market)).setText(getString(R.string.np_market_notice,
                getArguments().getInt("MarketID"), getArguments().getInt("noticeType")));
        return view;
    }
}
