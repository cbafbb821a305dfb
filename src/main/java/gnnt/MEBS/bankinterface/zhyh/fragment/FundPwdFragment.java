/*
 * Lets the user change the funds password or set it for the first time, choosing the mode from the
 * "type" argument. In the default change mode (0) all three fields are used, and on opening it
 * asks the server whether a password still needs setting up. In setup mode (1) the old-password
 * row is hidden. The OK button validates the fields and queues a ChangeFundsPasswordReqVO. Replies
 * reach the listener, and the success dialog's OK clears the fields and goes back.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.util.DialogTools;
import gnnt.MEBS.bankinterface.zhyh.vo.request.ChangeFundsPasswordReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.InitMoneyPwdReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ChangeFundsPasswordRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InitMoneyPwdRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

public class FundPwdFragment extends BaseFragment {
	private TableRow mTableRow;

	private EditText mEdtOldPwd;
	private EditText mEdtNewPwd;
	private EditText mEdtConfirm;
	private Button mBtnOk;
	private TextView mTvTitleContent;
	private ImageView mIvTitleBack;

	/** 操作类型-更改资金密码、设置资金密码 0：修改，1：初始化*/
	private int operateType = 0;

	/**
	 * Created by changePwd or isInitMoneyPwd and dismissed by the listener when the matching reply
	 * arrives.
	 */
	private ProgressDialog mProgressDialog;
	// 接口数据接收接口
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {

			// A null reply is ignored. A reply with a null result dismisses the progress dialog
			// but shows nothing.
			if (repVO != null) {
				if (repVO instanceof ChangeFundsPasswordRepVO) {
					mProgressDialog.dismiss();
					ChangeFundsPasswordRepVO changeFundsPasswordRepVO = (ChangeFundsPasswordRepVO) repVO;
					if (changeFundsPasswordRepVO.getResult() != null && changeFundsPasswordRepVO.getResult().getRetcode() == 0) {
						// Only the positive button is wired; the negative label is empty and its
						// listener is null.
						DialogTool.createConfirmDialog(
								getActivity(),
								getActivity().getString(R.string.b_alert),
								getActivity().getString(R.string.b_chgpwdSuccess),
								getActivity().getString(R.string.b_btnOK), "",
								dialogOnClickListener, null, -1).show();
					} else if (changeFundsPasswordRepVO.getResult() != null) {
						DialogTools.displayDialog(getActivity(),changeFundsPasswordRepVO.getResult().getRetcode(),
								changeFundsPasswordRepVO.getResult().getRetMessage());
					}
				}else if (repVO instanceof InitMoneyPwdRepVO) {
					InitMoneyPwdRepVO initMoneyPwdRepVO = (InitMoneyPwdRepVO) repVO;
					mProgressDialog.dismiss();

					if (initMoneyPwdRepVO.getResult() != null && initMoneyPwdRepVO.getResult().getRetcode() == 0) {
						// In change mode, a hasPassword of 1 replaces this page with a setup-mode
						// instance, without adding a back-stack entry.
						if (initMoneyPwdRepVO.getResult().getHasPassword() == 1) {
							FundPwdFragment tradeSetFundPwdFragment = new FundPwdFragment();
							Bundle bundle = new Bundle();
							bundle.putInt("type", 1);
							tradeSetFundPwdFragment.setArguments(bundle);
							fragmentSwitch(tradeSetFundPwdFragment,"setFundPwdFragment",false);
						}
					} else if (initMoneyPwdRepVO.getResult() != null) {
						DialogTools.displayDialog(getActivity(), initMoneyPwdRepVO.getResult().getRetcode(),initMoneyPwdRepVO.getResult().getRetMessage());
					}
				}
			}
		}
	};

	private DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			// Clears all three fields before leaving, so no password text remains in the views.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				mEdtOldPwd.setText("");
				mEdtNewPwd.setText("");
				mEdtConfirm.setText("");
				getActivity().onBackPressed();

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments the mode stays 0. Any value other than 1 shows the change layout, but
		// only 0 triggers the server check; for example, type 2 shows change mode with no check.
		if (bundle != null) {
			operateType = bundle.getInt("type", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.b_fund_password, container, false);
		mEdtOldPwd = (EditText) v.findViewById(R.id.b_edt_old_pwd);
		mEdtNewPwd = (EditText) v.findViewById(R.id.b_edt_new_pwd);
		mEdtConfirm = (EditText) v.findViewById(R.id.b_edt_confirm_pwd);
		mBtnOk = (Button) v.findViewById(R.id.b_btn_ok);
		mTvTitleContent = (TextView) v.findViewById(R.id.b_tv_title_content);
		mIvTitleBack = (ImageView) v.findViewById(R.id.b_iv_title_back);

		if (operateType == 1) {
			mTableRow = (TableRow) v.findViewById(R.id.b_tr_old_pwd_row);
			mTableRow.setVisibility(View.GONE);
			mTvTitleContent.setText("设置资金密码");
			mBtnOk.setText("设置资金密码");
		} else {
			mTvTitleContent.setText("修改资金密码");
		}
		// The listener is registered before isInitMoneyPwd below queues its request.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideInputMethod();
				changePwd();
			}
		});

		mIvTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideInputMethod();
				getActivity().onBackPressed();
			}
		});

		if (operateType == 0) {
			isInitMoneyPwd();
		}
		return v;
	}

	// 修改密码
	protected void changePwd() {
		// Checks run in order: old password (change mode only), new password not empty, new
		// password at least 6 characters, confirmation equal to the new one. The first failure
		// marks its field and stops; for example, a new password of "12345" gets the b_pwdMin6
		// error and nothing is sent.
		if (operateType == 0 && TextUtils.isEmpty(mEdtOldPwd.getText().toString())) {
			mEdtOldPwd.setError(mEdtOldPwd.getHint());
			mEdtOldPwd.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(mEdtNewPwd.getText().toString())) {
			mEdtNewPwd.setError(mEdtNewPwd.getHint());
			mEdtNewPwd.requestFocus();
			return;
		}
		if (mEdtNewPwd.getText().toString().length() < 6) {
			mEdtNewPwd.setError(getString(R.string.b_pwdMin6));
			mEdtNewPwd.requestFocus();
			return;
		}
		if (!mEdtNewPwd.getText().toString().equals(mEdtConfirm.getText().toString())) {
			mEdtConfirm.setError(getActivity().getString(R.string.b_confirmpwd_isnotpwd));
			mEdtConfirm.requestFocus();
			return;
		}
		mProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
		ChangeFundsPasswordReqVO changeFundsPasswordReqVO = new ChangeFundsPasswordReqVO();
		changeFundsPasswordReqVO.setUserID(MemoryData.getInstance().getUserID());
		changeFundsPasswordReqVO.setSessionID(MemoryData.getInstance().getTradeSessionID());
		// In setup mode the old-password field is hidden, but its text is still sent, so it is
		// normally empty.
		changeFundsPasswordReqVO.setOldPassword(mEdtOldPwd.getText().toString());
		changeFundsPasswordReqVO.setNewPassword(mEdtNewPwd.getText().toString());

		CommunicateTask task = new CommunicateTask(this, changeFundsPasswordReqVO, true);
		MemoryData.getInstance().addTask(task);
	}

	// 判断资金密码是否设置
	private void isInitMoneyPwd() {
		mProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
		InitMoneyPwdReqVO initMoneyPwdReqVO = new InitMoneyPwdReqVO();
		initMoneyPwdReqVO.setUserID(MemoryData.getInstance().getUserID());
		initMoneyPwdReqVO.setSessionID(MemoryData.getInstance().getTradeSessionID());
		CommunicateTask task = new CommunicateTask(this, initMoneyPwdReqVO,false);
		// Same silent check as in FundMainFragment: the task shows no dialog, and the progress
		// dialog above covers the wait.
		task.setDialogType(CommunicateTask.DIALOG_NONE);
		MemoryData.getInstance().addTask(task);
	}

	/**
	 * Adds and shows the target in b_ll_bank_container under the given tag. It also asks the
	 * manager to pop the top back-stack entry; popBackStack is asynchronous, so the pop is queued
	 * rather than applied at once. When isBackStack is false, the new transaction is not recorded,
	 * so back does not undo it.
	 */
	public  void fragmentSwitch(Fragment targetFragment,String tag,Boolean isBackStack) {

		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(R.id.b_ll_bank_container, targetFragment,tag);
		transaction.show(targetFragment);
		getFragmentManager().popBackStack();
		if (isBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}
}
