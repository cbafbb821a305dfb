/*
 * Base for the listing screens: it keeps the context and the child fragment manager, loads data
 * once the module's commodities are loaded, and reloads when shown again. Each instance owns a
 * main-thread handler. Tasks deliver responses through postRepVOToUI, and subclasses receive them
 * by registering a listener. Fragment's own getActivity fulfils the interface's Activity method.
 */
package gnnt.MEBS.Sale.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.Sale.vo.ERefreshDataType;
import gnnt.MEBS.Sale.vo.Format;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 挂牌模块界面的基类：接收通讯结果，模块初始化完成后加载数据，重新显示时刷新
 */
public class BaseFragment extends Fragment implements IPostRepVOToUI {
    protected String mTag = this.getClass().getName();
    protected Context mContext;
    protected FragmentManager mChildFragmentManager;
    /**
     * Created with the fragment, before onAttach, so postRepVOToUI works at any point in the
     * lifecycle.
     */
    private PostRepVOToUIHandler mPostRepVOToUIHandler = new PostRepVOToUIHandler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChildFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化未完成时由 ManagerFragment 在完成后调用 initData
        if (MemoryData.getInstance().initIsFinish()) {
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a SHOW refresh, and only once commodities are loaded.
        if (!hidden && MemoryData.getInstance().initIsFinish()) {
            refresh(ERefreshDataType.SHOW);
        }
    }

    /** 加载界面数据 */
    public void initData() {
    }

    /** 按刷新原因重新加载数据 */
    public void refresh(ERefreshDataType type) {
    }

    protected String getFormatResult(Object value, Format format) {
        // Null becomes empty text whatever the format.
        if (value == null) {
            return "";
        }
        if (format == Format.NONE) {
            return value.toString();
        }
        // Numbers are used directly; other values are parsed from their text by StrConvertTool.
        // YUAN goes through fmtDouble2, and every other format, INTEGER included, goes to
        // fmtDoublen with 0 as the second argument.
        double number = value instanceof Number ? ((Number) value).doubleValue() : StrConvertTool.strToDouble(value.toString());
        return format == Format.YUAN ? StrConvertTool.fmtDouble2(number) : StrConvertTool.fmtDoublen(number, 0);
    }

    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    public void postRepVOToUI(RepVO repVO) {
        mPostRepVOToUIHandler.postRepVOToUI(repVO);
    }

    @Override
    public void onDestroy() {
        // With the listener cleared, responses that arrive after destruction are dropped by the
        // handler instead of reaching a destroyed view.
        mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
        super.onDestroy();
    }
}
