/*
 * Base activity that routes server reply VOs to the UI. postRepVOToUI forwards each reply to a
 * PostRepVOToUIHandler created in onCreate. Subclasses register a listener on that handler through
 * setOnReceiveRepVOListener, and onDestroy clears the listener.
 */
package gnnt.MEBS.Sale.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;

/**
 * @Description: 所有界面的基类，所有界面继承此界面
 */
public class BaseActivity extends FragmentActivity implements IPostRepVOToUI {

    /**
     * Holds the full class name of the concrete subclass, set at construction.
     */
    protected String mTag;

    private PostRepVOToUIHandler mPostRepVOToUIHandler;
	
    public BaseActivity() {
        mTag = this.getClass().getName();
    }

    /**
     * The handler is null until onCreate runs, so calling this earlier throws
     * NullPointerException.
     */
    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPostRepVOToUIHandler = new PostRepVOToUIHandler();
    }

    @Override
    public void postRepVOToUI(final RepVO repVO) {
    	// Same ordering rule: a reply posted before onCreate hits a null handler.
    	mPostRepVOToUIHandler.postRepVOToUI(repVO);

    }

    @Override
    protected void onDestroy() {
        if (mPostRepVOToUIHandler != null) {
            mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
        }
        super.onDestroy();
    }
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public Activity getActivity() {
		// Returns the activity itself to satisfy IPostRepVOToUI.
		return this;
	}

}
