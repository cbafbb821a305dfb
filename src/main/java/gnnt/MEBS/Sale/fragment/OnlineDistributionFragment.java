/*
 * Shows a title bar for one bill. The title joins the string from titleRes, a space and the
 * BILL_ID argument. The back button is made visible and pops the fragment back stack to return to
 * the screen below. Subclasses can change the title only by overriding titleRes.
 */
package gnnt.MEBS.Sale.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.Sale.R;

/**
 * 在线分货：由提单列表叠放在其上，返回键回到列表
 */
public class OnlineDistributionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_fragment_title, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(titleRes()) + " " + getArguments().getString("BILL_ID"));
        View back = view.findViewById(R.id.imgBtn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popBackStack removes only the top back-stack entry, so this screen must have
                // been added with addToBackStack for the button to leave it.
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }

    protected int titleRes() {
        return R.string.s_online_distribution;
    }
}
