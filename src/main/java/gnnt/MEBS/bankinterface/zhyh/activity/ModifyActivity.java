/*
 * Edits a trader's bank signing details. onCreate asks for the bank list, and the reply fills
 * mBankList and the bank spinner. Selecting a bank, including the automatic first selection,
 * clears the form and asks for that bank's signing info. That reply refills the fields, picks the
 * card type, and shows or hides the bank password row. submit checks the form and sends a
 * ModifyBankReqVO. All three requests are CommunicateTasks queued on MemoryData, and
 * onReceiveRepVO handles every reply by checking its type.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.vo.request.ModifyBankReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.ModifyQueryBankReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.SignInfoQueryReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ModifyBankRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ModifyQueryBankRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.SignInfoQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功 能 :  修改签约信息
 */
public class ModifyActivity extends BaseActivity implements OnReceiveRepVOListener {

    /**
     * Card type codes in spinner order, so a code's index is its spinner position; both mCardType
     * and setSelection depend on this order. CardTypeAdapter shows each code as the name that
     * formatCardType gives it.
     */
    private static final List<String> CARD_TYPE = Arrays.asList("1", "8", "9", "a", "E", "F", "AQ");

    private Spinner mSpinnerBank;
    private EditText mEdtAccountName, mEdtBankAccount;
    private Spinner mSpinnerCardType;
    private EditText mEdtCardNO, mEdtBankPassword, mEdtFundsPassword;
    private TextView mTvBankPassword;
    private LinearLayout mLayoutBankPassword;

