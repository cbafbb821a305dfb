package gnnt.MEBS.FrameWork.zhyh.activity;

/**
 * 微信登录后的初始化，与启动初始化相同
 */
public class InitActivity extends SingleInitActivity
{
}
