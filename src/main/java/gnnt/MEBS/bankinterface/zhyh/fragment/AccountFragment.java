/*
 * Shows the firm's signed bank account and offers sign, unsign, modify and default-system actions.
 * The fragment registers itself as the response listener in onCreate and binds its text views in
 * onCreateView. Each onStart queues a CommunicateTask carrying a FirmInfoQueryReqVO, built from
 * the MemoryData user and session IDs. The response comes back through onReceiveRepVO, which fills
 * the fields from the first record and keeps that record in mAccountInfo. The unsign button
 * depends on the kept record.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.activity.ModifyActivity;
import gnnt.MEBS.bankinterface.zhyh.activity.ModifySystemActivity;
import gnnt.MEBS.bankinterface.zhyh.activity.UnsignActivity;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.vo.request.FirmInfoQueryReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmInfoQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

/**
 * 
 * 银行账号信息
 * 
 */
public class AccountFragment extends BaseFragment implements OnReceiveRepVOListener, View.OnClickListener {

    /**
     * Compared with the kept record's bank ID. Only this bank opens the unsign screen.
     */
    private static final String PING_AN_BANK = "18";
    private TextView mTvPlatformNO;
    private TextView mTvSignNO;
    private TextView mTvSignBank;
    private TextView mTvAccountName;
    private TextView mTvBankAccount;
    private TextView mTvInternalAccount;
    private TextView mTvCardType;
    private TextView mTvCardNO;
    private TextView mTvSignStatus;
    private TextView mTvSystem;
    /**
     * First record of the latest successful query. It is null before any response arrives, which
     * makes the unsign button show the "not supported" dialog.
     */
    private FirmInfoQueryRepVO.AccountInfo mAccountInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so the listener is in place before onStart sends the first query.
        setOnReceiveRepVOListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b_account_info, container, false);
        mTvPlatformNO = (TextView) view.findViewById(R.id.tv_platform_no);
        mTvSignNO = (TextView) view.findViewById(R.id.tv_sign_no);
        mTvSignBank = (TextView) view.findViewById(R.id.tv_sign_bank);
        mTvAccountName = (TextView) view.findViewById(R.id.tv_account_name);
        mTvBankAccount = (TextView) view.findViewById(R.id.tv_bank_account);
        mTvInternalAccount = (TextView) view.findViewById(R.id.tv_internal_account);
        mTvCardType = (TextView) view.findViewById(R.id.tv_card_type);
        mTvCardNO = (TextView) view.findViewById(R.id.tv_card_no);
        mTvSignStatus = (TextView) view.findViewById(R.id.tv_sign_status);
        mTvSystem = (TextView) view.findViewById(R.id.tv_default_system);
        view.findViewById(R.id.btn_sign).setOnClickListener(this);
        view.findViewById(R.id.btn_unsign).setOnClickListener(this);
        view.findViewById(R.id.btn_modify).setOnClickListener(this);
        view.findViewById(R.id.btn_system).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Querying on every start refreshes the fields whenever the fragment becomes visible
        // again, for example after returning from the modify screen.
        querySignInfo();
    }

    private void querySignInfo() {
        FirmInfoQueryReqVO firmInfoQueryReqVO = new FirmInfoQueryReqVO();
        firmInfoQueryReqVO.setUserId(MemoryData.getInstance().getUserID());
        firmInfoQueryReqVO.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        CommunicateTask task = new CommunicateTask(this, firmInfoQueryReqVO);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void onReceiveRepVO(RepVO repVO) {
        // Responses of any other type are ignored.
        if (repVO instanceof FirmInfoQueryRepVO) {
            FirmInfoQueryRepVO firmInfoQueryRepVO = (FirmInfoQueryRepVO) repVO;
            // Any non-negative return code, including 0, counts as success. A negative code shows
            // the server's message in a dialog and leaves the displayed fields and mAccountInfo as
            // they were.
            if (firmInfoQueryRepVO.getResult().getRetcode() >= 0L) {
                if (firmInfoQueryRepVO.getResultList() != null && firmInfoQueryRepVO.getResultList().getRecords() != null
                        && !firmInfoQueryRepVO.getResultList().getRecords().isEmpty()) {
                    // Only the first record is shown; any further records are ignored.
                    FirmInfoQueryRepVO.AccountInfo accountInfo = firmInfoQueryRepVO.getResultList().getRecords().get(0);
                    mAccountInfo = accountInfo;
                    mTvPlatformNO.setText(accountInfo.getPlateID());
                    mTvSignNO.setText(accountInfo.getSignID());
                    mTvSignBank.setText(accountInfo.getBankName());
                    mTvAccountName.setText(accountInfo.getAccountName());
                    mTvBankAccount.setText(accountInfo.getAccount());
                    mTvInternalAccount.setText(accountInfo.getInternalAccount());
                    mTvCardType.setText(formatCardType(accountInfo.getCardType()));
                    mTvCardNO.setText(accountInfo.getCardNumber());
                    // Only the exact string "1" reads as signed. Null or any other value, such as
                    // "0", shows as not signed.
                    mTvSignStatus.setText("1".equals(accountInfo.getSignStatus())?"已签约":"未签约");
                    mTvSystem.setText(accountInfo.getSystemName());
                } else {
                    // An absent or empty record list resets every field to "--" and forgets the
                    // account, so unsigning is no longer offered for it.
                    mAccountInfo = null;
                    mTvPlatformNO.setText("--");
                    mTvSignNO.setText("--");
                    mTvSignBank.setText("--");
                    mTvAccountName.setText("--");
                    mTvBankAccount.setText("--");
                    mTvInternalAccount.setText("--");
                    mTvCardType.setText("--");
                    mTvCardNO.setText("--");
                    mTvSignStatus.setText("--");
                    mTvSystem.setText("--");
                }
            } else {
                DialogTool.createMessageDialog(getContext(), "提示信息", firmInfoQueryRepVO.getResult().getRetMessage(), "确定", null, -1).show();
            }
        }
    }

    /**
     * Maps identity-document type codes to labels. Matching is case-sensitive, so "A" gives "--"
     * while "a" gives the corporate code certificate. Null also gives "--", because equals on a
     * literal never throws.
     */
    public String formatCardType(String cardType) {
        if ("1".equals(cardType)) {
            return "身份证";
        } else if ("8".equals(cardType)) {
            return "组织机构代码";
        } else if ("9".equals(cardType)) {
            return "营业执照";
        } else if ("a".equals(cardType)) {
            return "法人代码证";
        } else if ("E".equals(cardType)) {
            return "港澳居民往来内地通行证";
        } else if ("F".equals(cardType)) {
            return "台湾居民往来内地通行证";
        } else if ("AQ".equals(cardType)) {
            return "统一社会信用代码";
        } else {
            return "--";
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sign) {
            // Signing is handed to the framework interface held by MemoryData, with no check on
            // the current account.
            MemoryData.getInstance().getI_FrameworkInterface().openFundsSign(getContext());
        } else if (id == R.id.btn_unsign) {
            // Both conditions must hold, so a tap before the query returns or after an empty
            // result shows the dialog instead of opening the unsign screen.
            if (mAccountInfo != null && PING_AN_BANK.equals(mAccountInfo.getBankID())) {
                startActivity(new Intent(getContext(), UnsignActivity.class));
            } else {
                DialogTool.createMessageDialog(getContext(), "提示信息", "该银行暂不支持", "确定", null, -1).show();
            }
        } else if (id == R.id.btn_modify) {
            // Modify and default-system screens open without any check on mAccountInfo.
            startActivity(new Intent(getContext(), ModifyActivity.class));
        } else if (id == R.id.btn_system) {
            startActivity(new Intent(getContext(), ModifySystemActivity.class));
        }
    }
}