    /**
     * Filled only from the bank-list reply; spinner positions index into this list.
     */
    private List<ModifyQueryBankRepVO.BankInfo> mBankList = new ArrayList<>();
    /**
     * Values that submit sends. mBankId stays null until a bank is selected, and mCardType stays
     * null until the card-type spinner reports a selection.
     */
    private String mBankId, mCardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_modify);
        setOnReceiveRepVOListener(this);
        mSpinnerBank = (Spinner) findViewById(R.id.span_bank);
        mEdtAccountName = (EditText) findViewById(R.id.edt_account_name);
        mEdtBankAccount = (EditText) findViewById(R.id.edt_account);
        mSpinnerCardType = (Spinner) findViewById(R.id.span_card_type);
        mEdtCardNO = (EditText) findViewById(R.id.edt_card_number);
        mEdtBankPassword = (EditText) findViewById(R.id.edt_bank_password);
        mEdtFundsPassword = (EditText) findViewById(R.id.edt_funds_password);
        mTvBankPassword = (TextView) findViewById(R.id.tv_bank_password);
        mLayoutBankPassword = (LinearLayout) findViewById(R.id.layout_bank_password);
        mSpinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The fields are cleared before the query, so a previous bank's data does not stay
                // on screen if the new query fails.
                mBankId = mBankList.get(position).getBankID();
                mEdtAccountName.setText("");
                mEdtBankAccount.setText("");
                mEdtCardNO.setText("");
                // Resets the card type to the first entry; the sign-info reply may select another.
                mSpinnerCardType.setSelection(0);
                querySignInfo(mBankId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerCardType.setAdapter(new CardTypeAdapter(this, android.R.layout.simple_spinner_dropdown_item, CARD_TYPE));
        mSpinnerCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight back to a code; for example, position 4 gives "E".
                mCardType = CARD_TYPE.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Only the bank list is fetched here; sign info waits until a bank is selected.
        queryBankList();
    }

    /**
     * 查询银行列表
     */
    private void queryBankList() {
        ModifyQueryBankReqVO request = new ModifyQueryBankReqVO();
        request.setUserId(MemoryData.getInstance().getUserID());
        request.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        CommunicateTask task = new CommunicateTask(this, request);
        // The task is queued on MemoryData instead of run here. CommunicateTask receives this
        // screen, and its replies are handled in onReceiveRepVO.
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 查询签约信息
     *
     * @param bankId 银行ID
     */
    private void querySignInfo(String bankId) {
        SignInfoQueryReqVO request = new SignInfoQueryReqVO();
        request.setUserId(MemoryData.getInstance().getUserID());
        request.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        // Operate ID sent with every sign-info query from this screen.
        request.setOperateID("6");
        request.setBankId(bankId);
        CommunicateTask task = new CommunicateTask(this, request);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run in on-screen order and stop at the first empty field, so only one dialog
        // appears at a time.
        if (TextUtils.isEmpty(mBankId)) {
            DialogTool.createMessageDialog(this, "提示信息", "请选择银行", "确定", null, -1).show();
            return;
        }
        if (TextUtils.isEmpty(mEdtBankAccount.getText())) {
            DialogTool.createMessageDialog(this, "提示信息", "请输入银行账号", "确定", null, -1).show();
            return;
        }
        if (TextUtils.isEmpty(mEdtAccountName.getText())) {
            DialogTool.createMessageDialog(this, "提示信息", "请输入账户名", "确定", null, -1).show();
            return;
        }
        if (TextUtils.isEmpty(mCardType)) {
            DialogTool.createMessageDialog(this, "提示信息", "请选择证件类型", "确定", null, -1).show();
            return;
        }
        if (TextUtils.isEmpty(mEdtCardNO.getText())) {
            DialogTool.createMessageDialog(this, "提示信息", "请输入证件号码", "确定", null, -1).show();
            return;
        }
        if (TextUtils.isEmpty(mEdtFundsPassword.getText())) {
            DialogTool.createMessageDialog(this, "提示信息", "请输入资金密码", "确定", null, -1).show();
            return;
        }
        // The bank password is required only while its row is visible, which the sign-info reply
        // controls. The prompt reuses the label that reply supplied.
        if (mLayoutBankPassword.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEdtBankPassword.getText())) {
            DialogTool.createMessageDialog(this, "提示信息", "请输入" + mTvBankPassword.getText(), "确定", null, -1).show();
            return;
        }
        ModifyBankReqVO request = new ModifyBankReqVO();
        request.setUserId(MemoryData.getInstance().getUserID());
        request.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        request.setBankID(mBankId);
        request.setAccount(mEdtBankAccount.getText().toString());
        request.setAccountName(mEdtAccountName.getText().toString());
        request.setCardType(mCardType);
        request.setCardNumber(mEdtCardNO.getText().toString());
        request.setFundPassword(mEdtFundsPassword.getText().toString());
        // Sent even when the row is hidden; in that case it is whatever the field holds.
        request.setBankPassword(mEdtBankPassword.getText().toString());
        CommunicateTask task = new CommunicateTask(this, request);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void onReceiveRepVO(RepVO repVO) {
        // A non-negative retcode means success; a negative one shows the server's message.
        if (repVO instanceof ModifyQueryBankRepVO) {
            ModifyQueryBankRepVO response = (ModifyQueryBankRepVO) repVO;
            if (response.getResult().getRetcode() >= 0) {
                // A successful reply with no list or no records leaves the spinner without an
                // adapter. No bank can then be selected, so submit stops at the bank check.
                if (response.getResultList() != null && response.getResultList().getRecords() != null) {
                    mBankList.addAll(response.getResultList().getRecords());
                    // The raw ArrayAdapter shows each BankInfo through its toString.
                    mSpinnerBank.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mBankList));
                    // The first bank becomes selected, so the listener sets mBankId and sends the
                    // first sign-info query.
                    mSpinnerBank.setSelection(0);
                }
            } else {
                DialogTool.createMessageDialog(this, "提示信息", response.getResult().getRetMessage(), "确定", null, -1).show();
            }
        } else if (repVO instanceof SignInfoQueryRepVO) {
            SignInfoQueryRepVO response = (SignInfoQueryRepVO) repVO;
            if (response.getResult().getRetcode() >= 0) {
                mEdtAccountName.setText(response.getResult().getAccountName());
                mEdtBankAccount.setText(response.getResult().getAccount());
                mEdtCardNO.setText(response.getResult().getCardNumber());
                // Only a code listed in CARD_TYPE is applied; for example, "E" selects position 4.
                // An empty or unknown code leaves the earlier selection in place.
                if (!TextUtils.isEmpty(response.getResult().getCardType()) && CARD_TYPE.contains(response.getResult().getCardType())) {
                    mCardType = response.getResult().getCardType();
                    mSpinnerCardType.setSelection(CARD_TYPE.indexOf(mCardType));
                }
                // "0" shows the bank password row; any other value, including null, hides it.
                if ("0".equals(response.getResult().getHasBankPassword())) {
                    mLayoutBankPassword.setVisibility(View.VISIBLE);
                    mTvBankPassword.setText(response.getResult().getBankPasswordName());
                } else {
                    mLayoutBankPassword.setVisibility(View.GONE);
                }
            } else {
                DialogTool.createMessageDialog(this, "提示信息", response.getResult().getRetMessage(), "确定", null, -1).show();
            }
        } else if (repVO instanceof ModifyBankRepVO) {
            ModifyBankRepVO response = (ModifyBankRepVO) repVO;
            if (response.getResult().getRetcode() >= 0) {
                // On success the dialog's button closes the screen. On failure the dialog below
                // leaves the form as it is for another try.
                DialogTool.createMessageDialog(this, "提示信息", "操作成功", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, -1).show();
            } else {
                DialogTool.createMessageDialog(this, "提示信息", response.getResult().getRetMessage(), "确定", null, -1).show();
            }
        }
    }

    /**
     * Holds codes but returns names from getItem, so the spinner shows 身份证 for "1" while
     * CARD_TYPE.get(position) still gives the code.
     */
    public static class CardTypeAdapter extends ArrayAdapter<String> {

        public CardTypeAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        public String getItem(int position) {
            return formatCardType(super.getItem(position));
        }
    }

    /**
     * 格式化证件类型
     *
     * @param code 证件类型代码
     * @return 证件类型名称
     */
    public static String formatCardType(String code) {
        // Maps each code in CARD_TYPE to its display name; null or any other code gives "--".
        if ("1".equals(code)) {
            return "身份证";
        }
        if ("8".equals(code)) {
            return "组织机构代码";
        }
        if ("9".equals(code)) {
            return "营业执照";
        }
        if ("a".equals(code)) {
            return "法人代码证";
        }
        if ("E".equals(code)) {
            return "港澳居民往来内地通行证";
        }
        if ("F".equals(code)) {
            return "台湾居民往来内地通行证";
        }
        if ("AQ".equals(code)) {
            return "统一社会信用代码";
        }
        return "--";
    }
}
