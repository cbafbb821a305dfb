/*
 * Runs the fund-management screen, which has a title bar, a radio group and a ViewPager with four
 * pages: funds in, funds out, account and water-account query. On create it asks the server
 * whether a funds password exists; if the reply succeeds with getHasPassword() equal to 1, it puts
 * a FundPwdFragment in setup mode over itself. On view creation it first loads the cached bank
 * lists for types "0", "1" and "2" from SharedPreferences into the shared MemoryData. A background
 * thread then queries each type from the server and replaces that data and its cache on success.
 * Only after all three queries does it build the pager on the UI thread and open the page named by
 * MemoryData's type.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.adapter.FundPagerAdapter;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.util.DialogTools;
import gnnt.MEBS.bankinterface.zhyh.util.Subject;
import gnnt.MEBS.bankinterface.zhyh.vo.BankVO;
import gnnt.MEBS.bankinterface.zhyh.vo.LocalBankVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.FirmBanksQueryReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.InitMoneyPwdReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO.FirmBanksQueryInfo;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InitMoneyPwdRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.zhyh.bankinterface.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 证金管理模块
 */
public class FundMainFragment extends BaseFragment implements I_Fragment{

	private FragmentManager fragmentManager;
	private FundPagerAdapter mPagerAdapter;
	private ArrayList<BaseFragment> mListFragment;
	/**
	 * Holds the value last read from MemoryData by selectViewPager.
	 */
	private String type;
	private ImageView mIvTitleBack;
	private TextView mTvTitleContent;
	private TextView mTvTitleContentNote;
	private RadioGroup mRgBankGroup;
	/**
	 * Holds the first error dialog from a failed bank query. Once it is set, later failures show
	 * nothing, so three failed queries give a single dialog.
	 */
	private Dialog mDialog;

	private View mViewRoot;
	private ViewPager mViewpager;

	/**
	 * Created by isInitMoneyPwd and dismissed when the InitMoneyPwdRepVO reply arrives.
	 */
	private ProgressDialog mProgressDialog;
	private final String tag = FundMainFragment.class.getName();
	// 接口数据接收接口
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {

			// Only the password-check reply is handled here; any other reply type is ignored.
			if (repVO instanceof InitMoneyPwdRepVO) {
				mProgressDialog.dismiss();
				InitMoneyPwdRepVO initMoneyPwdRepVO = (InitMoneyPwdRepVO) repVO;
				// A return code of 0 is success. The setup page opens only when getHasPassword()
				// is also 1; any other value leaves this screen as it is.
				if (initMoneyPwdRepVO.getResult().getRetcode() == 0L) {
					if (initMoneyPwdRepVO.getResult().getHasPassword() == 1) {

						FundPwdFragment tradeSetFundPwdFragment = new FundPwdFragment();
						Bundle bundle = new Bundle();
						// 1：设置资金密码
						bundle.putInt("type", 1);
						tradeSetFundPwdFragment.setArguments(bundle);

						// Uses the parent fragment's manager, so the password page goes into the
						// container that manager owns. This fragment is hidden rather than
						// removed, and the back-stack entry lets back restore it.
						FragmentTransaction transaction = getParentFragment().getFragmentManager().beginTransaction();
						transaction.add(R.id.b_ll_bank_container,tradeSetFundPwdFragment,"changepwd");
						transaction.show(tradeSetFundPwdFragment);
						transaction.hide(FundMainFragment.this);
						transaction.addToBackStack(null);
						transaction.commit();

					}
				} else {
					// Dismissed on the failure path too, so the progress dialog goes away whatever
					// the return code.
					mProgressDialog.dismiss();
					DialogTools.displayDialog(getActivity(), initMoneyPwdRepVO.getResult().getRetcode(),initMoneyPwdRepVO.getResult().getRetMessage());
				}
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Back climbs two levels. If the grandparent implements I_Fragment, the back press is
			// handed to it; otherwise the parent's manager pops its back stack when that stack is
			// not empty.
			if (v.getId() == R.id.b_iv_title_back) {
				Fragment fm =  getParentFragment();
				// Without a parent fragment the tap does nothing.
				if (fm == null){ return;}

				Fragment bankMainFragment = fm.getParentFragment();

				if (bankMainFragment == null || !(bankMainFragment instanceof I_Fragment)) {
					FragmentManager fragmentManager = getParentFragment().getFragmentManager();
					if (fragmentManager.getBackStackEntryCount() > 0) {
						fragmentManager.popBackStack();
					}
				} else {
					((I_Fragment) bankMainFragment).onBackPressed();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the reply listener first, then queues the password check.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		isInitMoneyPwd();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mViewRoot = inflater.inflate(R.layout.b_bankinterface_main,container, false);
		initView();
		// This manager, not a child manager, is later given to the pager adapter.
		fragmentManager = getFragmentManager();
		// Cached lists are loaded first, so MemoryData has banks even if the network queries below
		// fail.
		acquireBanksLocalData("0");
		acquireBanksLocalData("1");
		acquireBanksLocalData("2");
		queryAllTypesBanks();
		return mViewRoot;
	}

	/**
	 * The three queries run in sequence on a new thread because firmBanksQuery waits for each HTTP
	 * response. The pager is built only after the last one finishes.
	 */
	private void queryAllTypesBanks() {

		new Thread() {
			public void run() {

				firmBanksQuery("0");
				firmBanksQuery("1");
				firmBanksQuery("2");
				// The screen may have been left while the queries ran.
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initViewpager();
						selectViewPager();
					}

				});
			};
		}.start();


	}

