/*
 * Reuses OrderFragment's list and order flow under its own tags. getCommodityID returns null so no
 * order screen opens on creation.
 */
package gnnt.MEBS.Sale.fragment;

/**
 * 全部托管、优选托管（批量拣货）：市场的商品列表，点击商品打开拣单界面
 */
public class SellCommodityFragment extends OrderFragment {

    /**
     * @param tag "SellCommodityFragment_All" 或 "SellCommodityFragment_Selected"
     */
    public static SellCommodityFragment newInstance(String tag) {
        return withTag(new SellCommodityFragment(), tag);
    }

    /** 拣货不使用行情指定的商品 */
    @Override
    protected String getCommodityID() {
        return null;
    }
}
