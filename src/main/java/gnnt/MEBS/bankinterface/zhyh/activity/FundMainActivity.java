/*
 * Hosts the funds screen: after BaseActivity setup it inflates the welcome layout, then adds the
 * Fragment that FundsManagement returns for the InMoney key into the b_moni_contain container,
 * tagged with the fragment's class name.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.bankinterface.zhyh.FundsManagement;
import gnnt.zhyh.bankinterface.R;

/** 功能说明 :  出入金操作界面  */
public class FundMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_welcome_layout);
		Fragment f = new FundsManagement().gotoMainViewByFunctionKey(E_FundsFunctionKey.InMoney);
		getSupportFragmentManager().beginTransaction().add(R.id.b_moni_contain, f, f.getClass().getName()).commit();
	}

}
