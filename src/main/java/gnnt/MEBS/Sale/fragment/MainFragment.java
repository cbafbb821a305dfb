/*
 * Runs a sale screen with a header showing the user ID and market name, a back button and a
 * radio-group menu that swaps child fragments inside the content frame. The function key read from
 * the arguments in onCreate decides which menu buttons are visible, by child index, and which one
 * initView checks first. Checking a button looks up the child fragment by tag, creates and adds it
 * only if it is missing, then passes it to showFragment. showFragment hides every other child and
 * records the shown one as current in MemoryData. onHiddenChanged passes pause and resume on to
 * whichever child is visible.
 */
package gnnt.MEBS.Sale.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.Sale.R;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;

import java.util.List;

public class MainFragment extends BaseFragment {
    public static final String TAG = "MainFragment";

    /**
     * Kept from onCreate so that initView can tell a first creation from a re-creation; when it is
     * non-null, initView returns before checking a default menu button.
     */
    private Bundle mSavedInstanceState;
    private View mView;
    private TextView mTvUserID;
    private TextView mTvMarket;
    private ImageButton mBtnBack;
    private RadioGroup mRgNav;
    /**
     * Stays null when there are no arguments or no "functionKey" entry; initView then leaves every
     * button's visibility as inflated and checks no default button.
     */
    private E_SaleFunctionKey mFunctionKey;

