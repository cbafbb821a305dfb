/*
 * Fragment with a menu of funds functions for the current trade, where each click opens the chosen
 * function. A click shows a progress dialog and finds the trade mode whose id is "6" in the
 * current trade. A worker thread then asks TradeMainFragment to query that mode. Only when the
 * query returns a mode does initFundClick map the clicked view to a funds fragment, the sign page
 * or the transfer activity. setTradeMain must be called before any click.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.bankinterface.zhyh.activity.TransferActivity;

public class BankInterfaceFragment extends TradeModeBaseFragment implements View.OnClickListener {

    private TextView mTvInFund, mTvOutFund, mTvQueryBal, mTvQueryFlow, mTvChangePwd, mTvSign;
    /**
     * Set by onClick to the trade current at that click and read by initFundClick, so it always
     * holds the trade of the latest click.
     */
    private TradeMangerExtVO mTradeMangerExtVO;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_bank_interface, container, false);
        initView(view);
        return view;
    }

    /**
     * Seven views get this fragment as their listener. The transfer view is not kept in a field
     * because initFundClick only compares its id.
     */
    private void initView(View view){
        mTvInFund = (TextView) view.findViewById(R.id.tm_tv_in_fund);
        mTvOutFund = (TextView) view.findViewById(R.id.tm_tv_out_fund);
        mTvQueryBal = (TextView) view.findViewById(R.id.tm_tv_query_balance);
        mTvQueryFlow = (TextView) view.findViewById(R.id.tm_tv_query_flow);
        mTvChangePwd = (TextView) view.findViewById(R.id.tm_tv_change_fund_pwd);
        mTvSign = (TextView) view.findViewById(R.id.tm_tv_sign);
        mTvInFund.setOnClickListener(this);
        mTvOutFund.setOnClickListener(this);
        mTvQueryBal.setOnClickListener(this);
        mTvQueryFlow.setOnClickListener(this);
        mTvChangePwd.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        view.findViewById(R.id.tm_tv_transfer).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The dialog goes up before the mode lookup and is dismissed on both paths, either by the
        // worker thread or by the else branch.
        progressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
        // The back key can cancel the dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        // The first mode with id "6" wins and the loop stops there. If no mode matches, mModeVO
        // keeps whatever value it already had.
        for (TradeModeVO tmpModeVO : mTradeMangerExtVO.getModeList()) {
            if (tmpModeVO.getTradeModeId().equals("6")) {
                mModeVO = tmpModeVO;
                break;
            }
        }
        if (mModeVO != null) {
            // The query runs off the calling thread. initFundClick is then called from this worker
            // thread, and only when the query returned a non-null mode.
            new Thread() {
                @Override
                public void run() {
                    TradeModeVO tradeMode = mTradeMainFragment.
                            queryMemoryDataTradeMode(mModeVO);
                    progressDialog.dismiss();
                    if (tradeMode != null) {
                        initFundClick(v);
                    }
                }
            }.start();

        } else {
            // This trade has no such mode: nothing opens.
            progressDialog.dismiss();
        }

    }

    /**
     * Maps the clicked view's id to an action. The five funds keys each yield a fragment from a
     * funds manager created for this call. Sign and transfer act directly and leave
     * destinationFragment null, and an unknown id does nothing. initTradeModeInterface receives
     * the trade stored by onClick before any key is resolved.
     */
    public void initFundClick(View v) {
        Fragment destinationFragment = null;
        I_FundsManagement fundsManagement = new TradeModeManagerM3().fundsManagement();
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
        int id = v.getId();
        if (id == R.id.tm_tv_in_fund) {
            destinationFragment = fundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.InMoney);

        } else if (id == R.id.tm_tv_out_fund) {
            destinationFragment = fundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.OutMoney);

        } else if (id == R.id.tm_tv_query_balance) {
            destinationFragment = fundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.QueryBalance);

        } else if (id == R.id.tm_tv_query_flow) {
            destinationFragment = fundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.QueryFundFlow);

        } else if (id == R.id.tm_tv_change_fund_pwd) {
            destinationFragment = fundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.ChangePassword);

        } else if (id == R.id.tm_tv_sign) {//签到
            // Opens the sign page through the framework interface instead of a fragment, so
            // nothing is added below.
            MemoryData.getInstance().getI_FrameworkInterface().openFundsSign(getContext());

        } else if (id == R.id.tm_tv_transfer) {
            // The transfer function is a separate activity, so no fragment is pushed for it.
            startActivity(new Intent(getContext(), TransferActivity.class));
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
     * Must run before the first click, since onClick reads the current trade from this fragment.
     */
    @Override
    public void setTradeMain(TradeMainFragment tradeMainFragment) {
        mTradeMainFragment = tradeMainFragment;
    }

}
