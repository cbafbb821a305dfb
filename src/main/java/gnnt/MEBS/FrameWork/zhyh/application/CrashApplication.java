/*
 * Application subclass that holds the pending notification detail URL.
 */
package gnnt.MEBS.FrameWork.zhyh.application;

import android.app.Application;

public class CrashApplication extends Application
{
	/** 通知详情地址，MainActivity 见其非空时打开 NotificationActivity */
	public String detailUrl;
}
