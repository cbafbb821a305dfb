/*
 * Logs a trader in and then opens the funds screen. A click shows a cancelable progress dialog and
 * runs logonZhyh on a new thread, which posts a UserLoginReqVO to url through HTTPCommunicate. A
 * non-negative retcode initializes FundsManagement with a TraderVO and starts FundMainActivity.
 * Otherwise the server's message is toasted, or a fixed failure text if any exception is thrown.
 * Every outcome goes back to the UI thread with runOnUiThread to dismiss the dialog, because views
 * can only be touched there.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.bankinterface.zhyh.FundsManagement;
import gnnt.MEBS.bankinterface.zhyh.vo.request.UserLoginReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.UserLoginRepVO;
import gnnt.zhyh.bankinterface.R;

/** 功能说明 :  登陆界面  */
public class LoginActivity extends BaseActivity {

	private static final String tag = LoginActivity.class.getName();
	private EditText etUserName, etPassword;
	private Button btnLogin;
	private ProgressDialog progressDialog;
	/**
	 * Sent as the IC field of every login request.
	 */
	private String dljmc ="YOUR_IC_KEY";
	/**
	 * marketId and marketNm are not entered by the user; they are copied into the TraderVO after a
	 * successful login.
	 */
	private String marketId = "99";
	private String marketNm = "投资品1600";

	/**
	 * The login endpoint, also passed to FundsManagement.init after a successful login.
	 */
	String url = "http://203.0.113.10:16001/BankInterfaceMobileServer/communicateServlet";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.b_login_layout);
		etUserName = (EditText) findViewById(R.id.b_edt_user_name);
		etPassword = (EditText) findViewById(R.id.b_edt_password);
		btnLogin = (Button) findViewById(R.id.b_btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				progressDialog = ProgressDialog.show(LoginActivity.this, null,
						"通讯中，请稍后..");
				progressDialog.setCancelable(true);
				new Thread(){
					@Override
					public void run() {
						logonZhyh();
					}
				}.start();
			}
		});
	}

	/** 登录 */
	private void logonZhyh(){
		try {
			
			HTTPCommunicate httpCommunicate = new HTTPCommunicate(url);
			UserLoginReqVO userLoginReqVO = new UserLoginReqVO();
			userLoginReqVO.setUserID(etUserName.getText().toString());
			userLoginReqVO.setPassword(etPassword.getText().toString());
			userLoginReqVO.setIC(dljmc);
			
			// The cast assumes the reply is a UserLoginRepVO. Any other type throws
			// ClassCastException, which the catch below reports as a communication failure.
			UserLoginRepVO userLoginRepVO = (UserLoginRepVO) httpCommunicate.getResponseVO(userLoginReqVO);
			
			if(userLoginRepVO.getResult().getRetcode()>=0){
				I_FundsManagement iFundsManagement = new FundsManagement();
				TraderVO traderVO = new TraderVO();
				traderVO.setTraderId(etUserName.getText().toString());
				traderVO.setMarketId(marketId);
				traderVO.setMarketName(marketNm);
				// The login retcode has passed the >= 0 check and is stored as the session ID.
				traderVO.setSessionID(userLoginRepVO.getResult().getRetcode());
				iFundsManagement.init(traderVO, url,null);
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						progressDialog.dismiss();
						//登陆成功后跳转
						Intent intent = new Intent();
						intent.setClass(LoginActivity.this, FundMainActivity.class);
						startActivity(intent);
						// Finishing here removes the login screen, so Back from FundMainActivity
						// does not return to it.
						finish();
					}
				});
				
			}else{
				// Toast 必须在主线程中显示
				final String message = userLoginRepVO.getResult().getMessage();
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
						Toast.makeText(getActivity(), message,Toast.LENGTH_SHORT).show();
					}
				});
			}
			
		} catch (Exception ex) {
			// Network, parsing and cast errors all end in the same toast.
			ex.printStackTrace();
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					progressDialog.dismiss();
					Toast.makeText(getActivity(), "通讯失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

}
