/*
 * Moves money between two systems of the same user. onCreate starts the MemoryData thread pool,
 * binds the views and requests the list of systems; the reply feeds one shared list into both the
 * outgoing and the incoming spinner. Each change of the outgoing system clears the shown balance
 * and requests that system's amount. submit checks the selections and inputs in a fixed order
 * before it queues a transfer request, and onReceiveRepVO dispatches the three reply types by
 * class. onDestroy tears down the MemoryData and Subject singletons, so this screen owns their
 * lifetime.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.util.Subject;
import gnnt.MEBS.bankinterface.zhyh.vo.request.TransferAmountQueryReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.TransferReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.TransferSystemQueryReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.TransferAmountQueryRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.TransferRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.TransferSystemQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统间转账
 */
public class TransferActivity extends BaseActivity implements OnReceiveRepVOListener{

    private TextView mTvSystemMoney;//转出系统余额
    private EditText mEdtMoney;//转账金额
    private EditText mEdtPassword;//资金密码
    private Spinner mSpinnerOutSystem;//转出系统
    private Spinner mSpinnerInSystem;//转入系统
    /**
     * Shared by both spinners, so a position from either one indexes into this list.
     */
    private final List<TransferSystemQueryRepVO.SystemInfo> mSystemList = new ArrayList<>();
    private String mOutSystemId;
    private String mInSystemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before querySystemList queues its first task.
        MemoryData.getInstance().initThreadPool();
        setContentView(R.layout.b_activity_transfer);
        setOnReceiveRepVOListener(this);
        mSpinnerOutSystem = findViewById(R.id.span_out_system);
        mSpinnerInSystem = findViewById(R.id.span_in_system);
        mEdtMoney = findViewById(R.id.edt_money);
        mEdtPassword = findViewById(R.id.edt_funds_password);
        mTvSystemMoney = findViewById(R.id.tv_system_money);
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
        mSpinnerOutSystem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mOutSystemId = mSystemList.get(position).getSystemID();
                // Placeholder shown until the new balance reply arrives. If that reply reports an
                // error, the placeholder stays.
                mTvSystemMoney.setText("--");
                // Runs for every change of the outgoing selection, including the initial selection
                // once the adapter is bound.
                querySystemMoney(mOutSystemId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpinnerInSystem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only records the id; unlike the outgoing side, no query is made for the incoming
                // system.
                mInSystemId = mSystemList.get(position).getSystemID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        querySystemList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the shared singletons once this screen is gone; initThreadPool in onCreate is
        // the matching setup.
        MemoryData.getInstance().destroy();
        Subject.getInstance().destroy();
    }

    /**
     * 查询系统列表
     */
    private void querySystemList() {
        TransferSystemQueryReqVO reqVO = new TransferSystemQueryReqVO();
        reqVO.setUserId(MemoryData.getInstance().getUserID());
        reqVO.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        CommunicateTask task = new CommunicateTask(TransferActivity.this, reqVO);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 查询系统账户金额
     */
    private void querySystemMoney(String systemId) {
        TransferAmountQueryReqVO reqVO = new TransferAmountQueryReqVO();
        reqVO.setUserId(MemoryData.getInstance().getUserID());
        reqVO.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        reqVO.setSystemID(systemId);
        CommunicateTask task = new CommunicateTask(TransferActivity.this, reqVO);
        // This task is set to DIALOG_NONE, unlike the other requests here, which keep the task's
        // default dialog type.
        task.setDialogType(CommunicateTask.DIALOG_NONE);
        MemoryData.getInstance().addTask(task);
    }

    private void submit() {
        // Checks run in this order and stop at the first failure: outgoing system, incoming
        // system, the two being different, amount, then funds password.
        if (TextUtils.isEmpty(mOutSystemId)) {
            DialogTool.createMessageDialog(TransferActivity.this, "提示信息", "请选择付款系统", "确定", null, -1).show();
            return;
        }
        if (TextUtils.isEmpty(mInSystemId)) {
            DialogTool.createMessageDialog(TransferActivity.this, "提示信息", "请选择收款系统", "确定", null, -1).show();
            return;
        }
        // With the defaults from the list reply (outgoing at position 0, incoming at 1) this check
        // passes. A list with one entry leaves both spinners on the same id, so submission stops
        // here.
        if (TextUtils.equals(mOutSystemId, mInSystemId)) {
            DialogTool.createMessageDialog(TransferActivity.this, "提示信息", "收款系统和付款系统不能相同", "确定", null, -1).show();
            return;
        }
        if (TextUtils.isEmpty(mEdtMoney.getText().toString())) {
            DialogTool.createMessageDialog(TransferActivity.this, "提示信息", "请输入转账金额", "确定", null, -1).show();
            return;
        }
        if (TextUtils.isEmpty(mEdtPassword.getText().toString())) {
            DialogTool.createMessageDialog(TransferActivity.this, "提示信息", "请输入资金密码", "确定", null, -1).show();
            return;
        }
        TransferReqVO reqVO = new TransferReqVO();
        reqVO.setUserId(MemoryData.getInstance().getUserID());
        reqVO.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        reqVO.setOutSystem(mOutSystemId);
        reqVO.setInSystem(mInSystemId);
        // The amount goes out as the raw text entered; it is not parsed or range-checked here.
        reqVO.setMoney(mEdtMoney.getText().toString());
        reqVO.setFundsPassword(mEdtPassword.getText().toString());
        CommunicateTask task = new CommunicateTask(TransferActivity.this, reqVO);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void onReceiveRepVO(RepVO repVO) {
        if (repVO instanceof TransferSystemQueryRepVO) {
            TransferSystemQueryRepVO tempVO = (TransferSystemQueryRepVO) repVO;
            if (tempVO.getResult().getRetcode() >= 0) {
                if (tempVO.getResultList() != null && tempVO.getResultList().getRecords() != null) {
                    mSystemList.addAll(tempVO.getResultList().getRecords());
                    mSpinnerOutSystem.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mSystemList));
                    mSpinnerInSystem.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mSystemList));
                    // Both spinners start at position 0, so moving the incoming one to 1 gives
                    // different defaults. With three systems, for example, the defaults are the
                    // first and the second entry.
                    if (mSystemList.size() > 1) {
                        mSpinnerInSystem.setSelection(1);
                    }
                }
            } else {
                DialogTool.createMessageDialog(TransferActivity.this, "提示信息", tempVO.getResult().getRetMessage(), "确定", null, -1).show();
            }
        } else if (repVO instanceof TransferAmountQueryRepVO) {
            TransferAmountQueryRepVO tempVO = (TransferAmountQueryRepVO) repVO;
            if (tempVO.getResult().getRetcode() >= 0) {
                // A failed balance reply is ignored, which leaves "--" on screen.
                mTvSystemMoney.setText(tempVO.getResult().getAmount());
            }
        } else if (repVO instanceof TransferRepVO) {
            TransferRepVO tempVO = (TransferRepVO) repVO;
            if (tempVO.getResult().getRetcode() >= 0) {
                DialogTool.createMessageDialog(TransferActivity.this, "提示信息", "操作成功", "确定", null, -1).show();
                // The screen stays open after success; only the amount and password are cleared
                // for the next transfer.
                mEdtMoney.setText("");
                mEdtPassword.setText("");
            } else {
                DialogTool.createMessageDialog(TransferActivity.this, "提示信息", tempVO.getResult().getRetMessage(), "确定", null, -1).show();
            }
        }
    }
}
