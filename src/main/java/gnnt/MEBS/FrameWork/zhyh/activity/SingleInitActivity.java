/*
 * Startup runs as two chained requests. onCreate queues a market query. A successful
 * MarketResponseVO is stored in MemoryData and triggers a custom market query for the first
 * market. A successful CustomMarketResponseVO stores the trade modes and addresses, opens
 * MainActivity and finishes. Any negative return code stops the chain and shows the server message
 * in tvMessage, leaving this screen open.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.CustomMarketRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.MarketRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

import java.util.ArrayList;

/**
 * 启动初始化：取市场列表，再取第一个市场的交易模式及交易地址，存入 MemoryData 后进入主界面；失败时显示原因
 */
public class SingleInitActivity extends BaseActivity
{
	private TextView tvMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		tvMessage = (TextView) findViewById(R.id.tv_init_message);
		// The listener field is initialised when the object is constructed, so it is ready here.
		// It is set before the request is queued, so the handler already holds it when the
		// response returns.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		MainService.addTask(new ZYHCommunicateTask(this, new MarketRequestVO()));
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener()
	{
		@Override
		public void onReceiveRepVO(RepVO vo)
		{
			if (vo instanceof MarketResponseVO)
			{
				MarketResponseVO marketVO = (MarketResponseVO) vo;
				if (marketVO.getResult().getRetCode() < 0)
				{
					tvMessage.setText(marketVO.getResult().getRetMessage());
					return;
				}
				ArrayList<MarketResponseVO.MarketInfo> markets = marketVO.getResultList().getRecords();
				MemoryData.getInstance().setAllMarketInfo(SingleInitActivity.this, markets);
				CustomMarketRequestVO requestVO = new CustomMarketRequestVO();
				// The ID is sent as decimal text; for example, market ID 3 becomes "3".
				requestVO.setMarketID(String.valueOf(markets.get(0).getMarketID()));
				MainService.addTask(new ZYHCommunicateTask(SingleInitActivity.this, requestVO));
			}
			else if (vo instanceof CustomMarketResponseVO)
			{
				CustomMarketResponseVO customVO = (CustomMarketResponseVO) vo;
				if (customVO.getResult().getRetCode() < 0)
				{
					tvMessage.setText(customVO.getResult().getRetMessage());
					return;
				}
				MemoryData.getInstance().setMResultInfos(customVO.getMResultInfos());
				MemoryData.getInstance().setSResultInfos(customVO.getSResultInfos());
				startActivity(new Intent(SingleInitActivity.this, MainActivity.class));
				// Finishing removes the init screen from the back stack.
				finish();
			}
		}
	};
}