	// 判断是否设置资金密码
	private void isInitMoneyPwd() {
		mProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
		InitMoneyPwdReqVO initMoneyPwdReqVO = new InitMoneyPwdReqVO();
		initMoneyPwdReqVO.setUserID(MemoryData.getInstance().getUserID());
		initMoneyPwdReqVO.setSessionID(MemoryData.getInstance().getTradeSessionID());
		CommunicateTask task = new CommunicateTask(this, initMoneyPwdReqVO,false);
		// The task gets DIALOG_NONE; the progress dialog shown above is the one the listener
		// dismisses.
		task.setDialogType(CommunicateTask.DIALOG_NONE);
		MemoryData.getInstance().addTask(task);
	}

	// 查询指定类型银行列表
	private void firmBanksQuery(final String firmQuerytype) {

		// A null type, or any type other than "0", "1" or "2", returns before any request is sent.
		if (firmQuerytype == null) {
			return;
		}

		try {
			FirmBanksQueryReqVO firmBanksQueryReqVO = new FirmBanksQueryReqVO();
			firmBanksQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
			firmBanksQueryReqVO.setSessionID(MemoryData.getInstance().getTradeSessionID());

			if (firmQuerytype.equals("0")) {
				firmBanksQueryReqVO.setType(0);
			} else if (firmQuerytype.equals("1")) {
				firmBanksQueryReqVO.setType(1);
			} else if (firmQuerytype.equals("2")) {
				firmBanksQueryReqVO.setType(2);
			} else {
				return;
			}
			// getResponseVO returns the reply directly, so this call blocks its thread, which is
			// why it runs off the UI thread.
			final HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getUrl());
			final FirmBanksQueryRepVO queryRepVO = (FirmBanksQueryRepVO) httpCommunicate
					.getResponseVO(firmBanksQueryReqVO);
			long retcode = queryRepVO.getResult().getRetcode();

			// On success MemoryData is refreshed and the list is cached under the key from
			// bankLocalType. On failure the cached list for this type is reloaded into MemoryData,
			// and an error dialog is posted to the UI thread.
			if (queryRepVO.getResult() != null && retcode == 0) {

				String localType = bankLocalType(firmQuerytype);
				banksInfoToMemoryData(queryRepVO.getResultList().getREC(),firmQuerytype);
				banksDataInsertLocal(queryRepVO.getResultList().getREC(),localType);
			} else {
				acquireBanksLocalData(firmQuerytype);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mDialog == null) {
							mDialog = DialogTools.displayDialog(getActivity(), queryRepVO.getResult().getRetcode(), queryRepVO.getResult().getRetMessage());
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			GnntLog.e(tag, e.getMessage());
		}
	}

