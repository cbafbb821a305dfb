/*
 * Opens the application's detailUrl in the news detail screen, then sets it to null so the same
 * notice isn't opened twice.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;

import gnnt.MEBS.FrameWork.zhyh.application.CrashApplication;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;

/**
 * 通知详情：在新闻详情界面中打开 CrashApplication.detailUrl，打开后清空
 */
public class NotificationActivity extends NewsDetailActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		CrashApplication application = (CrashApplication) getApplication();
		// Set before super.onCreate so the parent's onCreate sees this intent.
		setIntent(getStartIntent(this, application.detailUrl, null, null, null));
		application.detailUrl = null;
		super.onCreate(savedInstanceState);
	}
}
