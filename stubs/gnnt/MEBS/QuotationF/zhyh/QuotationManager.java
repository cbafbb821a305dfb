/*
 * Stand-in for the quotation module (quotes and favourites tabs), which is not part of this source.
 * It offers only what MainActivity calls: each tab is a plain fragment saying what it stands for.
 */
package gnnt.MEBS.QuotationF.zhyh;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QuotationManager {

	/** Where the quotation module keeps the user's saved commodities (comma separated codes). */
	public static final String PREFS = "quotation";
	public static final String MY_COMMODITY = "myCommodity";

	private static final QuotationManager instance = new QuotationManager();

	public static QuotationManager getInstance() {
		return instance;
	}

	/** True when the user has saved commodities. */
	public boolean isHasMyCommodity(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(MY_COMMODITY, "").length() > 0;
	}

	public Fragment getQuoteView() {
		return StandInFragment.newInstance("行情（行情模块的替身）");
	}

	public Fragment getMyCommodityView() {
		return StandInFragment.newInstance("收藏（行情模块的替身）");
	}

	public static class StandInFragment extends Fragment {

		static StandInFragment newInstance(String text) {
			StandInFragment fragment = new StandInFragment();
			Bundle bundle = new Bundle();
			bundle.putString("text", text);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView text = new TextView(getActivity());
			text.setGravity(Gravity.CENTER);
			text.setTextSize(18);
			text.setText(getArguments().getString("text"));
			return text;
		}
	}
}
