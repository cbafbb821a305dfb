/*
 * Shows a form for moving money into the trading account from a bank picked in a spinner, or loads
 * a web page instead when only one bank entry exists. Bank names and details come from MemoryData
 * under operType() "0". Picking a bank sets mInfo and bankID and shows the password rows that bank
 * asks for. The transfer button validates the inputs, asks for confirmation, then queues a
 * CommunicateTask whose reply reaches onReceiveRepVOListener, which reports the outcome and clears
 * fields. The fragment stays registered with Subject from onCreate to onDestroy, and the chosen
 * bank name is saved under "in_bank" on stop and restored when the view is built.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.interfaces.IRefreshBanksData;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.util.DialogTools;
import gnnt.MEBS.bankinterface.zhyh.util.JinEInputFilter;
import gnnt.MEBS.bankinterface.zhyh.util.SharedPreferencesUtils;
import gnnt.MEBS.bankinterface.zhyh.util.Subject;
import gnnt.MEBS.bankinterface.zhyh.vo.request.InOutFundsReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InOutFundsRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 转入资金
 */
public class InFundsFragment extends BaseFragment implements IRefreshBanksData {
    private final String tag = getClass().getName();
    private ArrayAdapter<String> mAdapter;
    private WebView mWebView;
    private ScrollView mScrollView;
    private EditText mEdtFundsPwd, mEdtBankPwd, mEdtInFunds;
    private Button mBtnInFund, mBtnReset;
    private Spinner mSpinnerBank;
    private LinearLayout mLlTrBankpwd, mLlTrFundspwd;
    /**
     * Bank details keyed by display name; names taken from mListBanksName are looked up here when
     * a bank is picked. onCreate replaces both collections with MemoryData's.
     */
    private Map<String, FirmBanksQueryRepVO.FirmBanksQueryInfo> mListBanksMap = new HashMap<>();
    private ArrayList<String> mListBanksName = new ArrayList<>();
    /**
     * The bank last picked in the spinner; it stays set after the user goes back to position 0, so
     * checks pair it with bankID.
     */
    private FirmBanksQueryRepVO.FirmBanksQueryInfo mInfo = null;
    private Toast mToast;
    /**
     * Amount text captured when the transfer button is pressed; okListener reads it, and it is
     * emptied after a successful transfer.
     */
    private String inFundStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Subject.getInstance().add(this);

        // 初始化银行信息
        mListBanksName = MemoryData.getInstance().getBanksMap().get(operType())
                .getListBanksName();
        mListBanksMap = MemoryData.getInstance().getBanksMap().get(operType())
                .getListBanksMap();

