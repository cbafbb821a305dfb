/*
 * Builds the current trade from MemoryData and asks the trader for an id and password. It then
 * logs into every trade mode in turn on a worker thread. If every logon succeeds, it adds a menu
 * Fragment for each known mode; if any fails, it clears every session and shows the server
 * message. Screens on the child back stack hide the menu while the stack is not empty. Other code
 * reuses logged-in sessions through queryMemoryDataTradeMode.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.BankInterfaceFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.SaleM3Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.bankinterface.zhyh.vo.request.UserLoginReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.UserLoginRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 交易界面：显示当前交易的市场，交易员登录前显示登录，登录后显示各交易模式的菜单。
 * 菜单打开的界面放在本界面的子 FragmentManager 中，返回键逐个退回。
 */
public class TradeMainFragment extends Fragment implements I_Fragment {

    private static final String IC = "YOUR_IC_KEY";
    /**
     * Prefix of the tags given to the mode menu fragments.
     */
    private static final String MODE_TAG = "trade_mode_";

    private TradeMangerExtVO mCurrentTrade;
    private View mSvMain;
    private View mLlLogin;
    private TextView mTvLoginTitle;
    private EditText mEdtTraderId;
    private EditText mEdtPassword;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the settings from MemoryData, so they must be stored there before this fragment is
        // created.
        mCurrentTrade = new TradeMangerExtVO(MemoryData.getInstance().getNoPhoneTradeManagerVO());
        // Registers this fragment so MemoryData.getTradeFragmentManager can return its child
        // manager.
        MemoryData.getInstance().setTradeMainFragment(this);
        // 打开的界面盖住菜单，退回到菜单时再显示
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (mSvMain != null) {
                    mSvMain.setVisibility(getChildFragmentManager().getBackStackEntryCount() > 0
                            ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_trade_main, container, false);
        mSvMain = view.findViewById(R.id.t_sv_trade_main);
        mLlLogin = view.findViewById(R.id.t_ll_login);
        mTvLoginTitle = (TextView) view.findViewById(R.id.t_tv_login_title);
        mEdtTraderId = (EditText) view.findViewById(R.id.t_edt_trader_id);
        mEdtPassword = (EditText) view.findViewById(R.id.t_edt_password);
        ((TextView) view.findViewById(R.id.t_tv_market)).setText(mCurrentTrade.getMarketName());
        // The form shows only while no trader is set; after a successful login traderId stays set,
        // so a recreated view skips the form.
        mLlLogin.setVisibility(mCurrentTrade.getTraderId() == null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.t_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(mEdtTraderId.getText().toString(), mEdtPassword.getText().toString());
            }
        });
        return view;
    }

    /** 以交易员的账号密码登录交易的各模式，全部成功后显示各模式的菜单 */
    private void login(final String traderId, final String password) {
        // Dismissed on the UI thread once the worker finishes, whether the logons succeed or fail.
        progressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
        new Thread() {
            @Override
            public void run() {
                // Stored before the loop because logon reads the id and password from
                // mCurrentTrade, not from parameters.
                mCurrentTrade.setTraderId(traderId);
                mCurrentTrade.setPassword(password);
                String message = null;
                SaleStyleVO saleStyleVO = null;
                for (TradeModeVO modeVO : mCurrentTrade.getModeList()) {
                    message = logon(modeVO);
                    // Stops at the first failure, so later modes are not tried, while earlier
                    // modes already hold session numbers.
                    if (message != null) {
                        break;
                    }
                    // The listing style is fetched right after this mode's logon, using its
                    // address; if there are several "10" modes, the last one wins.
                    if (modeVO.getTradeModeId().equals("10")) {
                        saleStyleVO = new TradeModeManagerM3().saleManager().getSaleStyle(modeVO.getTradeUrl());
                    }
                }
                if (message != null) {
                    // Undoes a partial login locally: the id, the password and every session
                    // number are cleared.
                    logoutAll();
                }
                final String failMessage = message;
                final SaleStyleVO styleVO = saleStyleVO;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (failMessage == null) {
                            showTradeModes(styleVO);
                        } else {
                            DialogTool.createMessageDialog(getActivity(), "提示信息", failMessage, "确定", null, -1).show();
                        }
                    }
                });
            }
        }.start();
    }

    /** 登录一个模式：RETCODE 为正是会话号，成功返回 null，失败返回提示信息 */
    private String logon(TradeModeVO modeVO) {
        UserLoginReqVO reqVO = new UserLoginReqVO();
        reqVO.setUserID(mCurrentTrade.getTraderId());
        reqVO.setPassword(mCurrentTrade.getPassword());
        reqVO.setIC(IC);
        // Sends the login to this mode's own address and waits for the reply; both callers run it
        // off the UI thread.
        UserLoginRepVO repVO = (UserLoginRepVO) new HTTPCommunicate(modeVO.getTradeUrl()).getResponseVO(reqVO);
        // A positive RETCODE is also the session number; zero or below means failure. For example,
        // RETCODE 8812 becomes sessionID 8812, while -1 returns the message.
        if (repVO.getResult().getRetcode() > 0) {
            modeVO.setSessionID(repVO.getResult().getRetcode());
            return null;
        }
        return repVO.getResult().getMessage();
    }

    private void logoutAll() {
        // Clearing traderId is what makes onCreateView show the login form again.
        mCurrentTrade.setTraderId(null);
        mCurrentTrade.setPassword(null);
        for (TradeModeVO modeVO : mCurrentTrade.getModeList()) {
            modeVO.setSessionID(0);
        }
    }

    /** 各模式的菜单：挂牌交易 "10" 先拿到市场的样式，银行资金 "6" */
    private void showTradeModes(SaleStyleVO saleStyleVO) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (TradeModeVO modeVO : mCurrentTrade.getModeList()) {
            TradeModeBaseFragment modeFragment = null;
            // Only modes "10" and "6" get a menu; any other mode is logged in but shows nothing.
            if (modeVO.getTradeModeId().equals("10")) {
                modeFragment = new SaleM3Fragment();
            } else if (modeVO.getTradeModeId().equals("6")) {
                modeFragment = new BankInterfaceFragment();
            }
            if (modeFragment != null) {
                modeFragment.setTradeMain(this);
                // Every menu gets the same style object, which is null when no "10" mode logged
                // in.
                modeFragment.setSaleStyle(saleStyleVO);
                // Tagged per mode so umwrapAll can find the menu and remove it by MODE_TAG plus
                // tradeModeId.
                transaction.add(R.id.t_ll_modes, modeFragment, MODE_TAG + modeVO.getTradeModeId());
            }
        }
        transaction.commit();
        mLlLogin.setVisibility(View.GONE);
    }

    public TradeMangerExtVO getCurrentTrade() {
        return mCurrentTrade;
    }

    /**
     * 在工作线程中调用：返回已登录的模式；还没有会话时以交易员的账号密码登录，失败返回 null
     */
    public synchronized TradeModeVO queryMemoryDataTradeMode(TradeModeVO modeVO) {
        // Reuses an existing session. Otherwise logon tries once with the stored id and password
        // and, on success, sets the session on this same object. synchronized makes concurrent
        // callers of this method log in one at a time.
        if (modeVO.getSessionID() > 0 || logon(modeVO) == null) {
            return modeVO;
        }
        return null;
    }

    /** 交易退出全部模式，关闭打开的界面和菜单，以 title 为标题重新显示登录 */
    public void umwrapAll(String tradeTag, String title) {
        // tradeTag is the market id, so a request for another market is ignored.
        if (!mCurrentTrade.getMarketId().equals(tradeTag)) {
            return;
        }
        logoutAll();
        FragmentManager fragmentManager = getChildFragmentManager();
        // Pops every opened screen at once; the back stack listener then shows the menu area
        // again.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (TradeModeVO modeVO : mCurrentTrade.getModeList()) {
            Fragment modeFragment = fragmentManager.findFragmentByTag(MODE_TAG + modeVO.getTradeModeId());
            if (modeFragment != null) {
                transaction.remove(modeFragment);
            }
        }
        transaction.commit();
        mTvLoginTitle.setText(title);
        mEdtPassword.setText("");
        mLlLogin.setVisibility(View.VISIBLE);
    }

    /** 先退回打开的界面中叠放的页面，再退回界面本身；都没有时不处理 */
    @Override
    public boolean onBackPressed() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Inner pages of the shown screen are popped first, so Back leaves the screen only once
        // its own stack is empty.
        Fragment screen = fragmentManager.findFragmentById(R.id.t_fl_trade_content);
        if (screen != null && screen.getChildFragmentManager().getBackStackEntryCount() > 0) {
            screen.getChildFragmentManager().popBackStack();
            return true;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void setTradePrice(String price) {
    }
}
