/*
 * Lists the user's holdings. initData sends a holding query with the session from MemoryData, and
 * the response, delivered on the main thread, either fills the adapter or shows the server's
 * message. The listener is registered in onCreateView, before onActivityCreated may call initData,
 * so the first response already has a receiver.
 */
package gnnt.MEBS.Sale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.Sale.R;
import gnnt.MEBS.Sale.adapter.CommonAdapter;
import gnnt.MEBS.Sale.adapter.ViewHolder;
import gnnt.MEBS.Sale.task.CommunicateTask;
import gnnt.MEBS.Sale.vo.ERefreshDataType;
import gnnt.MEBS.Sale.vo.Format;
import gnnt.MEBS.Sale.vo.requestvo.HoldingQueryReqVO;
import gnnt.MEBS.Sale.vo.responsevo.HoldingQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 库存（持仓）查询：每个持仓一行
 */
public class HoldingFragment extends BaseFragment {
    private CommonAdapter<HoldingQueryRepVO.M_HoldingInfo> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_fragment_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_list);
        // Shown whenever the adapter has no rows, including when the list is null.
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        mAdapter = new CommonAdapter<HoldingQueryRepVO.M_HoldingInfo>(getActivity(), R.layout.s_item_holding) {
            @Override
            public void convert(ViewHolder holder, HoldingQueryRepVO.M_HoldingInfo item, int position) {
                holder.setText(R.id.tv_commodity_name, getFormatResult(item.getCommodityName(), Format.NONE));
                holder.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE));
                // The holding quantity uses INTEGER and the two money columns use YUAN; a null
                // value shows as empty text.
                holder.setText(R.id.tv_sell_holding, getFormatResult(item.getSellHolding(), Format.INTEGER));
                holder.setText(R.id.tv_float_pl, getFormatResult(item.getNewPriceLP(), Format.YUAN));
                holder.setText(R.id.tv_bail, getFormatResult(item.getBail(), Format.YUAN));
            }
        };
        listView.setAdapter(mAdapter);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        HoldingQueryReqVO reqVO = new HoldingQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setCommodityID("");
        // Uses the default dialog type 0, so a progress dialog appears while the query runs.
        MemoryData.getInstance().addTask(new CommunicateTask(this, reqVO));
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // Any other refresh reason leaves the list as it is.
        if (type == ERefreshDataType.REFRESH || type == ERefreshDataType.SHOW || type == ERefreshDataType.TRADE_DATA_CHANGE) {
            initData();
        }
        super.refresh(type);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Responses of other types are ignored.
            if (!(repVO instanceof HoldingQueryRepVO)) {
                return;
            }
            HoldingQueryRepVO holdingQueryRepVO = (HoldingQueryRepVO) repVO;
            // A retcode of 0 or more counts as success; a missing result list clears the rows so
            // the empty view shows.
            if (holdingQueryRepVO.getResult().getRetcode() >= 0) {
                mAdapter.setDataList(holdingQueryRepVO.getResultList() == null ? null : holdingQueryRepVO.getResultList().getHoldingInfoList());
            } else {
                // A negative retcode shows the server message in a one-button dialog, and the
                // current rows stay.
                DialogTool.createConfirmDialog(getActivity(), getString(R.string.s_confirm_dialog_title),
                        holdingQueryRepVO.getResult().getRetMessage(), getString(R.string.s_ok), "", null, null, -1).show();
            }
        }
    };
}
