/*
 * Carries one request through the shared HTTP link held by MemoryData and hands the reply to the
 * UI object that created the task. run() fetches the response for reqVO, then reads
 * getResult().getRetcode() and getRetMessage() by reflection, so any response class that declares
 * those methods is handled. Two session retcodes end in a re-login dialog on the UI thread, and
 * the reply goes no further. Otherwise, if the owning activity is alive, the inherited dialog is
 * dismissed and the reply is posted to that activity. When the activity is gone and
 * isDisplayMessage is set, the server message is shown on the top activity of the stack instead.
 */
package gnnt.MEBS.bankinterface.zhyh.task;

import android.app.Activity;
import android.content.DialogInterface;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.bankinterface.zhyh.ActivitysManager;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

import java.lang.reflect.Method;

public class CommunicateTask extends Task {

    private String tag = this.getClass().getName();

    private boolean needExecuteImmediate = false;
    private ReqVO reqVO;
    private boolean isDisplayMessage = false;

    /**
     * Rejects a null reqVO at once, because run() and info() both use it without checking.
     */
    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate, boolean isDisplayMessage) {
        super(postRepVOToUI);
        if (reqVO == null) {
            throw new IllegalArgumentException("reqVO is null");
        }
        this.isDisplayMessage = isDisplayMessage;
        this.reqVO = reqVO;
        this.needExecuteImmediate = needExecuteImmediate;
    }

    /**
     * Defaults to queued execution and no fallback message dialog.
     */
    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO) {
        this(postRepVOToUI, reqVO, false);
    }

    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate) {
        this(postRepVOToUI, reqVO, needExecuteImmediate, false);
    }

    @Override
    public boolean needExecuteImmediate() {
        return needExecuteImmediate;
    }

    @Override
    public String info() {
        return "通讯请求包内容［" + reqVO.toXmlString() + "]";
    }

    /**
     * Used only when the requesting activity is gone. It reads the reply message by reflection and
     * shows it in a one-button dialog with an empty click handler; any reflection failure is
     * logged and no dialog appears.
     */
    private class UIDisplayMessageRunnable implements Runnable {
        private RepVO repVO;
        private Activity baseActivity;

        public UIDisplayMessageRunnable(Activity activity, RepVO repVO) {
            this.baseActivity = activity;
            this.repVO = repVO;
        }

        public void run() {
            try {
                Method getResultMethod = repVO.getClass().getDeclaredMethod("getResult");
                Object result = getResultMethod.invoke(repVO);
                Class resultClass = result.getClass();
                Method getRetMessageMethod = resultClass.getDeclaredMethod("getRetMessage");
                String msg = (String) getRetMessageMethod.invoke(result);
                DialogTool.createMessageDialog(baseActivity, baseActivity.getString(R.string.b_confirmDialogTitle), msg,
                        baseActivity.getString(R.string.b_confirmDialogPositiveBtnName),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, -1).show();
            } catch (Exception e) {
                GnntLog.w(tag, "UIDisplayMessageRunnable error ，error info ：" + e.getMessage());
            }

        }
    }

    public void run() {
        // Fetches the reply for reqVO through the shared HTTP link; the rest of run() uses repVO
        // without a null check.
        final RepVO repVO = MemoryData.getInstance().getHttpCommunicate().getResponseVO(reqVO);
        GnntLog.d(tag, repVO.toString());
        try {
            // getDeclaredMethod sees only methods declared on the concrete class, so a response
            // whose getResult is inherited throws here and falls to the catch, which skips the
            // session check.
            Method getResultMethod = repVO.getClass().getDeclaredMethod("getResult");
            Object result = getResultMethod.invoke(repVO);
            Class resultClass = result.getClass();
            Method getRetMessageMethod = resultClass.getDeclaredMethod("getRetMessage");
            Method getRetcodeMethod = resultClass.getDeclaredMethod("getRetcode");
            final String msg = (String) getRetMessageMethod.invoke(result);
            // The cast to Long works whether getRetcode returns long or Long, because invoke boxes
            // a primitive result.
            final long retcode = (Long) getRetcodeMethod.invoke(result);
            System.out.println("retcode-------->" + retcode);
            // session expired or invalid: ask the user to log in again
            if (retcode == -103 || retcode == -1008) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The exit dialog touches views, so it is posted to the UI thread of the
                // requesting activity.
                postRepVOToUI.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ActivitysManager.getInstance().exitApplicationDialog(postRepVOToUI.getActivity(), msg + "\r\n请重新登录",
                                "确定", null);

                    }
                });
                // Returning here means the requester's postRepVOToUI never receives this reply.
                return;
            }
        } catch (Exception e) {
            // A reflection failure is only logged, and the reply still goes to the UI below.
            GnntLog.e(tag, e.getMessage());
        }
        Activity baseActivity = getPostRepVOToUI().getActivity();
        // A missing or finishing activity gets no reply, so no UI work is done on a closing
        // screen.
        if (baseActivity != null && !baseActivity.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            postRepVOToUI.postRepVOToUI(repVO);
        } else {
            // Uses only the topmost activity of the stack, and only when the stack is not empty.
            if (isDisplayMessage && ActivitysManager.getActivityStack().size() > 0) {
                Activity activity = ActivitysManager.getActivityStack().lastElement();
                activity.runOnUiThread(new UIDisplayMessageRunnable(activity, repVO));
            }
        }
    }
}
