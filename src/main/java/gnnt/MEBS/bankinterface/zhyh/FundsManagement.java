/*
 * Entry to the funds module: init stores the trader, URL and framework interface in the bank
 * MemoryData, and each function key yields a container fragment. The key first sets MemoryData's
 * type so the main page knows which page to open. The container's argument then chooses between
 * the password page and the main page.
 */
package gnnt.MEBS.bankinterface.zhyh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.bankinterface.zhyh.fragment.FundMainFragment;
import gnnt.MEBS.bankinterface.zhyh.fragment.FundPwdFragment;
import gnnt.zhyh.bankinterface.R;

/** 资金管理模块入口 */
public class FundsManagement implements I_FundsManagement {

	@Override
	public boolean init(TraderVO traderVO, String communicateURL, I_FrameworkInterface frameworkInterface) {
		MemoryData.getInstance().init(traderVO, communicateURL, frameworkInterface);
		return true;
	}

	/** 返回承载资金页面的容器：修改资金密码为 FundPwdFragment，其余为 FundMainFragment 并打开对应页 */
	@Override
	public Fragment gotoMainViewByFunctionKey(E_FundsFunctionKey functionKey) {
		// Keys not matched here, including ChangePassword, set type "0".
		if (functionKey == E_FundsFunctionKey.OutMoney) {
			MemoryData.getInstance().setType("1");
		} else if (functionKey == E_FundsFunctionKey.QueryBalance) {
			MemoryData.getInstance().setType("2");
		} else if (functionKey == E_FundsFunctionKey.QueryFundFlow) {
			MemoryData.getInstance().setType("water");
		} else {
			MemoryData.getInstance().setType("0");
		}
		BankContainerFragment fragment = new BankContainerFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("changePassword", functionKey == E_FundsFunctionKey.ChangePassword);
		fragment.setArguments(bundle);
		return fragment;
	}

	/** 资金页面的容器（b_ll_bank_container） */
	public static class BankContainerFragment extends Fragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Runs only on a fresh create; after recreation the child fragment manager restores
			// the child itself, and adding it again would stack a second copy.
			if (savedInstanceState == null) {
				// Needs the arguments set by gotoMainViewByFunctionKey; without them getArguments
				// returns null.
				Fragment child = getArguments().getBoolean("changePassword") ? new FundPwdFragment() : new FundMainFragment();
				getChildFragmentManager().beginTransaction().add(R.id.b_ll_bank_container, child).commit();
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.b_bank_container, container, false);
		}
	}
}
