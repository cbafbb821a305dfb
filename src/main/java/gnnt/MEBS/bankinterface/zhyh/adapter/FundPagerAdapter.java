/*
 * ViewPager adapter over a caller-supplied list of fund pages; the list fixes both the page count
 * and which fragment each position shows.
 */
package gnnt.MEBS.bankinterface.zhyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import gnnt.MEBS.bankinterface.zhyh.fragment.BaseFragment;

import java.util.ArrayList;

/** 资金页面的 ViewPager 适配器 */
public class FundPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> mListFragment;

    public FundPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> listFragment) {
        super(fm);
        // Stores the caller's list itself, not a copy.
        mListFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mListFragment.get(position);
    }

    @Override
    public int getCount() {
        return mListFragment.size();
    }
}
