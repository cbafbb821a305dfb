/*
 * Lists the user's bills of lading in a pull-to-refresh list, newest registration first, and lets
 * the user act on one bill at a time. A tap expands a row and, off the UI thread, asks the server
 * which actions that bill allows, then builds one button panel for that row. List loads and
 * actions are queued as CommunicateTask objects on MemoryData, and their replies come back to one
 * listener that either reloads the list or reports the action's result. The adapter's per-bill
 * fields are written by a tap and read by the button handlers, so actions target the last bill
 * tapped.
 */
package gnnt.MEBS.Sale.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.Sale.R;
import gnnt.MEBS.Sale.adapter.CommonAdapter;
import gnnt.MEBS.Sale.adapter.ViewHolder;
import gnnt.MEBS.Sale.task.CommunicateTask;
import gnnt.MEBS.Sale.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.vo.ERefreshDataType;
import gnnt.MEBS.Sale.vo.Format;
import gnnt.MEBS.Sale.vo.requestvo.BillControlStatusReqVO;
import gnnt.MEBS.Sale.vo.requestvo.BillLabelledQueryReqVO;
import gnnt.MEBS.Sale.vo.requestvo.BillLoadingCancelReqVO;
import gnnt.MEBS.Sale.vo.requestvo.BillLoadingQueryReqVO;
import gnnt.MEBS.Sale.vo.requestvo.CancelOnlineDistributionReqVO;
import gnnt.MEBS.Sale.vo.requestvo.MakesureOnlineDistributionReqVO;
import gnnt.MEBS.Sale.vo.requestvo.MakesureOutboundReqVO;
import gnnt.MEBS.Sale.vo.requestvo.SetPasswordReqVO;
import gnnt.MEBS.Sale.vo.responsevo.BillControlStatusRepVO;
import gnnt.MEBS.Sale.vo.responsevo.BillLabelledQueryRepVO;
import gnnt.MEBS.Sale.vo.responsevo.BillLoadingCancelRepVO;
import gnnt.MEBS.Sale.vo.responsevo.BillLoadingQueryRepVO;
import gnnt.MEBS.Sale.vo.responsevo.CancelOnlineDistributionRepVO;
import gnnt.MEBS.Sale.vo.responsevo.MakesureOnlineDistributionRepVO;
import gnnt.MEBS.Sale.vo.responsevo.MakesureOutboundRepVO;
import gnnt.MEBS.Sale.vo.responsevo.SetPasswordRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment that holds the list, its filter fields and the reply handler; the inner adapter keeps
 * the state of the expanded row and its buttons.
 */
public class BillLadingQueryFragment extends BaseFragment {
    /**
     * Also used as the back-stack name when a detail page is opened from a row's buttons, so Back
     * returns to this list.
     */
    public static final String TAG = "BillLadingQueryFragment";
    private PullToRefreshListView mLvBillLading;
    private BillLadingListAdapter mAdapter;
    /**
     * Placeholder shown instead of rows when a list reply brings no records.
     */
    private LinearLayout mLlEmpty;
    private Toast mErrorToast;
    /**
     * Set-password popup, kept in a field so a successful SetPasswordRepVO reply can dismiss it.
     */
    private PopupWindow mPopWin;
    private String mStatus = ""; // 提单状态 （查询filter字段）
    private String mBillID = ""; // 提单编号 （查询filter字段）
    private String mBillLabelled; // 号码。将BillLabelledQueryInfo的内容拼接起来

    /**
     * One list instance shared with the adapter: list replies clear and refill it in place, and
     * the row click handler and updateStatue index into it by position.
     */
    private List<BillLoadingQueryRepVO.BillLoadingQueryInfo> mDataList = new ArrayList<>();

