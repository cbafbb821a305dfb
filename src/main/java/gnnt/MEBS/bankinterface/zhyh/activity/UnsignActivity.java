/*
 * Unbinds the user's bank account for a fixed bank id. On start it queries the signing details,
 * then fills the read-only account, holder and identity fields from the reply and decides whether
 * a bank password row is shown. submit requires the funds password, and requires the bank password
 * only while that row is visible, before it queues the unbind request. Replies arrive through
 * onReceiveRepVO and are told apart by class. A successful unbind closes the screen after the user
 * confirms.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.vo.request.SignInfoQueryReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.UnsignReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.SignInfoQueryRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.UnsignRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

/**
 * 解除绑定
 */
public class UnsignActivity extends BaseActivity implements OnReceiveRepVOListener {

    private TextView mTvAccountName;//银行账户名
    private TextView mTvBankAccount;//银行账号
    private TextView mTvCardType;//证件类型
    private TextView mTvCardNO;//证件号
    private EditText mEdtBankPassword;//银行密码
    private EditText mEdtFundsPassword;//资金密码
    private TextView mTvBankPassword;
    private LinearLayout mLayoutBankPassword;
    /**
     * Bank id sent by both the sign-info query and the unbind request, so both refer to the same
     * binding.
     */
    private static final String PING_AN_BANK = "18";//平安银行

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_unsign);
        setOnReceiveRepVOListener(this);
        mTvAccountName = findViewById(R.id.tv_account_name);
        mTvBankAccount = findViewById(R.id.tv_account);
        mTvCardType = findViewById(R.id.tv_card_type);
        mTvCardNO = findViewById(R.id.tv_card_no);
        mEdtBankPassword = findViewById(R.id.edt_bank_password);
        mEdtFundsPassword = findViewById(R.id.edt_funds_password);
        mTvBankPassword = findViewById(R.id.tv_bank_password);
        mLayoutBankPassword = findViewById(R.id.layout_bank_password);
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
        querySignInfo();
    }

    /**
     * 查询签约信息
     */
    private void querySignInfo() {
        SignInfoQueryReqVO reqVO = new SignInfoQueryReqVO();
        reqVO.setUserId(MemoryData.getInstance().getUserID());
        reqVO.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        // The operate id is passed as the literal "3" and is not handled further here.
        reqVO.setOperateID("3");
        reqVO.setBankId(PING_AN_BANK);
        CommunicateTask task = new CommunicateTask(UnsignActivity.this, reqVO);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 提交解签
     */
    private void submit() {
        if (TextUtils.isEmpty(mEdtFundsPassword.getText())){
            DialogTool.createMessageDialog(UnsignActivity.this, "提示信息", "请输入资金密码", "确定", null, -1).show();
            return;
        }
        // The visibility set by the sign-info reply decides whether a bank password is required.
        // The prompt reuses the label taken from the reply, so it names the same field the user
        // sees.
        if (mLayoutBankPassword.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEdtBankPassword.getText())) {
            DialogTool.createMessageDialog(UnsignActivity.this, "提示信息", "请输入" + mTvBankPassword.getText(), "确定", null, -1).show();
            return;
        }
        UnsignReqVO reqVO = new UnsignReqVO();
        reqVO.setUserId(MemoryData.getInstance().getUserID());
        reqVO.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        reqVO.setBankId(PING_AN_BANK);
        reqVO.setFundPassword(mEdtFundsPassword.getText().toString());
        // Sent even when the row is hidden, in which case it carries whatever the field holds,
        // possibly empty.
        reqVO.setBankPassword(mEdtBankPassword.getText().toString());
        CommunicateTask task = new CommunicateTask(UnsignActivity.this, reqVO);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void onReceiveRepVO(RepVO repVO) {
        if (repVO instanceof SignInfoQueryRepVO) {
            SignInfoQueryRepVO tempVO = (SignInfoQueryRepVO) repVO;
            if (tempVO.getResult().getRetcode() >= 0) {
                mTvAccountName.setText(tempVO.getResult().getAccountName());
                mTvBankAccount.setText(tempVO.getResult().getAccount());
                mTvCardNO.setText(tempVO.getResult().getCardNumber());
                // The raw code is shown through formatCardType, so an unknown code appears as
                // "--".
                mTvCardType.setText(formatCardType(tempVO.getResult().getCardType()));
                // Only the exact string "0" shows the row; any other value, null included, hides
                // it.
                if ("0".equals(tempVO.getResult().getHasBankPassword())) {
                    mLayoutBankPassword.setVisibility(View.VISIBLE);
                    // The label comes from the reply, so the row and the submit prompt both use
                    // the reply's name for the password.
                    mTvBankPassword.setText(tempVO.getResult().getBankPasswordName());
                } else {
                    mLayoutBankPassword.setVisibility(View.GONE);
                }
            } else {
                DialogTool.createMessageDialog(UnsignActivity.this, "提示信息", tempVO.getResult().getRetMessage(), "确定", null, -1).show();
            }
        } else if (repVO instanceof UnsignRepVO) {
            UnsignRepVO tempVO = (UnsignRepVO) repVO;
            if (tempVO.getResult().getRetcode() >= 0) {
                // On success the activity closes, but only once the user confirms the dialog; a
                // failed reply leaves the screen open.
                DialogTool.createMessageDialog(UnsignActivity.this, "提示信息", "操作成功", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, -1).show();
            } else {
                DialogTool.createMessageDialog(UnsignActivity.this, "提示信息", tempVO.getResult().getRetMessage(), "确定", null, -1).show();
            }
        }
    }

    /**
     * 格式化证件类别
     */
    public String formatCardType(String cardType) {
        // Matches are exact and case-sensitive, so "a" maps but "A" does not. A null code matches
        // no branch, because equals is called on the literal.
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
        }
        // Fallback for any code not listed above, including null and empty.
        return "--";
    }
}
