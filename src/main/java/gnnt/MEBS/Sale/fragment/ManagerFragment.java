/*
 * Entry screen of the listing module. It places MainFragment in the sub-container and, if
 * commodities are not loaded yet, queues one commodity query without a task dialog. When the
 * response arrives on the main thread, the commodity list is stored in MemoryData, which marks
 * initialization as done. MainFragment's initData is then called, because its own
 * onActivityCreated skipped loading while the list was missing.
 */
package gnnt.MEBS.Sale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.Sale.R;
import gnnt.MEBS.Sale.task.CommunicateTask;
import gnnt.MEBS.Sale.vo.requestvo.CommodityQueryReqVO;
import gnnt.MEBS.Sale.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.Widget.ProgressDialog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;

/**
 * 挂牌模块的入口：加载市场的商品，在 R.id.sub_container 中放 MainFragment，其上叠放提单列表打开的页面
 */
public class ManagerFragment extends BaseFragment {
    /** 初始化未完成时显示 */
    ProgressDialog mProgressDialog;

    /**
     * The function key is passed on unchanged to MainFragment as its arguments.
     */
    public static ManagerFragment newInstance(E_SaleFunctionKey functionKey) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("functionKey", functionKey);
        ManagerFragment fragment = new ManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_fragment_manager, container, false);
        // After recreation the child fragment manager restores MainFragment itself, and adding it
        // again would create a second copy.
        if (savedInstanceState == null) {
            MainFragment mainFragment = new MainFragment();
            mainFragment.setArguments(getArguments());
            mChildFragmentManager.beginTransaction().add(R.id.sub_container, mainFragment, MainFragment.TAG).commit();
        }
        // Registered before the query is queued so the response always finds the listener.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        // Skipped when the list is already loaded, so recreating the view sends no second query.
        if (!MemoryData.getInstance().initIsFinish()) {
            CommodityQueryReqVO reqVO = new CommodityQueryReqVO();
            reqVO.setUserID(MemoryData.getInstance().getUserID());
            reqVO.setSessionID(MemoryData.getInstance().getSessionID());
            reqVO.setCommodityID("");
            CommunicateTask task = new CommunicateTask(this, reqVO);
            // DIALOG_NONE stops Task.showDialog from creating a dialog of its own.
            task.setDialogType(Task.DIALOG_NONE);
            MemoryData.getInstance().addTask(task);
        }
        return view;
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (!(repVO instanceof CommodityQueryRepVO)) {
                return;
            }
            // Dismissed for any commodity response, whether success or error.
            mProgressDialog.dismiss();
            CommodityQueryRepVO.Result result = ((CommodityQueryRepVO) repVO).getResult();
            // On an error the list stays null, so initIsFinish stays false and the screens keep
            // waiting.
            if (result.getRetcode() < 0) {
                DialogTool.createConfirmDialog(getActivity(), getString(R.string.s_confirm_dialog_title), result.getRetMessage(),
                        getString(R.string.s_ok), "", null, null, -1).show();
                return;
            }
            CommodityQueryRepVO.ResultList resultList = ((CommodityQueryRepVO) repVO).getResultList();
            // A missing list is stored as an empty one so initialization still counts as finished.
            MemoryData.getInstance().setCommodityList(resultList == null || resultList.getCommodityList() == null
                    ? new ArrayList<CommodityQueryRepVO.M_CommodityInfo>() : resultList.getCommodityList());
            MainFragment mainFragment = (MainFragment) mChildFragmentManager.findFragmentByTag(MainFragment.TAG);
            // Only MainFragment is notified, and the lookup returns null if it has not been added
            // yet.
            if (mainFragment != null) {
                mainFragment.initData();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Dismissed before the fragment is destroyed so the dialog does not outlive it.
        mProgressDialog.dismiss();
        super.onDestroy();
    }
}
