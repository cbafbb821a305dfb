/*
 * Thin wrapper over the private zhyh_framework preferences file. Each setter writes one key and
 * commits synchronously, and each getter supplies the default used when the key was never written.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 框架的本地设置：条款同意标记、首次启动标记，以及市场、综合市场、会员列表的 JSON
 */
public class SharedPreferenceUtils
{
	private static final String NAME = "zhyh_framework";
	private static final String AGREE_TERMS = "agreeTerms";
	private static final String FIRST_LOAD = "firstLoad";
	private static final String MARKET_INFO = "marketInfo";
	private static final String ZH_MARKET_INFO = "zhMarketInfo";
	private static final String MEMBER_INFO = "memberInfo";
	private SharedPreferences preferences;

	public SharedPreferenceUtils(Context context)
	{
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public boolean getAgreeTerms()
	{
		// False until setAgreeTerms is called; nothing here resets it.
		return preferences.getBoolean(AGREE_TERMS, false);
	}

	public void setAgreeTerms()
	{
		// commit writes to disk before returning; its success result is ignored.
		preferences.edit().putBoolean(AGREE_TERMS, true).commit();
	}

	/** 引导页看过之前为 true */
	public boolean isFirstLoad()
	{
		return preferences.getBoolean(FIRST_LOAD, true);
	}

	public void setFirstLoad(boolean firstLoad)
	{
		// Passing true makes isFirstLoad report true again.
		preferences.edit().putBoolean(FIRST_LOAD, firstLoad).commit();
	}

	public String getMarketInfo()
	{
		// Null until market JSON has been saved; the other two JSON getters behave the same way.
		return preferences.getString(MARKET_INFO, null);
	}

	public void setMarketInfo(String json)
	{
		preferences.edit().putString(MARKET_INFO, json).commit();
	}

	public String getZHMarketInfo()
	{
		return preferences.getString(ZH_MARKET_INFO, null);
	}

	public void setZHMarketInfo(String json)
	{
		preferences.edit().putString(ZH_MARKET_INFO, json).commit();
	}

	public String getAllMemberInfoJson()
	{
		return preferences.getString(MEMBER_INFO, null);
	}

	public void setAllMemberInfoJson(String json)
	{
		preferences.edit().putString(MEMBER_INFO, json).commit();
	}
}
