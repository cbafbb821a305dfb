/*
 * Feeds a grid with the issue ranking. It shows at most five ranked rows, plus a "more" footer
 * cell once there are five or more entries. Each row shows the market name, found by ID in the
 * market list from MemoryData, and a signed percentage coloured red, green or grey. It also shows
 * a trading-status icon and a medal for the top three. On the first call that brings data, setData
 * measures one row and uses its height to size the ranking pager, the indicator and the footer in
 * MainRanklistFragment. getCount and getView share the RANK_DISPLAYITEMS limit so the footer
 * always lands at position 5.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainRanklistFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.ManagerHomeFragment;
import gnnt.MEBS.FrameWork.zhyh.view.NoScrollGridView;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.IssueRankResponseVO.IssueRankInfo;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO.MarketInfo;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.List;

public class RanklistIssueAdapter extends BaseAdapter {
    private Context context;
    private List<MarketInfo> marketList;
    /**
     * Starts as an empty list so getCount returns 0 before any data arrives; setData replaces it
     * by reference.
     */
    private List<IssueRankInfo> eleList = new ArrayList<IssueRankInfo>();

    private final int RANK_DISPLAYITEMS = 5;    //排行榜显示的条目数
    private NoScrollGridView viewGroup;
    /**
     * Zero means the pager has not been sized yet; once set, later setData calls skip the
     * resizing.
     */
    private int totalHeight = 0;
    private View footerView;

    public RanklistIssueAdapter(Context context, NoScrollGridView viewGroup) {
        this.viewGroup = viewGroup;
        this.context = context;
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_main_rankitem_more, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the footer cell calls ManagerHomeFragment.newInstance with 2.
                ManagerHomeFragment.newInstance(2);
            }
        });
        // The market list is fetched once here and used only for name lookups in
        // getMarketInfoByID.
        marketList = MemoryData.getInstance().getAllMarketInfo(context);
    }

    public void setData(List<IssueRankInfo> eles, int code) {
        // 放置数据
        if (eles == null) {
            // A null list is ignored and keeps the previous data on screen, while an empty list
            // clears the grid.
            return;
        }
        this.eleList = eles;
        notifyDataSetChanged();

        //调整显示界面的额高度
        if (getCount() > 0) {
            if (totalHeight == 0) {
                // Builds row 0 outside the grid only to measure it; measure(0, 0) passes
                // UNSPECIFIED specs, so it reports the row's natural height.
                View view = getView(0, null, viewGroup);
                view.setLayoutParams(new AbsListView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.measure(0, 0);
                // The pager is made two rows tall; for example, a 120px row gives a 240px pager.
                totalHeight = view.getMeasuredHeight() * 2;
                MainRanklistFragment.getRankPager().getLayoutParams().height = totalHeight;
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) MainRanklistFragment.getRankIndicator().getLayoutParams();
                rl.setMargins(0, 0, 0, DisplayUtil.dip2px(context, 15));
                MainRanklistFragment.getRankIndicator().measure(0, 0);
                // The indicator gets a 15dp bottom margin and a 10dp height, both converted to
                // pixels for this screen's density.
                rl.height = DisplayUtil.dip2px(context, 10);
                MainRanklistFragment.getRankIndicator().setLayoutParams(rl);


                //调整底部界面的高度
                ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight());
                // The footer is given the same height as one measured row so it lines up with the
                // ranked cells.
                footerView.setLayoutParams(layoutParams);
            }
        }

    }

    @Override
    public int getCount() {
        // With five or more entries, this returns five rows plus the footer; for example, 8
        // entries give 6 and 3 entries give 3 with no footer.
        if (eleList.size() >= RANK_DISPLAYITEMS) {
            return RANK_DISPLAYITEMS + 1;
        }
        return eleList.size();
    }

    @Override
    public Object getItem(int position) {
        if (eleList.size() >= RANK_DISPLAYITEMS) {
            return null;
        }
        return eleList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Ranked rows are inflated fresh on every call and never reuse convertView.
        if (position < RANK_DISPLAYITEMS) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_main_ranklist, null);
            // A position with no entry yet gets a blank row from the layout.
            if (eleList.size() <= position) {
                return view;
            }

            ImageView rankMedal = view.findViewById(R.id.iv_main_rank_medal);
            TextView tradeVolumTv = view.findViewById(R.id.main_rankitem_value);
            TextView marketNameTv = view.findViewById(R.id.iv_main_rankitem_marketname);
            TextView rankUpDown = view.findViewById(R.id.tv_main_rankitem_updown);
            ImageView ivTradeStatus = view.findViewById(R.id.iv_trade_status);

            if (marketNameTv == null) {
                return view;
            }
            IssueRankInfo ele = eleList.get(position);
            if (null != ele) {
                MarketInfo market = getMarketInfoByID(ele.getMarketID());
                String marketName = market != null ? market.getName() : "";
                marketNameTv.setText(marketName);
                // A false up/down flag shows "--" in grey, and the value text is then also grey.
                if (!ele.getUpDownValue()) {
                    rankUpDown.setText("--");
                    rankUpDown.setTextColor(context.getResources().getColor(R.color.gray_rank_mn));
                    tradeVolumTv.setTextColor(context.getResources().getColor(R.color.gray_rank_mn));
                } else {
                    Double upDownValue = Double.parseDouble(ele.getUpValue());
                    if (upDownValue > 0) {
                        rankUpDown.setTextColor(context.getResources().getColor(R.color.red_rank));
                        tradeVolumTv.setTextColor(context.getResources().getColor(R.color.red_rank));
                    } else if (upDownValue < 0) {
                        rankUpDown.setTextColor(context.getResources().getColor(R.color.green_rank));
                        tradeVolumTv.setTextColor(context.getResources().getColor(R.color.green_rank));
                    } else if (upDownValue == 0) {
                        rankUpDown.setTextColor(context.getResources().getColor(R.color.gray_rank_mn));
                        tradeVolumTv.setTextColor(context.getResources().getColor(R.color.gray_rank_mn));
                    }
                    // The raw value is scaled by 100 before formatting; for example, 0.05 becomes
                    // 5.0 and is shown with a "%" suffix.
                    rankUpDown.setText(StrConvertTool.fmtDouble2WithoutSparator(upDownValue * 100) + "%");
                }
                tradeVolumTv.setText(ele.getMoney());
                // Only these three status strings get an icon; any other status hides it.
                if (ele.getStatus().equals("交易中")) {
                    ivTradeStatus.setVisibility(View.VISIBLE);
                    ivTradeStatus.setImageResource(R.drawable.main_ranklist_tradeing);
                } else if (ele.getStatus().equals("交易结束")) {
                    ivTradeStatus.setVisibility(View.VISIBLE);
                    ivTradeStatus.setImageResource(R.drawable.main_ranklist_tradeover);
                } else if (ele.getStatus().equals("节间休息")) {
                    ivTradeStatus.setVisibility(View.VISIBLE);
                    ivTradeStatus.setImageResource(R.drawable.main_ranklist_rest);
                } else {
                    ivTradeStatus.setVisibility(View.GONE);
                }
            }
            // Medals follow position, not data: gold, silver and copper for the first three slots,
            // and none for positions 3 and 4.
            if (position == 0) {
                rankMedal.setVisibility(View.VISIBLE);
                rankMedal.setImageResource(R.drawable.main_ranklist_gold);
            } else if (position == 1) {
                rankMedal.setVisibility(View.VISIBLE);
                rankMedal.setImageResource(R.drawable.main_ranklist_silver);
            } else if (position == 2) {
                rankMedal.setVisibility(View.VISIBLE);
                rankMedal.setImageResource(R.drawable.main_ranklist_copper);
            } else {
                rankMedal.setVisibility(View.GONE);
            }
        } else {
            //增加更多的列表项
            if (position == RANK_DISPLAYITEMS) {
                view = footerView;
            } else {
                view = convertView;
            }
        }
        return view;
    }

    /**
     * A linear scan that returns the first market with a matching ID, or null if none matches,
     * which leaves the name blank.
     */
    private MarketInfo getMarketInfoByID(int marketID) {
        for (int i = 0; i < marketList.size(); i++) {
            if (marketID == marketList.get(i).getMarketID()) {
                return marketList.get(i);
            }
        }
        return null;
    }
}