	// 本地保存类型
	private String bankLocalType(String type) {
		// Maps "0", "1" and "2" to their SharedPreferences keys; any other type yields null.
		String localtype = null;
		if (type.equals("0")) {
			localtype = "in_local_banks";
		} else if (type.equals("1")) {
			localtype = "out_local_banks";
		} else if (type.equals("2")) {
			localtype = "bal_local_banks";
		}
		return localtype;
	}

	private void banksInfoToMemoryData(ArrayList<FirmBanksQueryInfo> firmBanksQueryInfos, String type) {

		// The BankVO for the type must already be in the banks map under "0", "1" or "2".
		BankVO bankVO = MemoryData.getInstance().getBanksMap().get(type);

		bankVO.getListBanksMap().clear();
		// Removes names from the end down to index 1, so the entry at index 0 stays. Going
		// backwards keeps the indexes of the remaining entries stable.
		for (int i = bankVO.getListBanksName().size() - 1; i > 0; i--) {
			bankVO.getListBanksName().remove(i);
		}

		for (int i = 0; i < firmBanksQueryInfos.size(); i++) {

			// Names are trimmed before use. If two banks trim to the same name, the map keeps the
			// later one, while the name list gets both.
			bankVO.getListBanksMap().put(firmBanksQueryInfos.get(i).getBankName().trim(), firmBanksQueryInfos.get(i));
			bankVO.getListBanksName().add(firmBanksQueryInfos.get(i).getBankName().trim());
		}
	}

	// 将银行列表存入本地存储器
	private void banksDataInsertLocal(ArrayList<FirmBanksQueryInfo> listBanks, String bankType) {

		// Only the ID, name and two ask flags are cached. They are saved as one JSON string in the
		// "local_banks" file, and commit writes synchronously.
		List<LocalBankVO> localBanks = new ArrayList<LocalBankVO>();
		for (FirmBanksQueryInfo bank : listBanks) {
			LocalBankVO localbank = new LocalBankVO();
			localbank.setBankId(bank.getBankID());
			localbank.setBankNm(bank.getBankName().trim());
			localbank.setAskBankPwd(bank.getAskBankPwd());
			localbank.setAskFundPwd(bank.getAskFundsPwd());
			localBanks.add(localbank);
		}

		String bankstr = new Gson().toJson(localBanks);
		getActivity().getSharedPreferences("local_banks", Activity.MODE_PRIVATE)
				.edit().putString(bankType, bankstr)
				.commit();
	}

