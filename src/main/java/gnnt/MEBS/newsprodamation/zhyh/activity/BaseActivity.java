package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.app.Activity;

/**
 * 消息模块界面的基类
 */
public class BaseActivity extends Activity {
}
