/*
 * Placeholder screen for the bill-of-lading fee query: the shared title layout showing this
 * screen's title, with no data loading.
 */
package gnnt.MEBS.Sale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.Sale.R;

/**
 * 提单手续费查询
 */
public class BillLadingCostQueryFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.s_fragment_title, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.s_bill_lading_cost_query);
        return view;
    }
}