        //对Spinner进行适配,使用内置布局
        mAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, mListBanksName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.b_bankinterface_infund, container, false);
        initView(v);
        mSpinnerBank.setAdapter(mAdapter);
        mSpinnerBank.setOnItemSelectedListener(onItemSelectedListener);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        // The restore must follow setAdapter, because selectLastBank picks by index into the
        // adapter's list; a null or unknown name leaves the spinner where it is.
        String lastBank = SharedPreferencesUtils.queryLastBank(getContext(), "in_bank");
        selectLastBank(lastBank);
        refreshPage();
        return v;
    }

    // 按名称选中银行
    private void selectLastBank(String lastBank) {
        // Stops at the first exact, case-sensitive match.
        if (lastBank != null)
            for (int i = 0; i < mListBanksName.size(); i++) {
                if (mListBanksName.get(i).equals(lastBank)) {
                    mSpinnerBank.setSelection(i);
                    return;
                }
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View v) {
        mWebView = (WebView) v.findViewById(R.id.webview);
        mScrollView = (ScrollView) v.findViewById(R.id.scrollView);

        mEdtInFunds = (EditText) v.findViewById(R.id.b_edt_in_etFund);
        InputFilter[] filters = {new JinEInputFilter()};
        mEdtInFunds.setFilters(filters);
        mEdtFundsPwd = (EditText) v.findViewById(R.id.b_edt_in_pwd);
        mEdtBankPwd = (EditText) v.findViewById(R.id.b_edt_in_etbank_pwd);
        mBtnInFund = (Button) v.findViewById(R.id.b_btn_in_fund);
        mBtnReset = (Button) v.findViewById(R.id.b_btn_in_reset);
        mSpinnerBank = (Spinner) v.findViewById(R.id.b_spn_in_bank);
        mLlTrBankpwd = (LinearLayout) v.findViewById(R.id.b_ll_trbank_pwd);
        mLlTrFundspwd = (LinearLayout) v.findViewById(R.id.b_ll_tr_funds_pwd);

        mBtnInFund.setOnClickListener(onClickListener);
        mBtnReset.setOnClickListener(onClickListener);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    public void refreshPage() {
        // With exactly one name, the only item is position 0, which onItemSelected treats as no
        // bank, so the form is hidden and the web page shown. The "?t=" parameter carries the
        // current milliseconds, so each load asks for a distinct URL. Zero or several names leave
        // the form as it is.
        if (mListBanksName.size() == 1) {
            mWebView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            mWebView.loadUrl(MemoryData.getInstance()
                    .getI_FrameworkInterface().getInMoneyUrl()
                    + "?t=" + new Date().getTime());
        }
    }

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (view != null) {
                // Resource id 0 clears the item view's background.
                view.setBackgroundResource(0);// 去除spinner所自带的背景
            }
            // Position 0 counts as the empty choice: it hides both password rows and sets bankID
            // to null, so inoutFunds refuses to transfer and onStop deletes the saved bank.
            if (position != 0) {
                selectAppointBank(position);

                // Publishes the chosen bank name with operType() through the Subject singleton
                // this fragment registered with in onCreate.
                Subject.getInstance().update(mInfo.getBankName(), operType());
            } else {
                mLlTrFundspwd.setVisibility(View.GONE);
                mLlTrBankpwd.setVisibility(View.GONE);
                bankID = null;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * A value of 0 in askFundsPwd or askBankPwd means that password is asked for, so its row is
     * shown; any other value hides it. For example, askFundsPwd 0 and askBankPwd 1 shows only the
     * funds password row. mInfo and bankID are set at the end.
     */
    private void selectAppointBank(int position) {
        short askFundsPwd = mListBanksMap.get(
                mListBanksName.get(position)).getAskFundsPwd();
        short askBankPwd = mListBanksMap.get(mListBanksName.get(position))
                .getAskBankPwd();

        if (askFundsPwd == 0) {
            mLlTrFundspwd.setVisibility(View.VISIBLE);
        } else {
            mLlTrFundspwd.setVisibility(View.GONE);
        }

        if (askBankPwd == 0) {
            mLlTrBankpwd.setVisibility(View.VISIBLE);
        } else {
            mLlTrBankpwd.setVisibility(View.GONE);
        }

        mInfo = mListBanksMap.get(mListBanksName.get(position));
        bankID = mInfo.getBankID();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.b_btn_in_fund) {
                // Dismisses the soft keyboard before validation and the confirm dialog.
                hideInputMethod();
                inoutFunds();
            } else if (v.getId() == R.id.b_btn_in_reset) {
                reset();
            }
        }
    };

    // 重置数据
    private void reset() {
        // Clears the inputs only; the cached fundsPwd, bankPwd and inFundStr keep their values
        // until they are overwritten.
        mEdtInFunds.setText("");
        mEdtFundsPwd.setText("");
        mEdtBankPwd.setText("");
        mEdtInFunds.requestFocus();
    }

    // 清除各输入框数据
    private void clearPwdSuccess() {
        // After a successful transfer, all three inputs and their cached copies are emptied, and
        // focus goes to the funds password box rather than the amount.
        fundsPwd = "";
        bankPwd = "";
        inFundStr = "";
        mEdtInFunds.setText("");
        mEdtFundsPwd.setText("");
        mEdtBankPwd.setText("");
        mEdtFundsPwd.requestFocus();

    }

    private void clearPwdFailed() {
        // After a failed transfer only the passwords are cleared, so the amount stays for a retry.
        fundsPwd = "";
        bankPwd = "";
        mEdtFundsPwd.setText("");
        mEdtBankPwd.setText("");
        mEdtFundsPwd.requestFocus();

    }

    /**
     * 转账(出入金)
     */
    protected void inoutFunds() {
        // Checks run in a fixed order and stop at the first failure: a bank is chosen, the amount
        // is present, it matches JinEInputFilter's pattern, it is not zero, then the required
        // passwords. Each failure marks its field and focuses it, except the bank check, which
        // shows a toast. TextUtils.isEmpty covers both the null bankID of position 0 and the
        // initial "".
        inFundStr = mEdtInFunds.getText().toString();
        if (TextUtils.isEmpty(bankID)) {
            showToast(getActivity().getString(R.string.b_please_select_bank));
            return;
        }

        if (TextUtils.isEmpty(mEdtInFunds.getText().toString())) {
            mEdtInFunds.setError(getActivity().getString(R.string.b_notisEmpty));
            mEdtInFunds.requestFocus();
            return;
        }
        if (!JinEInputFilter.isMatches(mEdtInFunds.getText().toString())) {
            mEdtInFunds.setError(getActivity().getString(R.string.b_notMatch));
            mEdtInFunds.requestFocus();
            return;
        }

        // Only the spellings "0", "0.0" and "0.00" are rejected here; the test compares text, not
        // numeric value.
        if (inFundStr.equals("0") || inFundStr.equals("0.0") || inFundStr.equals("0.00")) {
            mEdtInFunds.setError(getActivity().getString(R.string.b_monery_greater_zero));
            mEdtInFunds.requestFocus();
            return;
        }

        // When mInfo is null, both password checks are skipped.
        if (mInfo != null && mInfo.getAskFundsPwd() == 0
                && TextUtils.isEmpty(mEdtFundsPwd.getText().toString())) {
            mEdtFundsPwd.setError(getActivity().getString(R.string.b_notisEmpty));
            mEdtFundsPwd.requestFocus();
            return;
        }
        if (mInfo != null && mInfo.getAskBankPwd() == 0
                && TextUtils.isEmpty(mEdtBankPwd.getText().toString())) {
            mEdtBankPwd.setError(getActivity().getString(R.string.b_notisEmpty));
            mEdtBankPwd.requestFocus();
            return;
        }
        // Passwords are copied only from visible rows; for a hidden row the field keeps its
        // earlier contents.
        if (mLlTrFundspwd.getVisibility() == View.VISIBLE) {
            fundsPwd = mEdtFundsPwd.getText().toString();
        }
        if (mLlTrBankpwd.getVisibility() == View.VISIBLE) {
            bankPwd = mEdtBankPwd.getText().toString();
        }
        // The request reads bankID, fundsPwd, bankPwd and inFundStr from the fields when OK is
        // pressed, not when the checks ran. Anything that changes them while the dialog is open
        // goes into the request.
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                InOutFundsReqVO vo = new InOutFundsReqVO();
                vo.setUserID(MemoryData.getInstance().getUserID());
                vo.setSessionID(MemoryData.getInstance().getTradeSessionID());
                vo.setBankID(bankID);
                vo.setFundsPwd(fundsPwd);
                vo.setBankPwd(bankPwd);
                vo.setMoney(inFundStr);
                // The same request class is used for both transfer directions.
                vo.setType(Short.parseShort(operType()));
                // The task goes into MemoryData's task list; its reply is handled by the listener
                // set through setOnReceiveRepVOListener in onCreateView.
                CommunicateTask communicateTask = new CommunicateTask(
                        InFundsFragment.this, vo, true);
                MemoryData.getInstance().addTask(communicateTask);
            }
        };
        // The confirm message is the confirm string followed by the raw amount text as typed.
        DialogTool.createConfirmDialog(
                getActivity(),
                getActivity().getString(R.string.b_alert),
                getActivity().getString(R.string.b_inFundsConfirm)
                        + mEdtInFunds.getText().toString(),
                getActivity().getString(R.string.b_ok),
                getActivity().getString(R.string.b_cancel), okListener, null, -1)
                .show();
    }

    /**
     * Filled in inoutFunds and read by okListener. bankID starts as "" and becomes null when
     * position 0 is picked, and onStop handles these two states differently.
     */
    private String fundsPwd = "";
    private String bankPwd = "";
    private String bankID = "";

    /**
     * A single Toast is reused, so a new message replaces the text of the one on screen instead of
     * queuing another.
     */
    private void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves only when the activity, bankID and mInfo are all non-null. For example, picking a
        // bank and then position 0 leaves mInfo set but bankID null, so the saved name is deleted.
        // Never picking a bank leaves mInfo null, which also deletes it.
        if (getActivity() != null && bankID != null && mInfo != null) {
            SharedPreferencesUtils.saveLastBank(getActivity(), "in_bank", mInfo.getBankName());
        } else {
            // 如果bankId为null，则表示当前没有选中的银行卡，则直接删除本地保存的银行信息
            SharedPreferencesUtils.deleteBank(getActivity(), "in_bank");
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO vo) {
            // Only transfer replies are handled. Retcode 0 means success; any other code with a
            // non-null result shows that code and its message; a null result shows nothing.
            if (vo != null && vo instanceof InOutFundsRepVO) {
                InOutFundsRepVO mVO = (InOutFundsRepVO) vo;
                if (mVO.getResult() != null
                        && mVO.getResult().getRetcode() == 0) {
                    DialogTool.createConfirmDialog(
                            getActivity(),
                            getActivity().getString(R.string.b_alert),
                            getActivity().getString(R.string.b_inFundsSuccess),
                            getActivity().getString(R.string.b_ok), "", null,
                            null, -1).show();
                    clearPwdSuccess();
                    // 转账失败弹出提示框，并清空密码框然后将焦点放在资金密码框上
                } else if (mVO.getResult() != null) {
                    clearPwdFailed();
                    DialogTools.displayDialog(getActivity(),
                            mVO.getResult().getRetcode(), mVO.getResult()
                                    .getRetMessage());
                }

            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Errors are cleared when the page is hidden; the null checks allow calls made before
        // onCreateView has built the views.
        if (!isVisibleToUser) {
            editTextErrorNull();
        }
    }

    private void editTextErrorNull() {
        if (mEdtFundsPwd != null) {
            mEdtFundsPwd.setError(null);
        }
        if (mEdtBankPwd != null) {
            mEdtBankPwd.setError(null);
        }
        if (mEdtInFunds != null) {
            mEdtInFunds.setError(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate, so the fragment stays registered with Subject only while
        // it exists.
        Subject.getInstance().remove(this);
    }

    @Override
    public void updateSelectBank(String name) {
        // Uses the same name matching as the restore from preferences; unknown names are ignored.
        selectLastBank(name);
    }

    @Override
    public String operType() {
        // "0" keys this fragment's bank set in MemoryData, becomes the request type, and is sent
        // with each Subject update.
        return "0";
    }
}
