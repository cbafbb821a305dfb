/*
 * First-launch guide. Its start button records that the guide was seen, opens SingleInitActivity
 * and closes this screen.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;

/**
 * 首次启动的引导页，看过后不再显示
 */
public class GuideActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.btn_guide_start).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Saved before leaving, so isFirstLoad returns false on later launches.
				new SharedPreferenceUtils(GuideActivity.this).setFirstLoad(false);
				startActivity(new Intent(GuideActivity.this, SingleInitActivity.class));
				// Finishing keeps the guide out of the back stack.
				finish();
			}
		});
	}
}
