/*
 * Task that sends its request VO through MemoryData's communicator on a pool thread and hands the
 * response to its receiver.
 */
package gnnt.MEBS.FrameWork.zhyh.task;

import android.app.Activity;

import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;

/**
 * 与边贴息经济前置机（Constants.ZYHCOMMUNICATE_URL）通讯，结果交给仍在显示的界面
 */
public class ZYHCommunicateTask extends Task
{
	private ReqVO reqVO;

	public ZYHCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO)
	{
		super(postRepVOToUI);
		this.reqVO = reqVO;
	}

	@Override
	public boolean needExecuteImmediate()
	{
		return false;
	}

	@Override
	public String info()
	{
		return "通讯请求包内容［" + reqVO.toXmlString() + "]";
	}

	@Override
	public void run()
	{
		// Blocks the pool thread until the communicator returns.
		RepVO repVO = MemoryData.getInstance().getZHttpCommunicate().getResponseVO(reqVO);
		Activity activity = postRepVOToUI.getActivity();
		// A null or finishing activity means the screen is gone, so the response is dropped
		// instead of delivered.
		if (activity != null && !activity.isFinishing())
		{
			postRepVOToUI.postRepVOToUI(repVO);
		}
	}
}
