/*
 * Shows the ad URL held in MemoryData in the news detail screen, and clears it once it has been
 * read.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;

import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;

/**
 * 广告详情：在新闻详情界面中打开 MemoryData 中点击的广告地址，打开后清空
 */
public class ADDetailActivity extends NewsDetailActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// This runs before super.onCreate, so the parent sees this intent, and a later start won't
		// reopen the same ad.
		setIntent(getStartIntent(this, MemoryData.getInstance().getAdUrl(), null, null, null));
		MemoryData.getInstance().setAdUrl(null);
		super.onCreate(savedInstanceState);
	}
}
