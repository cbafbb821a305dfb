/*
 * Only inflates the login layout; ActivitysManager registration and response delivery come from
 * BaseActivity.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;

import gnnt.MEBS.FrameWork.R;

/**
 * 登录页：登录在微信中进行，微信返回后由 WXEntryActivity 关闭本页
 */
public class LoginActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}
}
