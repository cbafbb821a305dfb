/*
 * Moves a response from any thread onto the main thread and passes it to the current listener.
 * When no listener is set, the response is dropped.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/** 把工作线程中得到的返回VO转到主线程，交给监听者 */
public class PostRepVOToUIHandler extends Handler {

	private OnReceiveRepVOListener onReceiveRepVOListener;

	public PostRepVOToUIHandler() {
		// Binding to the main looper makes delivery happen on the UI thread even when the handler
		// is created on another thread.
		super(Looper.getMainLooper());
	}

	public void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
		this.onReceiveRepVOListener = onReceiveRepVOListener;
	}

	public void postRepVOToUI(RepVO repVO) {
		obtainMessage(0, repVO).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		if (onReceiveRepVOListener != null) {
			onReceiveRepVOListener.onReceiveRepVO((RepVO) msg.obj);
		}
	}
}
