/*
 * Lists the market's commodities and opens an order screen for one of them. When a row is picked,
 * showOrder builds an IssueTradeVO from the user, session and market held in MemoryData. It then
 * places a QuickOrderFragment in the fl_order container through the child fragment manager. The
 * tag argument decides the trade direction. getCommodityID lets a commodity chosen elsewhere open
 * its order screen as soon as the view is built. initData uses mAdapter, so it needs onCreateView
 * to have run first.
 */
package gnnt.MEBS.Sale.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.Sale.R;
import gnnt.MEBS.Sale.adapter.CommonAdapter;
import gnnt.MEBS.Sale.adapter.ViewHolder;
import gnnt.MEBS.Sale.vo.Format;
import gnnt.MEBS.Sale.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;

/**
 * 买入、卖出：市场的商品列表，点击商品在列表上打开该商品的下单界面 QuickOrderFragment；
 * MemoryData 指定了商品时直接打开
 */
public class OrderFragment extends BaseFragment {
    private CommodityAdapter mAdapter;

    /**
     * @param tag "OrderFragment_Buy" 或 "OrderFragment_Sell"
     */
    public static OrderFragment newInstance(String tag) {
        return withTag(new OrderFragment(), tag);
    }

    /**
     * Shared factory step used by both subclasses. It stores the tag in a new arguments bundle
     * under the key tag, which showOrder reads later. The generic return type hands each subclass
     * its own type back.
     */
    static <T extends OrderFragment> T withTag(T fragment, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_fragment_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_list);
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        mAdapter = new CommodityAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // getItem(position) gives the tapped row's commodity, and its ID follows the same
                // path as a preselected commodity.
                showOrder(mAdapter.getItem(position).getCommodityID());
            }
        });
        String commodityID = getCommodityID();
        // Runs only on a first creation with a non-empty ID. A fragment recreated from saved state
        // does not open the order screen again.
        if (savedInstanceState == null && !TextUtils.isEmpty(commodityID)) {
            showOrder(commodityID);
        }
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Takes the commodity list already held in MemoryData each time initData runs; no query is
        // sent from here.
        mAdapter.setDataList(MemoryData.getInstance().getCommodityList());
    }

    /** 直接打开下单界面的商品 */
    protected String getCommodityID() {
        return MemoryData.getInstance().getCommodityID();
    }

    private void showOrder(String commodityID) {
        MemoryData memoryData = MemoryData.getInstance();
        IssueTradeVO tradeVO = new IssueTradeVO();
        tradeVO.setTraderId(memoryData.getUserID());
        tradeVO.setSessionID(memoryData.getSessionID());
        tradeVO.setMarketName(memoryData.getMarketName());
        tradeVO.setCommodityId(commodityID);
        // Direction is 2 only for the tag OrderFragment_Sell, and every other tag, including a
        // missing one, gives 1. Example: newInstance("OrderFragment_Buy") leads to 1 here.
        tradeVO.setBuyOrSell("OrderFragment_Sell".equals(getArguments().getString("tag")) ? 2 : 1);
        // replace drops any order screen already in fl_order, so picking another commodity swaps
        // the screen rather than stacking it. Nothing is added to the back stack.
        mChildFragmentManager.beginTransaction().replace(R.id.fl_order,
                QuickOrderFragment.newInstance(tradeVO, memoryData.getCommunicateURL(), memoryData.getFrameworkInterface())).commit();
    }

    /**
     * Binds one commodity row. The name and code pass through getFormatResult with Format.NONE.
     * The spread down and spread up values are shown in the limit-down and limit-up fields with
     * Format.YUAN.
     */
    private class CommodityAdapter extends CommonAdapter<CommodityQueryRepVO.M_CommodityInfo> {

        CommodityAdapter() {
            super(getActivity(), R.layout.s_item_commodity);
        }

        @Override
        public void convert(ViewHolder holder, CommodityQueryRepVO.M_CommodityInfo item, int position) {
            holder.setText(R.id.tv_commodity_name, getFormatResult(item.getCommodityName(), Format.NONE));
            holder.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE));
            holder.setText(R.id.tv_limit_down, getFormatResult(item.getSpreadDown(), Format.YUAN));
            holder.setText(R.id.tv_limit_up, getFormatResult(item.getSpreadUp(), Format.YUAN));
        }
    }
}