    /**
     * Sorts newest first: descending by register date, and on equal register dates descending by
     * delivery date. Swapping lhs and rhs in compareTo is what makes both keys descending. The
     * dates are compared as strings, so the order is chronological only while all dates share one
     * fixed-width text format.
     */
    private Comparator<BillLoadingQueryRepVO.BillLoadingQueryInfo> comparator = new Comparator<BillLoadingQueryRepVO.BillLoadingQueryInfo>() {
        @Override
        public int compare(BillLoadingQueryRepVO.BillLoadingQueryInfo lhs, BillLoadingQueryRepVO.BillLoadingQueryInfo rhs) {
            if (!lhs.getRegisterDate().equals(rhs.getRegisterDate())) {
                return rhs.getRegisterDate().compareTo(lhs.getRegisterDate());
            } else //按照交货时间排序
                return rhs.getDeliveryDate().compareTo(lhs.getDeliveryDate());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.s_fragment_bill_lading_query, container, false);

        mLvBillLading = (PullToRefreshListView) v.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) v.findViewById(R.id.ll_empty);
        mLvBillLading.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Until MemoryData reports its startup finished, a pull only stops the spinner and
                // sends no request.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvBillLading.onRefreshComplete();
                    return;
                }
                // A pull refresh uses DIALOG_NONE, while initData and refresh() use 0.
                updateData(CommunicateTask.DIALOG_NONE);
            }
        });

        // The adapter is handed mDataList itself, so the in-place changes made by the reply
        // handler are what it renders.
        mAdapter = new BillLadingListAdapter(getActivity(), R.layout.s_item_bill_lading_query);
        mAdapter.setDataList(mDataList);
        mLvBillLading.setAdapter(mAdapter);
        // Hands the base class the handler for the replies to this fragment's queued requests.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return v;
    }

    @Override
    public void initData() {
        super.initData();
        // First load, sent with the current filter fields after the base class has done its own
        // setup.
        updateData(0);
    }


    /**
     * 点击item的Adapter
     */
    private class BillLadingListAdapter extends CommonAdapter<BillLoadingQueryRepVO.BillLoadingQueryInfo> {
        /**
         * 记录按钮的显示状况
         */
        private String statue = "";
        /**
         * 用来传递ID到按钮responseVO中
         */
        private String billID = "";
        /**
         * commodityID and holdingSum are copied from the tapped row together with billID and
         * become the choose-number page's arguments.
         */
        private String commodityID = "";
        private long holdingSum = 0;
        /**
         * 记录上一个点击的位置
         */
        private int prePosition = -1;
        /**
         * 记录打开的位置
         */
        private int unfoldedPos = -1;
        /**
         * 记录提单状态
         */
        private short billState;
        /**
         * 是否有号码
         */
        private short isNot;
        /**
         * Used by updateView to inflate a fresh button panel after each status fetch.
         */
        private LayoutInflater inflater;
        /**
         * preDisplayLinearLayout and preImageView point at the details area and arrow of the row
         * expanded last, so the next tap can collapse it without looking that row up.
         */
        private LinearLayout preDisplayLinearLayout;
        private ImageView preImageView;
        /**
         * The one button panel in use; null until the first status fetch completes, then replaced
         * by each updateView.
         */
        private View btnPanel;
        /**
         * The ll_btn container that currently holds btnPanel; set together with btnPanel.
         */
        private LinearLayout preDisplayLlBtn;

        /**
         * Keeps an inflater from the same context for building the button panel.
         */
        public BillLadingListAdapter(Context context, int layoutId) {
            super(context, layoutId);
            inflater = LayoutInflater.from(context);
        }

        /**
         * Binds one row, possibly into a recycled view. Only the row at unfoldedPos is drawn
         * expanded; every other position is collapsed here, which undoes expansion left on a
         * recycled view by another row.
         */
        @Override
        public void convert(final ViewHolder holder, BillLoadingQueryRepVO.BillLoadingQueryInfo item, final int position) {
            //项目中自带的控件
            final LinearLayout ll_other_info = (LinearLayout) holder.getView(R.id.ll_other_info);
            final ImageView iv_prompt = (ImageView) holder.getView(R.id.iv_prompt);
            final LinearLayout llBtn = (LinearLayout) holder.getView(R.id.ll_btn);


            //判断点击位置是否一致
            if (position == unfoldedPos) {
                // Re-points the collapse targets at this view, since the expanded row may now be
                // drawn in a different recycled view than when it was tapped.
                ll_other_info.setVisibility(View.VISIBLE);
                iv_prompt.setImageResource(R.drawable.s_fold);
                preDisplayLinearLayout = ll_other_info;
                preImageView = iv_prompt;

                // btnPanel is the single button panel built by updateView, and it is moved between
                // rows. It must be removed from its old parent before addView, because a View with a
                // parent cannot be added again. preDisplayLlBtn is always set together with
                // btnPanel, so it is non-null here.
                if (btnPanel != null) {
                    preDisplayLlBtn.removeAllViews();
                    preDisplayLlBtn = llBtn;
                    llBtn.removeAllViews();
                    llBtn.setVisibility(View.VISIBLE);
                    llBtn.addView(btnPanel);
                }
            } else {
                ll_other_info.setVisibility(View.GONE);
                iv_prompt.setImageResource(R.drawable.s_unfold);
            }


            //添加 点击事件，展开或收起
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapses the previously expanded row first; with unfoldedPos at -1 nothing
                    // is open and the saved views are not touched.
                    if (unfoldedPos != -1) {
                        preDisplayLinearLayout.setVisibility(View.GONE);
                        preImageView.setImageResource(R.drawable.s_unfold);
                    }

                    // Toggles the expanded row. With row 2 open, tapping row 5 gives 5; tapping
                    // row 5 again gives -1, so every row is collapsed.
                    unfoldedPos = unfoldedPos == position ? -1 : position;

                    if (unfoldedPos != -1) {
                        ll_other_info.setVisibility(View.VISIBLE);
                        iv_prompt.setImageResource(R.drawable.s_fold);

                        // Status is fetched only when a different row is opened than last time;
                        // reopening the same row keeps its panel and cached codes. prePosition is
                        // set to -1 on each list reload, so the first tap after a reload always
                        // fetches.
                        if (prePosition != position) {
                            billID = mDataList.get(position).getBillLoadingID();
                            commodityID = mDataList.get(position).getCommodityID();
                            holdingSum = mDataList.get(position).getDeliveryQuantity();
                            // Forgets the chosen numbers of the previous bill so chooseNoInfo asks
                            // the server again for this one.
                            mBillLabelled = null;
                            updateStatue(position, holder);
                            prePosition = position;
                            preDisplayLinearLayout = ll_other_info;
                            preImageView = iv_prompt;
                        }
                    }
                }
            });

            // Texts are bound on every call, expanded or not; the status cell shows the text
            // CommodityInfoUtil's BILLLOADING_STATUE table gives for the bill's status code.
            holder.setText(R.id.tv_commodity_name, getFormatResult(item.getCommodityName(), Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_bill_loading_id, getFormatResult(item.getBillLoadingID(), Format.NONE));
            // Delivery quantity and rate are each formatted as integers and joined by a slash.
            holder.setText(R.id.tv_delivery_quantity_and_rate, getFormatResult(item.getDeliveryQuantity(), Format.INTEGER) + "/" + getFormatResult(item.getDeliveryRate(), Format.INTEGER));
            holder.setText(R.id.tv_delivery_date, getFormatResult(item.getDeliveryDate(), Format.NONE));
            holder.setText(R.id.tv_bill_loading_statue, getFormatResult(CommodityInfoUtil.getValueByID(CommodityInfoUtil.BILLLOADING_STATUE, item.getBillLoadingStatue()), Format.NONE));

            holder.setText(R.id.tv_warehouse_name, getFormatResult(item.getWarehouseName(), Format.NONE));
            holder.setText(R.id.tv_register_date, getFormatResult(item.getRegisterDate(), Format.NONE));
            holder.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE));
        }


        /**
         * 在每次点击时获取要显示的按钮
         *
         * @param position
         * @param holder
         */
        private void updateStatue(final int position, final ViewHolder holder) {
            // Empties this row's button area at once so buttons of an earlier bill are not shown
            // while the requests run.
            LinearLayout llBtn = (LinearLayout) holder.getView(R.id.ll_btn);
            llBtn.removeAllViews();

            // Two blocking requests run off the UI thread, one row at a time, and the result is
            // then posted back to it. billState, isNot and statue are written here and read in
            // updateView on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (BillLadingListAdapter.this) {
                        // First request: the comma-separated action codes allowed for this bill.
                        BillControlStatusReqVO requestVO = new BillControlStatusReqVO();
                        requestVO.setUserID(MemoryData.getInstance().getUserID());
                        requestVO.setSessionID(MemoryData.getInstance().getSessionID());
                        requestVO.setBillID(mDataList.get(position).getBillLoadingID());

                        // getResponseVO blocks this worker until the reply arrives; a null reply
                        // or one of another type leaves the values reset just below.
                        RepVO responseVO = MemoryData.getInstance().getHttpCommunicate().getResponseVO(requestVO);

                        // Nothing of the previous bill is kept: what a failed request leaves out
                        // shows no button.
                        statue = "";
                        billState = 0;
                        isNot = 0;
                        // Only a BillControlStatusRepVO with return code 0 and a non-empty status
                        // sets statue; every other outcome leaves it empty, which shows no action
                        // buttons.
                        if (responseVO != null && responseVO instanceof BillControlStatusRepVO) {
                            BillControlStatusRepVO statusVO = (BillControlStatusRepVO) responseVO;
                            if (statusVO.getResult().getRetcode() == 0) {
                                if (statusVO.getResult().getStatus() != null && !"".equals(statusVO.getResult().getStatus())) {
                                    statue = statusVO.getResult().getStatus();
                                } else {
                                    statue = "";
                                    GnntLog.d(mTag, "null");
                                }
                            } else {
                                statue = "";
                            }
                        }

                        //注册号码是否已选完查询
                        BillLoadingQueryReqVO reqVO = new BillLoadingQueryReqVO();
                        // The bill is taken by position, as for the status: billID may already
                        // belong to a row tapped since.
                        reqVO.setBillID(mDataList.get(position).getBillLoadingID());
                        reqVO.setUserID(MemoryData.getInstance().getUserID());
                        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                        reqVO.setBillStatue("");//空则显示所有提货单

                        RepVO repVO = MemoryData.getInstance().getHttpCommunicate().getResponseVO(reqVO);
                        // billState and isNot come only from a successful reply with at least one
                        // record; otherwise both stay 0, which shows neither the delivery-info nor
                        // the chosen-numbers entry.
                        if (repVO != null && repVO instanceof BillLoadingQueryRepVO) {
                            BillLoadingQueryRepVO billQueryRepVO = (BillLoadingQueryRepVO) repVO;
                            if (billQueryRepVO.getResult().getRetcode() == 0 && !billQueryRepVO.getResultList().getRecords().isEmpty()) {
                                // The first record is taken as the bill asked for.
                                BillLoadingQueryRepVO.BillLoadingQueryInfo billLoadingQueryInfo = billQueryRepVO.getResultList().getRecords().get(0);
                                billState = billLoadingQueryInfo.getBillLoadingStatue();
                                isNot = billLoadingQueryInfo.getIsNot();
                            }
                        }

                        // The screen may have been left while the requests ran.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Views may only be changed on the UI thread, so the panel is built there
                        // from the values just stored.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateView(holder);
                            }
                        });
                    }//end synchronized
                }
            }).start();
        }

        /**
         * 更新View
         *
         * @param holder
         */
        private void updateView(ViewHolder holder) {
            // Inflates a new panel without a parent each time and makes it the shared btnPanel
            // that convert moves between recycled rows.
            btnPanel = inflater.inflate(R.layout.s_layout_bill_lading_query_click, null);
            TextView tv_cancel = (TextView) btnPanel.findViewById(R.id.tv_cancel);
            TextView tv_ok = (TextView) btnPanel.findViewById(R.id.tv_ok);
            TextView tv_online = (TextView) btnPanel.findViewById(R.id.tv_online);
            TextView tv_logoff = (TextView) btnPanel.findViewById(R.id.tv_logoff);
            TextView tv_out = (TextView) btnPanel.findViewById(R.id.tv_out);
            TextView tv_set_pwd = (TextView) btnPanel.findViewById(R.id.tv_set_pwd);
            TextView tv_choose_no = (TextView) btnPanel.findViewById(R.id.tv_choose_no);
            TextView tv_choose_no_info = (TextView) btnPanel.findViewById(R.id.tv_choose_no_info);
            TextView tv_delivery_info = (TextView) btnPanel.findViewById(R.id.tv_delivery_info);
            View divider = btnPanel.findViewById(R.id.divider);
            LinearLayout llBtn = (LinearLayout) holder.getView(R.id.ll_btn);

            // 出库的信息
            if (billState == 4) {
                // State 4 adds the delivery-info entry; the divider is shown whenever any entry in
                // the panel is turned on.
                divider.setVisibility(View.VISIBLE);
                tv_delivery_info.setVisibility(View.VISIBLE);
                tv_delivery_info.setOnClickListener(onClickListener);
            }

            //出库已选号
            if (isNot == 1 && billState != 1) {
                // The chosen-numbers entry needs isNot 1 and any state other than 1; for example
                // isNot 1 with state 4 shows it together with the delivery-info entry.
                divider.setVisibility(View.VISIBLE);
                tv_choose_no_info.setVisibility(View.VISIBLE);
                tv_choose_no_info.setOnClickListener(onClickListener);
            }

            //在线分货相关按钮
            if (!TextUtils.isEmpty(statue)) {
                // Each code in statue turns on one button: with statue "1,3,7" the tv_logoff,
                // tv_out and tv_choose_no buttons appear. Codes other than 1 to 7 are ignored, and
                // a repeated code only sets the same button again.
                divider.setVisibility(View.VISIBLE);

                // The parts are not trimmed, so a code with surrounding spaces matches no button.
                String[] statueS = statue.split(",");
                for (int i = 0; i < statueS.length; i++) {
                    if (statueS[i].equals("1")) {//撤销
                        tv_logoff.setVisibility(View.VISIBLE);
                        tv_logoff.setOnClickListener(onClickListener);
                    } else if (statueS[i].equals("2")) {//设置密码
                        tv_set_pwd.setVisibility(View.VISIBLE);
                        tv_set_pwd.setOnClickListener(onClickListener);
                    } else if (statueS[i].equals("3")) {//确认出库
                        tv_out.setVisibility(View.VISIBLE);
                        tv_out.setOnClickListener(onClickListener);
                    } else if (statueS[i].equals("4")) {//在线分货
                        tv_online.setVisibility(View.VISIBLE);
                        tv_online.setOnClickListener(onClickListener);
                    } else if (statueS[i].equals("5")) {//确认配货
                        tv_ok.setVisibility(View.VISIBLE);
                        tv_ok.setOnClickListener(onClickListener);
                    } else if (statueS[i].equals("6")) {//取消配货
                        tv_cancel.setVisibility(View.VISIBLE);
                        tv_cancel.setOnClickListener(onClickListener);
                    } else if (statueS[i].equals("7")) {//选号
                        tv_choose_no.setVisibility(View.VISIBLE);
                        tv_choose_no.setOnClickListener(onClickListener);
                    }
                }//end for
            }//end if

            // Replaces whatever the row's container held with the new panel.
            llBtn.removeAllViews();
            llBtn.addView(btnPanel);
            // Recorded so convert can detach the panel from this container before moving it to
            // another view.
            preDisplayLlBtn = llBtn;
        }

        private void chooseNoInfo() {
            // 若已经获取过号码，直接显示
            if (mBillLabelled != null) {
                showBillLabelled(mBillLabelled);
                return;
            }

            // Otherwise the numbers are requested for the last tapped bill; the
            // BillLabelledQueryRepVO reply joins, caches and shows them.
            BillLabelledQueryReqVO reqVO = new BillLabelledQueryReqVO();
            reqVO.setUserID(MemoryData.getInstance().getUserID());
            reqVO.setSessionID(MemoryData.getInstance().getSessionID());
            reqVO.setBillID(billID);

            CommunicateTask communicateTask = new CommunicateTask(BillLadingQueryFragment.this, reqVO);
            MemoryData.getInstance().addTask(communicateTask);
        }

        /**
         * Called with -1 after each list reload, so the next tap on any row fetches its status
         * again.
         */
        public void setPrePosition(int prePosition) {
            this.prePosition = prePosition;
        }

        /**
         * 按下多个item时，要更改展开的位置记录和箭头的展开状态记录
         */
        @Override
        public void setUnfoldedPos(int unfoldedPos) {
            // Set to -1 after each list reload, so no row is drawn expanded against the new list.
            this.unfoldedPos = unfoldedPos;
        }

        /**
         * One listener for every panel button and the popup close view, chosen by view id. Each
         * action reads billID, the last tapped bill. The confirming actions build and queue their
         * request inside the dialog's click listener, after the user answers, and their replies
         * reach onReceiveRepVOListener.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_cancel) {
                    // Cancels the online distribution of the bill; the reply is handled as a
                    // CancelOnlineDistributionRepVO.
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.s_confirm_dialog_title),
                            getActivity().getString(R.string.s_cancel_delivery_confirm), getActivity().getString(R.string.s_ok), getActivity().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    CancelOnlineDistributionReqVO cancelOnlineDistributionReqVO = new CancelOnlineDistributionReqVO();
                                    cancelOnlineDistributionReqVO.setUserID(MemoryData.getInstance().getUserID());
                                    cancelOnlineDistributionReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                                    cancelOnlineDistributionReqVO.setBillID(billID);

                                    CommunicateTask communicateTask = new CommunicateTask(BillLadingQueryFragment.this, cancelOnlineDistributionReqVO, false);
                                    MemoryData.getInstance().addTask(communicateTask);
                                }
                            }, null, -1).show();
                    // Each action clears the cached codes as soon as the dialog is shown, whether
                    // or not it is confirmed. Only the next updateStatue fetch restores them.
                    statue = "";
                } else if (id == R.id.tv_ok) {
                    // Confirms the online distribution of the bill; the reply is handled as a
                    // MakesureOnlineDistributionRepVO.
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.s_confirm_dialog_title),
                            getActivity().getString(R.string.s_ok_delivery_confirm), getActivity().getString(R.string.s_ok), getActivity().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    MakesureOnlineDistributionReqVO reqVO = new MakesureOnlineDistributionReqVO();
                                    reqVO.setUserID(MemoryData.getInstance().getUserID());
                                    reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                                    reqVO.setBillID(billID);

                                    CommunicateTask communicateTask = new CommunicateTask(BillLadingQueryFragment.this, reqVO, false);
                                    MemoryData.getInstance().addTask(communicateTask);
                                }
                            }, null, -1).show();
                    statue = "";
                } else if (id == R.id.tv_online) {
                    // 打开在线分货页面
                    Bundle bundle = new Bundle();
                    // The online distribution page gets only the bill id, under BILL_ID.
                    bundle.putString("BILL_ID", billID);

                    OnlineDistributionFragment onlineDistributionFragment = new OnlineDistributionFragment();
                    onlineDistributionFragment.setArguments(bundle);

                    // The page is added over this one in the parent fragment's sub_container and
                    // pushed on the back stack under TAG, so Back returns to this list.
                    getParentFragment().getFragmentManager().beginTransaction()
                            .add(R.id.sub_container, onlineDistributionFragment)
                            .addToBackStack(TAG)
                            .commit();

                    statue = "";
                } else if (id == R.id.tv_logoff) {
                    // Cancels the bill itself; the reply is handled as a BillLoadingCancelRepVO.
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.s_confirm_dialog_title),
                            getActivity().getString(R.string.s_bill_loading_cancel_confirm), getActivity().getString(R.string.s_ok), getActivity().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    BillLoadingCancelReqVO reqVO = new BillLoadingCancelReqVO();
                                    reqVO.setUserID(MemoryData.getInstance().getUserID());
                                    reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                                    reqVO.setBillID(billID);

                                    CommunicateTask communicateTask = new CommunicateTask(BillLadingQueryFragment.this, reqVO, false);
                                    MemoryData.getInstance().addTask(communicateTask);
                                }
                            }, null, -1).show();
                    statue = "";
                } else if (id == R.id.tv_out) {
                    // Confirms outbound delivery of the bill; the reply is handled as a
                    // MakesureOutboundRepVO.
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.s_confirm_dialog_title),
                            getActivity().getString(R.string.s_outbound_confirm), getActivity().getString(R.string.s_ok), getActivity().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    MakesureOutboundReqVO reqVO = new MakesureOutboundReqVO();
                                    reqVO.setUserID(MemoryData.getInstance().getUserID());
                                    reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                                    reqVO.setBillID(billID);

                                    CommunicateTask communicateTask = new CommunicateTask(BillLadingQueryFragment.this, reqVO, false);
                                    MemoryData.getInstance().addTask(communicateTask);
                                }
                            }, null, -1).show();
                    statue = "";
                } else if (id == R.id.tv_set_pwd) {
                    {
                        // The set-password popup is built anew on each tap and stored in mPopWin,
                        // replacing any earlier reference.
                        View view = getActivity().getLayoutInflater().inflate(R.layout.s_ppw_billloading_set_pwd, null);

                        TextView billLoadingId = (TextView) view.findViewById(R.id.tv_bill_loading_id);
                        billLoadingId.setText(billID);

                        final EditText edtPassword = (EditText) view.findViewById(R.id.edt_password);
                        final EditText edtConfirm = (EditText) view.findViewById(R.id.edt_confirm);

                        // Created unfocusable and then set focusable so the password fields can
                        // take keyboard input; the background drawable lets a touch outside close
                        // it, and the resize mode keeps the fields above the soft keyboard.
                        mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

                        mPopWin.setOutsideTouchable(true);
                        mPopWin.setFocusable(true);
                        mPopWin.setBackgroundDrawable(new PaintDrawable());
                        mPopWin.setAnimationStyle(R.style.DialogAnimBottom);
                        mPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                        // Shown at the bottom of the window that holds the tapped button.
                        mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                        Button btnOk = (Button) view.findViewById(R.id.btn_ok);

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mPopWin != null && mPopWin.isShowing()) {
                                    mPopWin.dismiss();
                                }
                            }
                        });
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks run in this order and stop at the first failure, focusing
                                // the field concerned: empty password, fewer than 8 characters,
                                // checkPassword failing, empty confirmation, confirmation not
                                // equal. For example "abcd1234" passes, while "12345678" has eight
                                // characters but fails checkPassword and gets the same message as
                                // a short one.
                                if (TextUtils.isEmpty(edtPassword.getText().toString())) {
                                    showErrorToast(getActivity().getString(R.string.s_is_not_empty));

                                    edtPassword.requestFocus();

                                    return;
                                }

                                if (edtPassword.getText().toString().length()<8) {
                                    showErrorToast(getActivity().getString(R.string.s_set_pwd_min_eight));

                                    edtPassword.requestFocus();

                                    return;
                                }

                                if (!checkPassword(edtPassword.getText().toString())) {
                                    showErrorToast(getActivity().getString(R.string.s_set_pwd_min_eight));

                                    edtPassword.requestFocus();

                                    return;
                                }

                                if (TextUtils.isEmpty(edtConfirm.getText().toString())) {
                                    showErrorToast(getActivity().getString(R.string.s_confirm_is_empty));

                                    edtConfirm.requestFocus();

                                    return;
                                }

                                if (!edtPassword.getText().toString().equals(edtConfirm.getText().toString())) {
                                    showErrorToast(getActivity().getString(R.string.s_confirm_is_error));

                                    edtConfirm.requestFocus();

                                    return;
                                }

                                // The popup stays open while the request runs; it is closed by a
                                // successful reply or by the cancel button.
                                SetPasswordReqVO reqVO = new SetPasswordReqVO();
                                reqVO.setUserID(MemoryData.getInstance().getUserID());
                                reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                                reqVO.setPassword(edtPassword.getText().toString());
                                reqVO.setBillID(billID);

                                CommunicateTask communicateTask = new CommunicateTask(BillLadingQueryFragment.this, reqVO, false);
                                MemoryData.getInstance().addTask(communicateTask);
                            }
                        });
                    }
                    statue = "";
                } else if (id == R.id.tv_choose_no) {
                    // 打开选号页面
                    Bundle bundleChooseNo = new Bundle();
                    // The choose-number page gets the bill, commodity and delivery quantity of the
                    // last tapped row.
                    bundleChooseNo.putString("BILL_ID", billID);
                    bundleChooseNo.putString("COMMODITY_ID", commodityID);
                    bundleChooseNo.putLong("HOLDING_SUM", holdingSum);

                    ChooseNoFragment chooseNoFragment = new ChooseNoFragment();
                    chooseNoFragment.setArguments(bundleChooseNo);

                    getParentFragment().getFragmentManager().beginTransaction()
                            .add(R.id.sub_container, chooseNoFragment)
                            .addToBackStack(TAG)
                            .commit();

                    statue = "";
                } else if (id == R.id.tv_delivery_info) { // 出库信息
                    Bundle bundleDeliverInfo = new Bundle();
                    // The delivery-info page gets only the bill id, under BILL_ID.
                    bundleDeliverInfo.putString("BILL_ID", billID);

                    BillLadingDeliveryInfoFragment billLadingDeliveryInfoFragment = new BillLadingDeliveryInfoFragment();
                    billLadingDeliveryInfoFragment.setArguments(bundleDeliverInfo);

                    getParentFragment().getFragmentManager().beginTransaction()
                            .add(R.id.sub_container, billLadingDeliveryInfoFragment)
                            .addToBackStack(TAG)
                            .commit();

                    // Sets billState to 1, the state for which updateView leaves out the
                    // chosen-numbers entry.
                    billState = 1;
                } else if (id == R.id.tv_choose_no_info) {
                    // 已选号码
                    chooseNoInfo();

                    // Clears isNot after asking for the numbers; like billState, it is read only
                    // by updateView.
                    isNot = 0;
                } else if (id == R.id.iv_close) {
                    mPopWin.dismiss();
                }
            }
        };
    }

    /**
     * Queues the list query with the filter fields mBillID and mStatus, which keep their empty
     * initial values in this class, and the given dialog type; the reply arrives as a
     * BillLoadingQueryRepVO.
     */
    private void updateData(int dialogType) {
        BillLoadingQueryReqVO requestVO = new BillLoadingQueryReqVO();

        requestVO.setUserID(MemoryData.getInstance().getUserID());
        requestVO.setSessionID(MemoryData.getInstance().getSessionID());
        requestVO.setBillID(mBillID);
        requestVO.setBillStatue(mStatus);

        CommunicateTask communicateTask = new CommunicateTask(this, requestVO);
        communicateTask.setDialogType(dialogType);
        MemoryData.getInstance().addTask(communicateTask);
    }

    /**
     * Dispatches each reply by its type: a list reply rebuilds the list, the action replies report
     * success or the server's message, and the numbers reply is cached and shown.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Stops the pull-to-refresh spinner first, so it also stops for a null reply or an
            // action reply.
            mLvBillLading.onRefreshComplete();
            if (repVO == null)
                return;


            if (repVO instanceof BillLoadingQueryRepVO) {
                BillLoadingQueryRepVO responseVO = (BillLoadingQueryRepVO) repVO;
                // The list is cleared before the reply is read, so a failed or empty reply shows
                // the empty view rather than the previous rows.
                mDataList.clear();
                if (responseVO.getResult() != null) {
                    if (responseVO.getResult().getRetcode() == 0) {
                        if (responseVO.getResultList() != null && responseVO.getResultList().getRecords() != null && responseVO.getResultList().getRecords().size() > 0) {
                            mDataList.addAll(responseVO.getResultList().getRecords());
                        }
                    } else {
                        // A non-zero return code shows the server's message with only a confirm
                        // button, the cancel text passed empty.
                        DialogTool.createConfirmDialog(getActivity(),
                                getString(R.string.s_confirm_dialog_title),
                                responseVO.getResult().getRetMessage(),
                                getString(R.string.s_ok),
                                "",
                                null,
                                null,
                                -1).show();
                    }
                }

                if (mDataList.size() == 0) {
                    // An empty list shows the placeholder; only a non-empty list is sorted.
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mLlEmpty.setVisibility(View.GONE);
                    Collections.sort(mDataList, comparator);
                }

                // Positions refer to the old list, so the adapter's expanded and last-fetched rows
                // are reset before it takes the new data.
                mAdapter.setPrePosition(-1);
                mAdapter.setUnfoldedPos(-1);
                mAdapter.setDataList(mDataList);


            } else if (repVO instanceof BillLoadingCancelRepVO) {
                BillLoadingCancelRepVO responseVO = (BillLoadingCancelRepVO) repVO;
                // Success shows a message and marks bill data changed through MemoryData with
                // BILLLOADING_DATA_CHANGE, a type for which refresh() reloads the list; failure
                // shows the server's message. The other action replies below follow the same
                // pattern.
                if (responseVO.getResult().getRetcode() == 0) {
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.s_confirm_dialog_title), getActivity().getString(R.string.s_bill_loading_cancel_success), getActivity().getString(R.string.s_ok), "", null, null, -1).show();

                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
                } else {
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.s_confirm_dialog_title), responseVO.getResult().getRetMessage(), getActivity().getString(R.string.s_ok), "", null, null, -1).show();
                }
            } else if (repVO instanceof SetPasswordRepVO) {
                SetPasswordRepVO responseVO = (SetPasswordRepVO) repVO;
                if (responseVO.getResult().getRetcode() == 0) {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.s_confirm_dialog_title),
                            getActivity().getString(R.string.s_set_pwd_success),
                            getActivity().getString(R.string.s_ok), "", null, null, -1).show();

                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);

                    // Only the password reply closes the popup, and only on success, so after a
                    // rejected password the entered values stay for another try.
                    if (mPopWin != null && mPopWin.isShowing()) {
                        mPopWin.dismiss();
                    }
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.s_confirm_dialog_title),
                            responseVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.s_ok), "", null, null, -1).show();
                }
            } else if (repVO instanceof CancelOnlineDistributionRepVO) {
                CancelOnlineDistributionRepVO responseVO = (CancelOnlineDistributionRepVO) repVO;
                if (responseVO.getResult().getRetcode() == 0) {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.s_confirm_dialog_title),
                            getActivity().getString(R.string.s_cancel_delivery_success),
                            getActivity().getString(R.string.s_ok), "", null, null, -1).show();

                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.s_confirm_dialog_title),
                            responseVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.s_ok), "", null, null, -1).show();
                }
            } else if (repVO instanceof MakesureOnlineDistributionRepVO) {
                MakesureOnlineDistributionRepVO responseVO = (MakesureOnlineDistributionRepVO) repVO;
                if (responseVO.getResult().getRetcode() == 0) {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.s_confirm_dialog_title),
                            getActivity().getString(R.string.s_ok_delivery_success),
                            getActivity().getString(R.string.s_ok), "", null, null, -1).show();

                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.s_confirm_dialog_title),
                            responseVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.s_ok), "", null, null, -1).show();
                }
            } else if (repVO instanceof MakesureOutboundRepVO) {
                MakesureOutboundRepVO responseVO = (MakesureOutboundRepVO) repVO;
                if (responseVO.getResult().getRetcode() == 0) {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.s_confirm_dialog_title),
                            getActivity().getString(R.string.s_outbound_success),
                            getActivity().getString(R.string.s_ok), "", null, null, -1).show();

                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.s_confirm_dialog_title),
                            responseVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.s_ok), "", null, null, -1).show();
                }
            } else if (repVO instanceof BillLabelledQueryRepVO) {
                BillLabelledQueryRepVO responseVO = (BillLabelledQueryRepVO) repVO;
                if (responseVO.getResult().getRetcode() == 0) {
                    // Joins the label of each record with commas, so labels A, B and C give
                    // "A,B,C"; no records give an empty string, which is still cached and shown.
                    StringBuffer stringBuffer = new StringBuffer();

                    if (responseVO.getResultList() != null) {
                        for (int i = 0; i < responseVO.getResultList().getRecords().size(); i++) {

                            if (i > 0) {
                                stringBuffer.append(",");
                            }

                            stringBuffer.append(responseVO.getResultList().getRecords().get(i).getLabelled());
                        }

                        // Cached until a different row is tapped, so tapping the chosen-numbers
                        // entry again shows it without a request.
                        mBillLabelled = stringBuffer.toString();

                        showBillLabelled(mBillLabelled);
                    }
                } else {
                    DialogTool.createConfirmDialog(getActivity(), getString(R.string.s_confirm_dialog_title), responseVO.getResult().getRetMessage(), getActivity().getString(R.string.s_ok), "", null, null, -1).show();
                }
            }
        }
    };

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Reloads on a plain refresh, when shown, or on BILLLOADING_DATA_CHANGE, the type the
        // successful action replies pass to MemoryData; the base class then handles the type as
        // well.
        if (refreshDataType == ERefreshDataType.REFRESH
                || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.BILLLOADING_DATA_CHANGE) {
            updateData(0);
        }

        super.refresh(refreshDataType);
    }

    private void showErrorToast(String message) {
        // One toast is made and then reused, so a new error replaces the text of the one already
        // made instead of creating another.
        if (mErrorToast == null) {
            mErrorToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        } else {
            mErrorToast.setText(message);
            mErrorToast.setDuration(Toast.LENGTH_SHORT);
        }

        mErrorToast.setGravity(Gravity.CENTER, 0, 0);
        mErrorToast.show();
    }

    /**
     * Accepts only word characters (ASCII letters, digits, underscore) with at least one letter
     * and one digit. For example "abc_1234" passes, "abcdefgh" fails for lack of a digit,
     * "abc-1234" fails the first test and an empty string fails it too. Length is not checked
     * here.
     */
    public static boolean checkPassword(String password) {
        if (!password.matches("\\w+"))
            return false;
        Pattern p = Pattern.compile("[a-zA-Z]+");
        Pattern p1 = Pattern.compile("[0-9]+");
        Matcher m = p.matcher(password);
        if (!m.find())
            return false;
        // reset() restarts the search from the beginning, and usePattern switches the same matcher
        // to the digit pattern.
        m.reset().usePattern(p1);
        if (!m.find())
            return false;
        return true;
    }

    /**
     * Shows the joined numbers under a fixed prefix line in a message dialog whose close button
     * dismisses it.
     */
    private void showBillLabelled(String value) {
        DialogTool.createMessageDialog(getActivity(), getString(R.string.s_btn_choose_no_info),
                "已选号码：\n" + value,
                getString(R.string.s_close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, -1).show();
    }
}
