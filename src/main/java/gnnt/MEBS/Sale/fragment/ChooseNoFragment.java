/*
 * Number-choosing screen that reuses OnlineDistributionFragment, differing only in its title
 * resource.
 */
package gnnt.MEBS.Sale.fragment;

import gnnt.MEBS.Sale.R;

/**
 * 选号：由提单列表叠放在其上，返回键回到列表
 */
public class ChooseNoFragment extends OnlineDistributionFragment {

    @Override
    protected int titleRes() {
        return R.string.s_choose_no;
    }
}
