/*
 * Lets the user choose a default system. onCreate wires the buttons and the spinner, then
 * querySystemList requests the available systems together with the one currently set. Requests are
 * queued as CommunicateTask objects on the MemoryData singleton, and each reply comes back through
 * onReceiveRepVO because the activity registers itself as the listener. The query reply fills
 * mSystemList, binds it to the spinner and preselects the current system. submit sends the id held
 * in mSystemId, and a successful reply closes the screen once the confirmation dialog is
 * dismissed.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.vo.request.ModifySystemReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.SystemQueryReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ModifySystemRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.SystemQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改系统
 */
public class ModifySystemActivity extends BaseActivity implements OnReceiveRepVOListener {
    /**
     * Id that submit sends. It is first set from the current default in the query reply, then
     * overwritten whenever the spinner selection changes, and stays null until one of those
     * happens.
     */
    private String mSystemId;
    private Spinner mSpinnerSystem;
    /**
     * Backing list for the spinner adapter, so a spinner position indexes straight into it.
     */
    private List<SystemQueryRepVO.SystemInfo> mSystemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_modify_system);
        setOnReceiveRepVOListener(this);
        mSpinnerSystem = findViewById(R.id.span_system);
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
        mSpinnerSystem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position comes from the adapter built on mSystemList, so it is a valid index
                // into that same list.
                mSystemId = mSystemList.get(position).getSystemID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // This is the only request made on start; the spinner stays empty until its reply arrives.
        querySystemList();
    }

    /**
     * 查询系统列表
     */
    private void querySystemList() {
        SystemQueryReqVO reqVO = new SystemQueryReqVO();
        reqVO.setUserId(MemoryData.getInstance().getUserID());
        reqVO.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        CommunicateTask task = new CommunicateTask(ModifySystemActivity.this, reqVO);
        MemoryData.getInstance().addTask(task);
    }

    private void submit() {
        // Blocks submission while no id is known, for example when the query reply has not arrived
        // yet or reported an error.
        if (TextUtils.isEmpty(mSystemId)) {
            DialogTool.createMessageDialog(ModifySystemActivity.this, "提示信息", "请选择默认系统", "确定", null, -1).show();
            return;
        }
        ModifySystemReqVO reqVO = new ModifySystemReqVO();
        reqVO.setUserId(MemoryData.getInstance().getUserID());
        reqVO.setSessionId(String.valueOf(MemoryData.getInstance().getTradeSessionID()));
        reqVO.setSystemID(mSystemId);
        CommunicateTask task = new CommunicateTask(ModifySystemActivity.this, reqVO);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void onReceiveRepVO(RepVO repVO) {
        if (repVO instanceof SystemQueryRepVO) {
            SystemQueryRepVO tempVO = (SystemQueryRepVO) repVO;
            // Non-negative return codes count as success; a negative code shows the reply's
            // message and leaves the spinner empty.
            if (tempVO.getResult().getRetcode() >= 0) {
                mSystemId = tempVO.getResult().getSystemID();
                // Both levels are checked so that a reply without records skips binding instead of
                // failing. mSystemId has already been taken from the reply even in that case.
                if (tempVO.getResultList() != null && tempVO.getResultList().getRecords() != null) {
                    mSystemList.addAll(tempVO.getResultList().getRecords());
                    mSpinnerSystem.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mSystemList));
                    // Linear search for the current default. The first match is selected and the
                    // loop stops; when nothing matches, no selection call is made.
                    for (int i = 0; i < mSystemList.size(); i++) {
                        if (TextUtils.equals(mSystemId, mSystemList.get(i).getSystemID())) {
                            mSpinnerSystem.setSelection(i);
                            break;
                        }
                    }
                }
            } else {
                DialogTool.createMessageDialog(ModifySystemActivity.this, "提示信息", tempVO.getResult().getRetMessage(), "确定", null, -1).show();
            }
        } else if (repVO instanceof ModifySystemRepVO) {
            ModifySystemRepVO tempVO = (ModifySystemRepVO) repVO;
            if (tempVO.getResult().getRetcode() >= 0) {
                // The activity closes only when the user confirms the success dialog.
                DialogTool.createMessageDialog(ModifySystemActivity.this, "提示信息", "操作成功", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, -1).show();
            } else {
                DialogTool.createMessageDialog(ModifySystemActivity.this, "提示信息", tempVO.getResult().getRetMessage(), "确定", null, -1).show();
            }
        }
    }

}