	// 读取本地资金接口列表数据
	private void acquireBanksLocalData(String type) {

		// A missing key, or an empty list, leaves MemoryData untouched for that type.
		String localbanks = getActivity().getSharedPreferences("local_banks",Activity.MODE_PRIVATE)
				.getString(bankLocalType(type), null);
		if (localbanks != null) {

			List<LocalBankVO> localbanksList = new Gson().fromJson(localbanks, new TypeToken<List<LocalBankVO>>() {}.getType());
			if (localbanksList.size() == 0) {
				return;
			}
			ArrayList<FirmBanksQueryInfo> listBanks = new ArrayList<FirmBanksQueryInfo>();
			FirmBanksQueryRepVO tradeQueryBanksQueryRepVO = new FirmBanksQueryRepVO();
			Iterator<LocalBankVO> iterator = localbanksList.iterator();
			while (iterator.hasNext()) {

				LocalBankVO tmp = iterator.next();
				// FirmBanksQueryInfo is an inner class, so a FirmBanksQueryRepVO instance is
				// created just to construct its entries.
				FirmBanksQueryInfo bankQueryInfo = tradeQueryBanksQueryRepVO.new FirmBanksQueryInfo();
				bankQueryInfo.setBankID(tmp.getBankId());
				bankQueryInfo.setBankName(tmp.getBankNm());
				// The cache stores the ask flags as ints; they are turned back into the strings
				// the server reply uses.
				bankQueryInfo.setAskFundsPwd(Integer.toString(tmp.getAskFundPwd()));
				bankQueryInfo.setAskBankPwd(Integer.toString(tmp.getAskBankPwd()));
				listBanks.add(bankQueryInfo);
			}
			banksInfoToMemoryData(listBanks,type);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Calls destroy on the shared MemoryData and Subject singletons whenever this fragment is
		// destroyed.
		MemoryData.getInstance().destroy();
		Subject.getInstance().destroy();
	}

	private void selectViewPager() {
		type = MemoryData.getInstance().getType();
		// Maps "0", "1" and "2" to pages 0 to 2, and "water" to page 3; any other type leaves the
		// pager on its current page.
		if (type.equals("0")) {
			mViewpager.setCurrentItem(0, false);
		} else if (type.equals("1")) {
			mViewpager.setCurrentItem(1, false);
		} else if (type.equals("2")) {
			mViewpager.setCurrentItem(2, false);
		}else if(type.equals("water")){
			mViewpager.setCurrentItem(3,false);
		}
	}

	private void initViewpager() {

		mViewpager = (ViewPager) mViewRoot.findViewById(R.id.b_viewpager);
		// Page order must match the radio buttons: in, out, balance, water account.
		mListFragment = new ArrayList<BaseFragment>();
		mListFragment.add(new InFundsFragment());
		mListFragment.add(new OutFundsFragment());
		mListFragment.add(new AccountFragment());
		mListFragment.add(new WaterAcctQueryFragment());
		mPagerAdapter = new FundPagerAdapter(fragmentManager, mListFragment);
		mViewpager.setAdapter(mPagerAdapter);
		mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the radio group in step with swipes. The check calls the radio listener,
				// which then asks for the page already shown.
				if (position == 0) {
					mRgBankGroup.check(R.id.b_rdBtn_in_fund);
				} else if (position == 1) {
					mRgBankGroup.check(R.id.b_rdBtn_out_fund);
				} else if (position == 2) {
					mRgBankGroup.check(R.id.b_rdBtn_balance_query);
				}else if (position == 3){
					mRgBankGroup.check(R.id.b_rdBtn_water_acct_query);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Hides the soft keyboard whenever a page is being dragged.
				hideInputMethod();
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	private void initView() {
		mIvTitleBack = (ImageView) mViewRoot.findViewById(R.id.b_iv_title_back);
		mTvTitleContent = (TextView) mViewRoot.findViewById(R.id.b_tv_title_content);
		mTvTitleContentNote = (TextView) mViewRoot.findViewById(R.id.b_tv_title_content_note);
		mRgBankGroup =(RadioGroup) mViewRoot.findViewById(R.id.bank_group);

		mIvTitleBack.setOnClickListener(onClickListener);
		// The default button is checked before the listener is attached, so this check does not
		// touch mViewpager, which stays null until initViewpager runs.
		mRgBankGroup.check(R.id.b_rdBtn_in_fund);
		mRgBankGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.b_rdBtn_in_fund){
					mViewpager.setCurrentItem(0,false);
				}else if (checkedId == R.id.b_rdBtn_out_fund){
					mViewpager.setCurrentItem(1,false);
				}else if (checkedId == R.id.b_rdBtn_balance_query){
					mViewpager.setCurrentItem(2,false);
				}else if (checkedId == R.id.b_rdBtn_water_acct_query){
					mViewpager.setCurrentItem(3,false);
				}
			}
		});
		// The title shows the market name, and the note under it shows the user ID, both taken
		// from MemoryData.
		mTvTitleContentNote.setText(MemoryData.getInstance().getUserID());
		mTvTitleContent.setText(MemoryData.getInstance().getMarketName());
	}

	@Override
	public boolean onBackPressed() {
		// Returns false and does nothing else.
		return false;
	}

	@Override
	public void setTradePrice(String tradePrice) {
	}
}
