/*
 * Holds the logged-in user's data. Name, phone and mail can be set but have no getters, so only
 * the user ID, session ID and pins code can be read back.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

/**
 * 登录用户信息
 */
public class LogonUserInfo
{
	private String userID;
	private String name;
	private String phone;
	private String mail;
	private long sessionID;
	private String pinsCode;

	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setMail(String mail)
	{
		this.mail = mail;
	}

	public long getSessionID()
	{
		return sessionID;
	}

	public void setSessionID(long sessionID)
	{
		this.sessionID = sessionID;
	}

	public String getPinsCode()
	{
		return pinsCode;
	}

	public void setPinsCode(String pinsCode)
	{
		this.pinsCode = pinsCode;
	}
}