    /**
     * Handles only the back button; clicks on any other view that uses this listener do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_back) {
                Fragment parentFragment = getParentFragment();
                // With no parent fragment the handler returns before MemoryData is touched, so
                // nothing is stored or emptied.
                if (parentFragment == null)
                    return;

                // Runs before either navigation branch, so MemoryData is handled the same way
                // whether the grandparent or the fragment manager carries out the back step.
                MemoryData.getInstance().storageAndEmptying();

                Fragment superParentFragment = parentFragment.getParentFragment();
                // A grandparent that implements I_Fragment handles the back press itself;
                // otherwise the parent's own fragment manager pops one back-stack entry, and
                // nothing happens when that stack is empty.
                if (superParentFragment != null && superParentFragment instanceof I_Fragment) {
                    ((I_Fragment) superParentFragment).onBackPressed();
                } else {
                    FragmentManager fragmentManager = getParentFragment().getFragmentManager();
                    if (fragmentManager.getBackStackEntryCount() > 0)
                        fragmentManager.popBackStack();
                }
            }
        }
    };

    /**
     * Every branch follows the same pattern: find the child by a fixed tag, create and add it to
     * fl_content only if it is absent, then show it. Because the tag is reused, each screen is
     * created at most once per child fragment manager, and switching back to it brings back the
     * same instance with its state.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rdBtn_buy) {
                // Buy and sell share the OrderFragment class; the tag passed to newInstance is the
                // only thing that tells the two instances apart.
                OrderFragment orderFragment = (OrderFragment) mChildFragmentManager.findFragmentByTag("OrderFragment_Buy");
                if (orderFragment == null) {
                    orderFragment = OrderFragment.newInstance("OrderFragment_Buy");
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, orderFragment, "OrderFragment_Buy").commit();
                }
                showFragment(orderFragment);
            } else if (checkedId == R.id.rdBtn_sell) {
                OrderFragment orderFragment = (OrderFragment) mChildFragmentManager.findFragmentByTag("OrderFragment_Sell");
                if (orderFragment == null) {
                    orderFragment = OrderFragment.newInstance("OrderFragment_Sell");
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, orderFragment, "OrderFragment_Sell").commit();
                }
                showFragment(orderFragment);
            } else if (checkedId == R.id.rdBtn_withdraw_order) {
                WithDrawOrderFragment withdrawFragment = (WithDrawOrderFragment) mChildFragmentManager.findFragmentByTag("WithDrawOrderFragment");
                if (withdrawFragment == null) {
                    withdrawFragment = new WithDrawOrderFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, withdrawFragment, "WithDrawOrderFragment").commit();
                }
                showFragment(withdrawFragment);
            } else if (checkedId == R.id.rdBtn_holding) {
                HoldingFragment holdingFragment = (HoldingFragment) mChildFragmentManager.findFragmentByTag("HoldingFragment");
                if (holdingFragment == null) {
                    holdingFragment = new HoldingFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, holdingFragment, "HoldingFragment").commit();
                }
                showFragment(holdingFragment);
            } else if (checkedId == R.id.rdBtn_all_commodity) {
                // All-commodity and selected-commodity views share SellCommodityFragment and
                // differ only by the tag passed to newInstance.
                SellCommodityFragment sellCommodityFragment = (SellCommodityFragment) mChildFragmentManager.findFragmentByTag("SellCommodityFragment_All");
                if (sellCommodityFragment == null) {
                    sellCommodityFragment = SellCommodityFragment.newInstance("SellCommodityFragment_All");
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, sellCommodityFragment, "SellCommodityFragment_All").commit();
                }
                showFragment(sellCommodityFragment);
            } else if (checkedId == R.id.rdBtn_selected_commodity) {
                SellCommodityFragment sellCommodityFragment = (SellCommodityFragment) mChildFragmentManager.findFragmentByTag("SellCommodityFragment_Selected");
                if (sellCommodityFragment == null) {
                    sellCommodityFragment = SellCommodityFragment.newInstance("SellCommodityFragment_Selected");
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, sellCommodityFragment, "SellCommodityFragment_Selected").commit();
                }
                showFragment(sellCommodityFragment);
            } else if (checkedId == R.id.rdBtn_issue) {
                IssueCommodityFragment issueFragment = (IssueCommodityFragment) mChildFragmentManager.findFragmentByTag("IssueCommodityFragment");
                if (issueFragment == null) {
                    issueFragment = new IssueCommodityFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, issueFragment, "IssueCommodityFragment").commit();
                }
                showFragment(issueFragment);
            } else if (checkedId == R.id.rdBtn_add_placement) {
                CurrentAdditionalPlacementFragment addPlacementFragment = (CurrentAdditionalPlacementFragment) mChildFragmentManager.findFragmentByTag("CurrentAdditionalPlacementFragment");
                if (addPlacementFragment == null) {
                    addPlacementFragment = new CurrentAdditionalPlacementFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, addPlacementFragment, "CurrentAdditionalPlacementFragment").commit();
                }
                showFragment(addPlacementFragment);
            } else if (checkedId == R.id.rdBtn_register) {
                BillLadingRegisterFragment registerFragment = (BillLadingRegisterFragment) mChildFragmentManager.findFragmentByTag("BillLadingRegisterFragment");
                if (registerFragment == null) {
                    registerFragment = new BillLadingRegisterFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, registerFragment, "BillLadingRegisterFragment").commit();
                }
                showFragment(registerFragment);
            } else if (checkedId == R.id.rdBtn_transfer) {
                ChangeBillLoadingFragment changeFragment = (ChangeBillLoadingFragment) mChildFragmentManager.findFragmentByTag("ChangeBillLoadingFragment");
                if (changeFragment == null) {
                    changeFragment = new ChangeBillLoadingFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, changeFragment, "ChangeBillLoadingFragment").commit();
                }
                showFragment(changeFragment);
            } else if (checkedId == R.id.rdBtn_query) {
                // One query button serves two menu groups: keys up to 5 open QueryMainFragment and
                // higher keys open IssueQueryMainFragment, each under its own tag. For example, if
                // Business_Query has a key above 5 it gets the issue query screen, while
                // Trade_Query with a key of 5 or less gets the trade one.
                if (mFunctionKey.getKey() <= 5) {//现货功能查询
                    QueryMainFragment mainFragment = (QueryMainFragment) mChildFragmentManager.findFragmentByTag("QueryMainFragment");
                    if (mainFragment == null) {
                        mainFragment = new QueryMainFragment();
                        mChildFragmentManager.beginTransaction().add(R.id.fl_content, mainFragment, "QueryMainFragment").commit();
                    }
                    showFragment(mainFragment);
                } else {//其他功能查询
                    IssueQueryMainFragment mainFragment = (IssueQueryMainFragment) mChildFragmentManager.findFragmentByTag("IssueQueryMainFragment");
                    if (mainFragment == null) {
                        mainFragment = new IssueQueryMainFragment();
                        mChildFragmentManager.beginTransaction().add(R.id.fl_content, mainFragment, "IssueQueryMainFragment").commit();
                    }
                    showFragment(mainFragment);
                }
            } else if (checkedId == R.id.rdBtn_bl_query) {
                BillLadingQueryFragment billLadingQueryFragment = (BillLadingQueryFragment) mChildFragmentManager.findFragmentByTag("BillLadingQueryFragment");
                if (billLadingQueryFragment == null) {
                    billLadingQueryFragment = new BillLadingQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, billLadingQueryFragment, "BillLadingQueryFragment").commit();
                }
                showFragment(billLadingQueryFragment);
            } else if (checkedId == R.id.rdBtn_bl_cost_query) {
                BillLadingCostQueryFragment billLadingCostQueryFragment = (BillLadingCostQueryFragment) mChildFragmentManager.findFragmentByTag("BillLadingCostQueryFragment");
                if (billLadingCostQueryFragment == null) {
                    billLadingCostQueryFragment = new BillLadingCostQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, billLadingCostQueryFragment, "BillLadingCostQueryFragment").commit();
                }
                showFragment(billLadingCostQueryFragment);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved here because initView runs later, from onCreateView, and needs to know whether
        // this is a restore.
        mSavedInstanceState = savedInstanceState;
        // get arguments
        Bundle args = getArguments();
        if (args != null) {
            // The stored value must be an E_SaleFunctionKey; a missing key gives null.
            mFunctionKey = (E_SaleFunctionKey) args.getSerializable("functionKey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, so the framework adds it to the container.
        mView = inflater.inflate(R.layout.s_fragment_main, container, false);
        // initView looks everything up through mView, so mView must be assigned first.
        initView();
        return mView;
    }

    @Override
    public void initData() {
        super.initData();
        // Only the first visible child is re-initialised. The cast assumes that every child is a
        // BaseFragment.
        List<Fragment> fragments = mChildFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment.isVisible()) {
                    ((BaseFragment) fragment).initData();
                    // At most one child should be visible, because showFragment hides all the
                    // others, so the loop can stop at the first match.
                    break;
                }
            }
        }
    }

    private void initView() {
        mTvMarket = (TextView) mView.findViewById(R.id.tv_market);
        mTvUserID = (TextView) mView.findViewById(R.id.tv_user_id);
        mBtnBack = (ImageButton) mView.findViewById(R.id.imgBtn_back);
        mRgNav = (RadioGroup) mView.findViewById(R.id.rg_nav);
        // Header text is read from MemoryData once, when the view is built; it does not update
        // later.
        mTvUserID.setText(MemoryData.getInstance().getUserID());
        mTvMarket.setText(MemoryData.getInstance().getMarketName());

        mBtnBack.setOnClickListener(onClickListener);
        // The listener is attached before the default button is checked below, so that check
        // creates and shows the first child.
        mRgNav.setOnCheckedChangeListener(onCheckedChangeListener);

        // Visibility depends on each button's index in the radio group, so reordering the layout
        // changes which buttons appear. Keys 5 and below show children 0–3 and 8, keys 6–7 show
        // 4–5, keys 8–10 show 6–8, and keys above 10 show index 9 onward. For example, key 9 shows
        // only children 6, 7 and 8. Child 8 belongs to both the first and the third group.
        if (mFunctionKey != null) {
            if (mFunctionKey.getKey() <= 5) {//现货交易功能
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i <= 3 || i == 8) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                        //在没有现货买，拣货权限的情况下隐藏掉现货买
                        if (!(MemoryData.getInstance().isSupportBuy() || MemoryData.getInstance().isSupportBatchPicking())) {
                            // Hides child 0 again after the i = 0 step made it visible, whenever
                            // neither buy nor batch picking is supported. The check repeats on
                            // each later visible index with the same result.
                            mRgNav.getChildAt(0).setVisibility(View.GONE);
                        }
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if (mFunctionKey.getKey() == 6 || mFunctionKey.getKey() == 7) {//批量拣货功能
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i == 4 || i == 5) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if (mFunctionKey.getKey() > 7 && mFunctionKey.getKey() <= 10) {//业务功能
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i >= 6 && i <= 8) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if (mFunctionKey.getKey() > 10) {//提单管理功能
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i > 8) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }

            // A default button is checked only on first creation; when state is being restored,
            // initView stops after setting button visibility.
            if (mSavedInstanceState != null)
                return;

            // Each known key maps to one default button. Trade_Query and Business_Query both map
            // to the shared query button, which then branches on whether the key is 5 or less.
            int checkedId = 0;
            if (mFunctionKey == E_SaleFunctionKey.Trade_Buy)
                checkedId = R.id.rdBtn_buy;
            else if (mFunctionKey == E_SaleFunctionKey.Trade_Sell)
                checkedId = R.id.rdBtn_sell;
            else if (mFunctionKey == E_SaleFunctionKey.Trade_WithDrawOrder)
                checkedId = R.id.rdBtn_withdraw_order;
            else if (mFunctionKey == E_SaleFunctionKey.Trade_Inventory)
                checkedId = R.id.rdBtn_holding;
            else if (mFunctionKey == E_SaleFunctionKey.PickBill_AllCommodity)
                checkedId = R.id.rdBtn_all_commodity;
            else if (mFunctionKey == E_SaleFunctionKey.PickBill_SelectedCommodity)
                checkedId = R.id.rdBtn_selected_commodity;
            else if (mFunctionKey == E_SaleFunctionKey.Trade_Query || mFunctionKey == E_SaleFunctionKey.Business_Query)
                checkedId = R.id.rdBtn_query;
            else if (mFunctionKey == E_SaleFunctionKey.Business_Subscribe)
                checkedId = R.id.rdBtn_issue;
            else if (mFunctionKey == E_SaleFunctionKey.Business_SPO)
                checkedId = R.id.rdBtn_add_placement;
            else if (mFunctionKey == E_SaleFunctionKey.BillManagement_Register) {
                checkedId = R.id.rdBtn_register;
            } else if (mFunctionKey == E_SaleFunctionKey.BillManagement_Transfer) {
                checkedId = R.id.rdBtn_transfer;
            } else if (mFunctionKey == E_SaleFunctionKey.BillManagement_BillQuery) {
                checkedId = R.id.rdBtn_bl_query;
            } else if (mFunctionKey == E_SaleFunctionKey.BillManagement_FeeQuery) {
                checkedId = R.id.rdBtn_bl_cost_query;
            }
            RadioButton rdBtn = (RadioButton) mView.findViewById(checkedId);
            // Checking the button fires onCheckedChangeListener, which creates or finds the
            // matching child and shows it.
            rdBtn.setChecked(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing a fragment does not pause or resume it, so lifecycle calls are passed
        // on by hand to the visible child. With no children, the method returns.
        List<Fragment> fragments = mChildFragmentManager.getFragments();
        if (fragments == null)
            return;

        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isVisible())
                continue;
            // On hide the visible child gets onPause; on show it is first registered again as the
            // current fragment in MemoryData and then resumed.
            if (hidden) {
                fragment.onPause();
            } else {
                MemoryData.getInstance().setCurFragment((BaseFragment) fragment);
                //再次显示时，记得调用onResume方法
                fragment.onResume();
            }
        }
    }

    public void showFragment(final BaseFragment showFragment) {
        // The child is recorded as current before any transaction is built. If MemoryData has not
        // finished initialising, the parent's progress dialog is shown unless it is already
        // showing; this cast requires the parent to be a ManagerFragment.
        MemoryData.getInstance().setCurFragment(showFragment);
        //初始化未完成时显示进度框
        if (!MemoryData.getInstance().initIsFinish() && !((ManagerFragment) getParentFragment()).mProgressDialog.isShowing()) {
            ((ManagerFragment) getParentFragment()).mProgressDialog.show();
        }
        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
        List<Fragment> fragmentList = mChildFragmentManager.getFragments();
        // With no child list the transaction is dropped without being committed, so nothing is
        // hidden or shown.
        if (fragmentList == null)
            return;

        for (Fragment fragment : fragmentList) {
            // Every child is hidden, including showFragment itself, and the show call that follows
            // in the same transaction overrides that. One commit therefore leaves exactly one
            // child visible.
            transaction.hide(fragment);
        }
        transaction.show(showFragment);
        transaction.commit();
    }
}
