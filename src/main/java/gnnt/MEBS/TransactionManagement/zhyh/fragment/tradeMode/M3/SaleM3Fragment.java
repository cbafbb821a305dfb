/*
 * Fragment with a sale-trade menu for the current trade that dispatches each entry to an
 * I_SaleTrade screen. Clicks follow one path: show a progress dialog, find the mode with id "10"
 * in the current trade, and query it on a worker thread. If the query returns a mode,
 * initSaleClick turns the clicked view's id into a fragment or a direct action. A style object
 * passed to setSaleStyle before the view is created chooses which entries are visible, and
 * setTradeMain must be called before any click.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class SaleM3Fragment extends TradeModeBaseFragment implements View.OnClickListener {

    //买入商品
    private TextView mTvSaleBuy;
    //出售商品
    private TextView mTvSaleSale;
    /**
     * Opens the mall page directly, so it has no function key.
     */
    private TextView mTvSaleBusinessShop;
    //撤销委托
    private TextView mTvSaleWithdrawal;
    //库存查询
    private TextView mTvSaleStock;
    //交易查询
    private TextView mTvSaleQuery;
    /**
     * setStyle shows this entry exactly when it hides the buy entry. It has a click listener but
     * no branch in initSaleClick, so a click on it runs the mode query and then opens nothing.
     */
    private TextView mTvSaleEmpty;
    //全部托管
    private TextView mTvSaleDigestTrustee;
    //优选托管
    private TextView mTvSaleDigestDirectSell;
    //申购
    private TextView mTvSaleSubscribe;
    /**
     * Dispatched with Business_SPO through the issue-subscribe method, like the subscribe entry.
     */
    private TextView mTvSaleSpo;
    /**
     * Dispatched with Business_Query through the issue-subscribe method.
     */
    private TextView mTvSaleSubscribeQuery;
    //登记
    private TextView mTvSaleRegister;
    //转移
    private TextView mTvSaleTransfer;
    //仓单查询
    private TextView mTvSaleBillquery;
    //手续费查询
    private TextView mTvSaleFeequery;
    //配送申请
    private TextView mTvSaleDelivery;
    /**
     * Written by onClick and read by initSaleClick when it initialises the trade-mode interface.
     */
    private TradeMangerExtVO mTradeMangerExtVO;
    /**
     * Assigned in onCreateView, so initSaleClick can only dispatch after the view has been
     * created.
     */
    private I_SaleTrade i_SaleTrade;
    /**
     * Reassigned on each click. The worker thread dismisses whichever dialog this field holds when
     * its query returns.
     */
    private ProgressDialog progressDialog;
    /**
     * Stored by setSaleStyle and read only by setStyle.
     */
    private SaleStyleVO saleStyleVO;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_m3_sale, container, false);
        bindViews(view);
        // Created before setStyle and before any click can reach initSaleClick, which calls this
        // manager on every branch except the mall.
        i_SaleTrade = new TradeModeManagerM3().saleManager();
        // setStyle runs only here. setSaleStyle must be called before the view is
        // created for its style to apply; a later call only updates the stored value.
        setStyle();
        return view;
    }

    /**
     * Finds all seventeen entries and gives each one this fragment as its click listener. setStyle
     * hides some of these entries, but their listeners stay registered.
     */
    private void bindViews(View view) {
        mTvSaleBusinessShop = (TextView) view.findViewById(R.id.tm3_tv_sale_business_shop);
        mTvSaleDelivery = (TextView) view.findViewById(R.id.tm3_tv_sale_delivery);
        mTvSaleBuy = (TextView) view.findViewById(R.id.tm3_tv_sale_buy);
        mTvSaleSale = (TextView) view.findViewById(R.id.tm3_tv_sale_sale);
        mTvSaleWithdrawal = (TextView) view.findViewById(R.id.tm3_tv_sale_withdrawal);
        mTvSaleStock = (TextView) view.findViewById(R.id.tm3_tv_sale_stock);
        mTvSaleQuery = (TextView) view.findViewById(R.id.tm3_tv_sale_query);
        mTvSaleEmpty = (TextView) view.findViewById(R.id.tm6_tv_sale_empty);
        mTvSaleDigestTrustee = (TextView) view.findViewById(R.id.tm3_tv_sale_digest_trustee);
        mTvSaleDigestDirectSell = (TextView) view.findViewById(R.id.tm3_tv_sale_digest_direct_sell);
        mTvSaleSubscribe = (TextView) view.findViewById(R.id.tm3_tv_sale_subscribe);
        mTvSaleSpo = (TextView) view.findViewById(R.id.tm3_tv_sale_spo);
        mTvSaleSubscribeQuery = (TextView) view.findViewById(R.id.tm3_tv_sale_subscribe_query);
        mTvSaleRegister = (TextView) view.findViewById(R.id.tm3_tv_sale_register);
        mTvSaleTransfer = (TextView) view.findViewById(R.id.tm3_tv_sale_transfer);
        mTvSaleBillquery = (TextView) view.findViewById(R.id.tm3_tv_sale_billquery);
        mTvSaleFeequery = (TextView) view.findViewById(R.id.tm3_tv_sale_feequery);

        mTvSaleBuy.setOnClickListener(this);
        mTvSaleSale.setOnClickListener(this);
        mTvSaleWithdrawal.setOnClickListener(this);
        mTvSaleStock.setOnClickListener(this);
        mTvSaleQuery.setOnClickListener(this);
        mTvSaleEmpty.setOnClickListener(this);
        mTvSaleDigestTrustee.setOnClickListener(this);
        mTvSaleDigestDirectSell.setOnClickListener(this);
        mTvSaleSubscribe.setOnClickListener(this);
        mTvSaleSpo.setOnClickListener(this);
        mTvSaleSubscribeQuery.setOnClickListener(this);
        mTvSaleRegister.setOnClickListener(this);
        mTvSaleTransfer.setOnClickListener(this);
        mTvSaleBillquery.setOnClickListener(this);
        mTvSaleFeequery.setOnClickListener(this);
        mTvSaleBusinessShop.setOnClickListener(this);
        mTvSaleDelivery.setOnClickListener(this);
    }


    @Override
    public void onClick(final View v) {
        // The dialog is dismissed on both paths, either by the worker thread after its query or by
        // the else branch right away.
        progressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The current trade is read on every click, so the mode lookup and initSaleClick both use
        // the trade selected at that moment.
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        // The first mode with id "10" wins and the loop stops there. With no match, mModeVO keeps
        // its earlier value.
        for (TradeModeVO tmpModeVO : mTradeMangerExtVO.getModeList()) {
            if (tmpModeVO.getTradeModeId().equals("10")) {
                mModeVO = tmpModeVO;
                break;
            }
        }
        if (mModeVO != null) {
            // initSaleClick runs on this worker thread, and only when queryMemoryDataTradeMode
            // returned a non-null mode.
            new Thread() {
                @Override
                public void run() {
                    TradeModeVO tradeMode = mTradeMainFragment.
                            queryMemoryDataTradeMode(mModeVO);
                    progressDialog.dismiss();
                    if (tradeMode != null) {
                        initSaleClick(v);
                    }
                }
            }.start();

        } else {
            // This trade has no such mode: nothing opens.
            progressDialog.dismiss();
        }

    }

    /**
     * Three I_SaleTrade methods split the keys by group. gotoMainTradeViewByFunctionKey handles
     * trading and pick-bill keys, gotoIssueSubscribeViewByIssueFunctionKey handles subscribe, SPO
     * and subscribe query, and gotoBillManagementViewByBillFunctionKey handles the four bill keys.
     * An id with no branch, such as the empty entry, leaves destinationFragment null.
     */
    protected void initSaleClick(View v) {
        Fragment destinationFragment = null;
        // Runs before every branch, so the interface is set up for the clicked trade even when the
        // branch is the mall, which returns early.
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
        int id = v.getId();
        if (id == R.id.tm3_tv_sale_buy) {
            destinationFragment = i_SaleTrade.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Buy);

        } else if (id == R.id.tm3_tv_sale_sale) {
            destinationFragment = i_SaleTrade.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Sell);

        } else if (id == R.id.tm3_tv_sale_withdrawal) {
            destinationFragment = i_SaleTrade.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_WithDrawOrder);

        } else if (id == R.id.tm3_tv_sale_stock) {
            destinationFragment = i_SaleTrade.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Inventory);

        } else if (id == R.id.tm3_tv_sale_query) {
            destinationFragment = i_SaleTrade.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Query);

        } else if (id == R.id.tm3_tv_sale_digest_trustee) {
            destinationFragment = i_SaleTrade.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.PickBill_AllCommodity);

        } else if (id == R.id.tm3_tv_sale_digest_direct_sell) {
            destinationFragment = i_SaleTrade.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.PickBill_SelectedCommodity);

        } else if (id == R.id.tm3_tv_sale_subscribe) {
            destinationFragment = i_SaleTrade.gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey.Business_Subscribe);

        } else if (id == R.id.tm3_tv_sale_spo) {
            destinationFragment = i_SaleTrade.gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey.Business_SPO);

        } else if (id == R.id.tm3_tv_sale_subscribe_query) {
            destinationFragment = i_SaleTrade.gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey.Business_Query);

        } else if (id == R.id.tm3_tv_sale_business_shop) {//商城
            MemoryData.getInstance().getI_FrameworkInterface().goMallPage(getContext());
            // Returns at once because the mall is a page opened by the framework, not a fragment
            // to add.
            return;

        } else if (id == R.id.tm3_tv_sale_register) {
            destinationFragment = i_SaleTrade.gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_Register);

        } else if (id == R.id.tm3_tv_sale_transfer) {
            destinationFragment = i_SaleTrade.gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_Transfer);

        } else if (id == R.id.tm3_tv_sale_billquery) {
            destinationFragment = i_SaleTrade.gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_BillQuery);

        } else if (id == R.id.tm3_tv_sale_feequery) {
            destinationFragment = i_SaleTrade.gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_FeeQuery);


        } else if (id == R.id.tm3_tv_sale_delivery) {//配送申请
            // Uses the mode id of mModeVO, the mode resolved in onClick. setStyle shows this entry
            // only when isBillManagementWeb is true.
            destinationFragment = i_SaleTrade.gotoBillManagementWeb(mModeVO.getModeId());
        }
        // Only a resolved fragment is added, through the shared trade fragment manager with the
        // argument 1.
        if (destinationFragment != null) {
            TradeUtils.addFragmentShowOperty(destinationFragment,
                    MemoryData.getInstance().getTradeFragmentManager(),
                    1);
        }
    }


    /**
     * Must run before any click, because onClick reads the current trade and queries the mode
     * through this fragment.
     */
    @Override
    public void setTradeMain(TradeMainFragment tradeMainFragment) {
        mTradeMainFragment = tradeMainFragment;
    }

    /*
        设置是否支持挂买
     */
    @Override
    public void setSaleStyle(SaleStyleVO saleStyleVO) {
        // Only stores the value; nothing is redrawn here. A null value makes setStyle leave every
        // entry as the layout defines it.
        this.saleStyleVO = saleStyleVO;
    }

    /*
    设置交易商品样式
     */
    private void setStyle() {
        // Without a style, all entries keep their layout visibility.
        if (saleStyleVO == null) {
            return;
        }
        // The buy and empty entries always swap. With support true, buy is VISIBLE and empty is
        // GONE, and with false it is the reverse, so exactly one of the two shows.
        if (saleStyleVO.isSupportBuyPendingOrder()) {
            mTvSaleBuy.setVisibility(View.VISIBLE);
            mTvSaleEmpty.setVisibility(View.GONE);
        } else {
            mTvSaleBuy.setVisibility(View.GONE);
            mTvSaleEmpty.setVisibility(View.VISIBLE);
        }
        // With web bill management true, only delivery shows and register, transfer, bill query
        // and fee query are GONE. With false, delivery is GONE and those four show, so the two
        // ways of managing bills never appear together.
        if (saleStyleVO.isBillManagementWeb()) {//仓单接口走H5
            mTvSaleDelivery.setVisibility(View.VISIBLE);
            mTvSaleRegister.setVisibility(View.GONE);
            mTvSaleTransfer.setVisibility(View.GONE);
            mTvSaleBillquery.setVisibility(View.GONE);
            mTvSaleFeequery.setVisibility(View.GONE);
        } else {
            mTvSaleDelivery.setVisibility(View.GONE);
            mTvSaleRegister.setVisibility(View.VISIBLE);
            mTvSaleTransfer.setVisibility(View.VISIBLE);
            mTvSaleBillquery.setVisibility(View.VISIBLE);
            mTvSaleFeequery.setVisibility(View.VISIBLE);
        }
    }
}
