/*
 * Completes a WeChat logon. The authorization code from the launching intent is sent as a logon
 * request queued on MainService, together with the device ID and the current market ID, and the
 * reply comes back to the listener registered in onCreate. On success it stores a new logon record
 * in MemoryData, closes any open login screen, opens the init screen and finishes. On failure it
 * shows the server message and finishes.
 */
package gnnt.MEBS.FrameWork.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.InitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.LoginActivity;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.bankinterface.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhWeixinLogonRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhWeixinLogonResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

public class WXEntryActivity extends BaseActivity
{
	/** 微信授权码，微信 SendAuth 返回数据中的键 */
	public static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before getPinscode queues the request, so the listener is already in place for the
		// reply.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		getPinscode(getIntent().getStringExtra(EXTRA_CODE));
	}

	// 获取pinscode
	private void getPinscode(String code)
	{
		ZyhWeixinLogonRequestVO vo = new ZyhWeixinLogonRequestVO();
		vo.setCode(code);
		vo.setDeviceID(ReadDeviceID.getReadDeviceID(this));
		vo.setMarketID(Integer.toString(MemoryData.getInstance().getMarketID()));
		MainService.addTask(new ZYHCommunicateTask(this, vo));
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener()
	{
		@Override
		public void onReceiveRepVO(RepVO vo)
		{
			if (vo instanceof ZyhWeixinLogonResponseVO)
			{
				ZyhWeixinLogonResponseVO responseVO = (ZyhWeixinLogonResponseVO) vo;
				// Any return code of 0 or more counts as success; negative codes take the toast
				// branch.
				if (responseVO.getResult().getRetCode() >= 0)
				{
					// 记录登录信息
					LogonUserInfo logonUserInfo = new LogonUserInfo();
					// Only the session ID and pins code come from the reply; the profile fields
					// are set to empty strings.
					logonUserInfo.setUserID("");
					logonUserInfo.setName("");
					logonUserInfo.setPhone("");
					logonUserInfo.setMail("");
					logonUserInfo.setSessionID(responseVO.getResult().getRetCode());
					logonUserInfo.setPinsCode(responseVO.getResult().getPinsCode());
					MemoryData.getInstance().setLogonUserInfo(logonUserInfo);
					// 关闭登录页面
					LoginActivity activity = (LoginActivity) ActivitysManager.getActivity(LoginActivity.class.getName());
					// Null when ActivitysManager holds no login screen; in that case only this
					// activity is finished.
					if (activity != null)
					{
						activity.finish();
					}
					Intent intent = new Intent(getApplicationContext(), InitActivity.class);
					startActivity(intent);
					WXEntryActivity.this.finish();
				}
				else
				{
					Toast.makeText(getApplicationContext(), responseVO.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
					WXEntryActivity.this.finish();
				}
			}
		}
	};
}
