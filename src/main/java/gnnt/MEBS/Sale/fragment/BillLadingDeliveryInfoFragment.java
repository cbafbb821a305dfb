/*
 * Delivery-information screen that reuses OnlineDistributionFragment and supplies only its own
 * title.
 */
package gnnt.MEBS.Sale.fragment;

import gnnt.MEBS.Sale.R;

/**
 * 出库信息：由提单列表叠放在其上，返回键回到列表
 */
public class BillLadingDeliveryInfoFragment extends OnlineDistributionFragment {

    @Override
    protected int titleRes() {
        return R.string.s_delivery_info;
    }
}
