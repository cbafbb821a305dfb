/*
 * Hosts the main screen, where a bottom radio group switches between tab fragments stacked in one
 * container. Each tab's fragment is created on first selection, added under a fixed tag and then
 * shown while every other fragment is hidden. The trade module is set up with a value object built
 * from MemoryData, both in onCreate and in onNewIntent, and its fragment is added hidden at
 * startup. Back presses and activity results go to the visible fragments before the default
 * handling. When ActivitysManager reports a stop on creation, the activity opens WelcomeActivity,
 * clears restored fragments and builds no UI.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Constants;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.application.CrashApplication;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.fragment.FunctionAreaFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.HomeFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainADFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainIssueFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainRanklistFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.ManagerHomeFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.RanklistTop5Fragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.UserCenterFragment;
import gnnt.MEBS.bankinterface.zhyh.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;
import gnnt.MEBS.newsprodamation.zhyh.fragment.SingleMarketPageFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Each tag names one tab's fragment in the fragment manager, so a tab finds its existing
     * instance by tag instead of creating a second one, including after the manager restores
     * fragments on recreation.
     */
    private static final String HQTAG = "hq_tag";
    private static final String HOMETAG = "home_tag";
    private static final String NOTICETAG = "notice_tag";
    private static final String MY = "my_tag";
    private static final String TRADETAG = "trade_tag";
    private static final String MYHQTAG = "myhq_tag";
    public RadioButton rdBtnZXuan;// 收藏
    public RadioButton rdBtnHq;// 行情
    public RadioButton rdBtnTrade;// 交易
    public RadioButton rdBtnNotice;// 消息
    private RadioButton rdBtnMain;// 首页
    private LinearLayout llGuide;
    private RadioGroup rgMainBottom;
    private FragmentManager fragmentManager;
    private NewsNoticeManager mNewNoticeDao;
    private QuotationManager mQuotationDao;
    private TradeManagementInterface mTradeManagementInterface;
    private SharedPreferenceUtils utils;
    /**
     * Set in onCreate only after the stop check passes, so it stays null on the redirect path;
     * onBackPressed checks for that.
     */
    private TradeKeyBoard keyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in MemoryData first, before the stop check, so the shared holder points at
        // this activity even on the redirect path.
        MemoryData.getInstance().setActivity(this);
        // Redirect path: start WelcomeActivity, finish, and remove any fragments the manager
        // restored, so they are not reattached to a finishing activity. The commit runs only when
        // the list is non-null, and the early return skips setContentView and all field setup.
        if (ActivitysManager.getInstance().getStop()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            this.finish();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
                transaction.commit();
            }
            return;

        }
        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        mNewNoticeDao = NewsNoticeManager.getInstance();
        mQuotationDao = QuotationManager.getInstance();
        mTradeManagementInterface = TradeManagementInterface.getInstance();
        // Hands the trade module the interface singleton plus a value object built from the
        // current market data; this must come before gotoTradeManagementView below.
        mTradeManagementInterface.initNoPhone(I_FrameworkInterfaceDao.getInstance(), getTradeManagerVO());

        // Skips the add when the manager already holds the trade fragment, for example after
        // recreation, so no duplicate is stacked in the container.
        if (fragmentManager.findFragmentByTag(TRADETAG) == null) {
            Fragment tradeFragment = mTradeManagementInterface.gotoTradeManagementView();
            fragmentManager.beginTransaction().add(R.id.fragment_content, tradeFragment, TRADETAG).commit();
            // The hide is a separate transaction committed after the add, and commits run in
            // order, so the fragment exists from startup but stays invisible until the trade tab
            // is chosen.
            fragmentManager.beginTransaction().hide(tradeFragment).commit();
        }

        rgMainBottom = (RadioGroup) findViewById(R.id.rg_bottom);
        rdBtnMain = (RadioButton) findViewById(R.id.rdbtn_main);
        rdBtnHq = (RadioButton) findViewById(R.id.rdbtn_hq);
        rdBtnZXuan = (RadioButton) findViewById(R.id.rdbtn_zxuan);
        rdBtnTrade = (RadioButton) findViewById(R.id.rdbtn_trade);
        rdBtnNotice = (RadioButton) findViewById(R.id.rdbtn_notice);
        llGuide = (LinearLayout) findViewById(R.id.ll_home_guide);

        // The listener must be set before a button is checked below, because that check is what
        // creates and shows the first tab.
        rgMainBottom.setOnCheckedChangeListener(onCheckedChangeListener);
        keyboard = (TradeKeyBoard) findViewById(R.id.keyboard);
        // Registers this screen's keyboard with the interface singleton.
        I_FrameworkInterfaceDao.getInstance().setTradeKeyBoard(keyboard);
        // A non-empty detailUrl on the application opens NotificationActivity on top of this
        // screen.
        if (!TextUtils.isEmpty(((CrashApplication) getApplication()).detailUrl)) {
            startActivity(new Intent(MainActivity.this, NotificationActivity.class));
        }

        utils = new SharedPreferenceUtils(this);
        // 隐藏“消息”功能
        rdBtnNotice.setVisibility(View.GONE);

        // Checking a button fires the listener, so startup opens the favourites tab when saved
        // commodities exist and the quotes tab otherwise.
        if (mQuotationDao.isHasMyCommodity(this)) {
            rdBtnZXuan.setChecked(true);
        } else {
            rdBtnHq.setChecked(true);
        }
        // gotoClickedAd posts, so the ad screen opens after onCreate returns.
        gotoClickedAd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Rebuilds the trade value object from MemoryData each time a new intent arrives, so the
        // trade module gets the current market, modes and URLs.
        mTradeManagementInterface.initNoPhone(I_FrameworkInterfaceDao.getInstance(), getTradeManagerVO());
    }

    /**
     * Every case uses the same pattern: look up the tab's fragment by tag, create and add it only
     * if it is missing, then call showFragment. A checked id with no case leaves the screen
     * unchanged.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rdbtn_zxuan:
                    //收藏
                    Fragment myHqFragment = fragmentManager.findFragmentByTag(MYHQTAG);
                    if (myHqFragment == null) {
                        // The quotation manager supplies this fragment; the activity only adds it
                        // under MYHQTAG.
                        myHqFragment = mQuotationDao.getMyCommodityView();
                        fragmentManager.beginTransaction()
                                .add(R.id.fragment_content, myHqFragment, MYHQTAG)
                                .commit();
                    }
                    showFragment(myHqFragment);
                    break;
                case R.id.rdbtn_hq:
                    //行情
                    Fragment hqFragment = fragmentManager.findFragmentByTag(HQTAG);
                    if (hqFragment == null) {
                        hqFragment = mQuotationDao.getQuoteView();
                        fragmentManager.beginTransaction()
                                .add(R.id.fragment_content, hqFragment, HQTAG)
                                .commit();
                    }
                    showFragment(hqFragment);
                    break;

                case R.id.rdbtn_main:
                    // 首页

                    Fragment homeFragment = fragmentManager.findFragmentByTag(HOMETAG);
                    if (homeFragment == null) {
                        // ManagerHomeFragment is only a marker here: when it is shown,
                        // showFragment also re-shows the home section fragments it hid.
                        homeFragment = new ManagerHomeFragment();
                        fragmentManager.beginTransaction()
                                .add(R.id.fragment_content, homeFragment, HOMETAG)
                                .commit();
                    }
                    showFragment(homeFragment);

                    break;
                case R.id.rdbtn_my:
                    // 我的

                    Fragment myFragment = fragmentManager.findFragmentByTag(MY);
                    if (myFragment == null) {
                        myFragment = new UserCenterFragment();
                        fragmentManager.beginTransaction()
                                .add(R.id.fragment_content, myFragment, MY)
                                .commit();
                    }
                    showFragment(myFragment);

                    break;
                case R.id.rdbtn_trade:
                    // 交易

                    Fragment tradeFragment = fragmentManager.findFragmentByTag(TRADETAG);
                    if (tradeFragment == null) {
                        tradeFragment = mTradeManagementInterface.gotoTradeManagementView();
                        fragmentManager.beginTransaction()
                                .add(R.id.fragment_content, tradeFragment, TRADETAG)
                                .commit();
                    }
                    showFragment(tradeFragment);

                    break;
                // The notice value object is rebuilt from MemoryData on every selection, but the
                // news manager receives it only when the notice fragment is first created.
                case R.id.rdbtn_notice:
                    // 消息

                    NewsNoticeVO vo = new NewsNoticeVO();


                    vo.setFileServiceURL(MemoryData.getInstance().getZyhFileServiceURL());
                    vo.setNpFrontMachineURL(MemoryData.getInstance().getNPFrontMachineURL());
                    vo.setNpInformationURL(MemoryData.getInstance().getNPInformationURL());

                    vo.setZhyhFrontMachineURL(
                            MemoryData.getInstance().getZHYHNPFrontMachineURL());
                    vo.setZhyhInformationURL(MemoryData.getInstance().getZHYHNPInformationUrl());

                    // Reads the logged-on user's pins code, session and user id; this assumes
                    // getLogonUserInfo returns a user at this point.
                    vo.setPinscode(
                            MemoryData.getInstance().getLogonUserInfo().getPinsCode());
                    vo.setSessionID(
                            MemoryData.getInstance().getLogonUserInfo().getSessionID());
                    vo.setUserID(
                            MemoryData.getInstance().getLogonUserInfo().getUserID());


                    vo.setType(-1);
                    vo.setTypeName(getString(R.string.zyh_name));
                    vo.setLogo(R.drawable.appzyh_logo);
                    vo.setLogoURL(Constants.LOGO_URL);

                    vo.setAllMarketList(
                            MemoryData.getInstance().getAllMarketInfoI(MainActivity.this));


                    Fragment noticeFragment = fragmentManager.findFragmentByTag(NOTICETAG);
                    if (noticeFragment == null) {
                        mNewNoticeDao.init(vo, I_FrameworkInterfaceDao.getInstance());
                        noticeFragment = new SingleMarketPageFragment();
                        Bundle bundle = new Bundle();
                        // The fragment receives noticeType -1, matching the type set on the value
                        // object above, along with the current market id.
                        bundle.putInt("noticeType", -1);
                        bundle.putInt("MarketID", MemoryData.getInstance().getMarketID());
                        noticeFragment.setArguments(bundle);
                        fragmentManager.beginTransaction()
                                .add(R.id.fragment_content, noticeFragment, NOTICETAG)
                                .commit();
                    }
                    showFragment(noticeFragment);
                    break;
            }

        }
    };

    /**
     * Builds one transaction that hides every fragment except the target, then shows the target
     * and commits. Example: on the quotes tab, choosing the home tab hides the quotes and trade
     * fragments and re-shows the home parts. It returns without committing when the manager
     * reports no fragments.
     */
    public void showFragment(Fragment showFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The transaction is already started, but an early return here simply leaves it
        // uncommitted.
        if (fragmentManager.getFragments() == null)
            return;
        // Hides every fragment the manager lists, not only tab roots, so the home section
        // fragments are hidden too and must be shown again below.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (showFragment != fragment)
                transaction.hide(fragment);
        }
        // For the home tab, re-shows the section fragments that the loop above hid; the
        // advertisement fragment comes back only while MainADFragment.flag is set.
        if (showFragment instanceof ManagerHomeFragment) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof HomeFragment) {
                    transaction.show(fragment);
                } else if (fragment instanceof MainADFragment && MainADFragment.flag) {
                    transaction.show(fragment);
                } else if (fragment instanceof FunctionAreaFragment) {
                    transaction.show(fragment);
                } else if (fragment instanceof MainRanklistFragment) {
                    transaction.show(fragment);
                } else if (fragment instanceof RanklistTop5Fragment) {
                    transaction.show(fragment);
                } else if (fragment instanceof MainIssueFragment) {
                    transaction.show(fragment);
                }
            }
        }

        transaction.show(showFragment);
        // commitAllowingStateLoss lets a tab switch go through after the state has been saved
        // instead of throwing; such a switch may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    private void gotoClickedAd() {
        // The runnable reads MemoryData.getAdUrl only when it runs, so an ad URL stored after
        // onCreate returns is still seen.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(MemoryData.getInstance().getAdUrl())) {
                    goWebShop(MemoryData.getInstance().getAdUrl());
                }
            }
        });
    }

    private void goWebShop(String url) {
        // Opens ADDetailActivity with an Intent that carries no extras.
        startActivity(new Intent(this, ADDetailActivity.class));
    }

    @Override
    public void onBackPressed() {
        // An open trade keyboard takes the back press first and is only hidden.
        if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
            keyboard.hideKeyboard();
        } else {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                // Each visible fragment that implements I_Fragment is asked in list order, and the
                // first that returns true consumes the press. If none does, the default back
                // handling runs.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof I_Fragment) {
                        if (fragment.isVisible()) {
                            if (((I_Fragment) fragment).onBackPressed()) {
                                return;
                            }
                        }

                    }
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Returns a value object that always carries the fixed service URLs from Constants, but market
     * fields only come from the first market in MemoryData. With an empty or null market list, the
     * name, logo, modes and mode URLs are left unset.
     */
    private NoPhoneTradeManagerVO getTradeManagerVO() {
        MemoryData memoryData = MemoryData.getInstance();
        NoPhoneTradeManagerVO mNoPhoneTradeManagerVO = new NoPhoneTradeManagerVO();
        mNoPhoneTradeManagerVO.setFileServerURL(memoryData.getZyhFileServiceURL());
        mNoPhoneTradeManagerVO.setZyhFrontMachineURL(Constants.ZYHCOMMUNICATE_URL);
        mNoPhoneTradeManagerVO.setZhyhFrontMachineURL(Constants.ZHYHCOMMUNICATE_URL);
        mNoPhoneTradeManagerVO.setPromoteUrl(Constants.TRADE_PROMOTE_URL);
        mNoPhoneTradeManagerVO.setShowPromote(Constants.IS_SHOW_TRADE_PROMOTE);
        mNoPhoneTradeManagerVO.setUserAuthUrl(Constants.USER_AUTH_URL);
        ArrayList<MarketResponseVO.MarketInfo> marketInfoList = MemoryData
                .getInstance().getAllMarketInfo(MainActivity.this);
        MarketResponseVO.MarketInfo mi = null;
        // Only index 0 is used; any further markets in the list are ignored here.
        if (marketInfoList != null && marketInfoList.size() != 0) {
            mi = marketInfoList.get(0);
        }
        if (mi != null) {
            mNoPhoneTradeManagerVO.setMarketId(String.valueOf(mi
                    .getMarketID()));
            mNoPhoneTradeManagerVO.setMarketNm(mi.getName());
            mNoPhoneTradeManagerVO.setLogo(mi.getLogo());
            mNoPhoneTradeManagerVO.setSupportM6(mi.getIsM6());
            mNoPhoneTradeManagerVO.setAddUrl(mi.getAddURL());
            ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos = MemoryData
                    .getInstance().getMResultInfos();
            // Each MResultInfo becomes one mode entry with its module id, name and trade mode id;
            // an empty list leaves the mode list unset rather than empty.
            if (mResultInfos != null && mResultInfos.size() > 0) {
                ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> mModeVOs = new ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeVO>();
                for (CustomMarketResponseVO.MResultInfo mResultInfo : mResultInfos) {
                    // The mode type is a non-static inner class, so Java needs an enclosing
                    // instance; the new outer object serves only that purpose and is not the one
                    // returned.
                    NoPhoneTradeManagerVO.NoPhoneTradeModeVO mModeVO = new NoPhoneTradeManagerVO().new NoPhoneTradeModeVO();
                    mModeVO.setModuleId(mResultInfo.getModulID());
                    mModeVO.setName(mResultInfo.getName());
                    mModeVO.setTradeModeId(mResultInfo.getTradeModelID());
                    mModeVOs.add(mModeVO);
                }
                mNoPhoneTradeManagerVO.setNoPhoneTradeModeVOs(mModeVOs);
            }

            ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos = MemoryData
                    .getInstance().getSResultInfos();
            // Each SResultInfo becomes one URL entry, copying its trade mode id, name, URL and
            // trade type.
            if (sResultInfos != null && sResultInfos.size() > 0) {
                ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> mModeUrlVOs = new ArrayList<>();
                for (CustomMarketResponseVO.SResultInfo sResultInfo : sResultInfos) {
                    NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO mModeUrlVO = new NoPhoneTradeManagerVO().new NoPhoneTradeModeUrlVO();
                    mModeUrlVO.setTradeModeId(sResultInfo.getTradeModelID());
                    mModeUrlVO.setTradeName(sResultInfo.getTradeName());
                    mModeUrlVO.setTradeUrl(sResultInfo.getTradeURL());
                    mModeUrlVO.setTradeType(sResultInfo.getTRADETYPE());
                    mModeUrlVOs.add(mModeUrlVO);
                }
                mNoPhoneTradeManagerVO.setNoPhoneTradeModeUrlVOs(mModeUrlVOs);
            }

        }

        return mNoPhoneTradeManagerVO;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to every visible fragment before the default handling, skipping null
        // entries in the list.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
