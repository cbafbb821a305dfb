/*
 * Sends one request through the HTTP communicator held in MemoryData and hands the response to the
 * IPostRepVOToUI it was built with. Before posting, it reads the reply's return code by
 * reflection: getResult on the response, then getRetMessage and getRetcode on the result. This
 * check works for any response type declaring those methods. For the listed codes it shows the
 * framework's re-login dialog on the UI thread and posts nothing. A failed lookup is only logged,
 * and the response is then posted as usual.
 */
package gnnt.MEBS.Sale.task;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.lang.reflect.Method;

/**
 * 挂牌模块的通讯任务：经 MemoryData 的通讯地址发送请求，返回交给界面；会话失效时弹出重新登录
 */
public class CommunicateTask extends Task {
    private String tag = this.getClass().getName();
    private boolean needExecuteImmediate;
    private ReqVO reqVO;

    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO) {
        this(postRepVOToUI, reqVO, false);
    }

    /**
     * A null request is rejected here, so run and info never need to check it.
     */
    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate) {
        super(postRepVOToUI);
        if (reqVO == null) {
            throw new IllegalArgumentException("reqVO is null");
        }
        this.reqVO = reqVO;
        this.needExecuteImmediate = needExecuteImmediate;
    }

    @Override
    public boolean needExecuteImmediate() {
        return needExecuteImmediate;
    }

    @Override
    public String info() {
        return "通讯请求包内容［" + reqVO.toXmlString() + "]";
    }

    @Override
    public void run() {
        RepVO repVO = MemoryData.getInstance().getHttpCommunicate().getResponseVO(reqVO);
        try {
            // getDeclaredMethod finds only methods declared on the class itself, not inherited
            // ones. A missing method, a null response or a null result throws here and lands in
            // the catch below.
            Method getResultMethod = repVO.getClass().getDeclaredMethod("getResult");
            Object result = getResultMethod.invoke(repVO);
            final String retMessage = (String) result.getClass().getDeclaredMethod("getRetMessage").invoke(result);
            final long retCode = (Long) result.getClass().getDeclaredMethod("getRetcode").invoke(result);
            // For these three codes the response is never posted: the progress dialog is closed
            // and the re-login dialog is scheduled instead. Example: a retcode of -101 returns
            // before postRepVOToUI.
            if (retCode == -103L || retCode == -1008L || retCode == -101L) { // 需要重新登录的错误码
                Activity activity = postRepVOToUI.getActivity();
                if (dialog != null) {
                    dialog.dismiss();
                }
                final I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
                // With no activity or no framework interface there is nowhere to show the dialog,
                // so the task ends after closing the progress dialog.
                if (activity == null || frameworkInterface == null) {
                    return;
                }
                // runOnUiThread puts the dialog call on the activity's main thread, whichever
                // thread runs this task. The (int) cast narrows the long code, and the listed
                // codes fit in an int.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        I_TradeManagementInterface tradeManagementDao = frameworkInterface.getTradeManagementInterfaceDao();
                        if (tradeManagementDao != null) {
                            tradeManagementDao.displayReLoginDialog((int) retCode, retMessage);
                        }
                    }
                });
                return;
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the dismiss-and-post path below still
            // runs.
            GnntLog.e(tag, e.getMessage());
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        Activity activity = postRepVOToUI.getActivity();
        // The dialog is dismissed either way, but the response is posted only while the activity
        // exists and is not finishing.
        if (activity != null && !activity.isFinishing()) {
            postRepVOToUI.postRepVOToUI(repVO);
        }
    }
}
