/*
 * User page. onCreateView wires the login button to LoginActivity, and onResume reads the
 * logged-in user from MemoryData every time, so the page reflects a login finished while it was
 * hidden.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.LoginActivity;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;

/**
 * 我的：已登录时显示登录用户，未登录时显示登录入口
 */
public class UserCenterFragment extends Fragment
{
	private TextView tvUser;
	/**
	 * Shown only when no user is logged in.
	 */
	private View btnLogin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_user_center, container, false);
		tvUser = (TextView) view.findViewById(R.id.tv_user);
		btnLogin = view.findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		});
		return view;
	}

	/** 登录后回到主界面时刷新 */
	@Override
	public void onResume()
	{
		super.onResume();
		// A null user means not logged in; any non-null user counts as logged in, whatever its
		// fields hold.
		LogonUserInfo user = MemoryData.getInstance().getLogonUserInfo();
		if (user != null)
		{
			// The pins code is formatted into the user_logged_in string resource.
			tvUser.setText(getString(R.string.user_logged_in, user.getPinsCode()));
			btnLogin.setVisibility(View.GONE);
		}
		else
		{
			tvUser.setText(R.string.user_not_logged_in);
			btnLogin.setVisibility(View.VISIBLE);
		}
	}
}
