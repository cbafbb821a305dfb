/*
 * Holds a parsed response made of a status part and a list of account records. RESULT gives the
 * numeric return code and the message, and RESULTLIST wraps the records, each exposing its
 * short-named string fields through getters. Only getters are declared, so no member here assigns
 * a field and each stays null until something outside sets it.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class FirmInfoQueryRepVO  extends RepVO{
   private  Result RESULT;
   private ResultList RESULTLIST;
	public Result getResult() {
		return RESULT;
	}
	public ResultList getResultList() {
		return RESULTLIST;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing FirmInfoQueryRepVO; every
	 * getter returns one raw field unchanged, for example getSignStatus returns SN_S.
	 */
	public class AccountInfo{
		 private String ACT;
		 private String ACT_N;
		 private String BK_ID;
		 private String BK_N;
		 private String CN;
		 private String CT;
		 private String DS_ID;
		 private String DS_N;
		 private String IACT;
		 private String PT_ID;
		 private String SN_ID;
		 private String SN_S;

		public String getBankID(){
        	 return  BK_ID;
		 }

		 public String getBankName(){
       		 return  BK_N;
		 }

		 public String getSignStatus(){
        	 return  SN_S;
		 }

		 public String getPlateID(){
        	 return  PT_ID;
		 }

		 public String getSignID(){
        	 return  SN_ID;
		 }

		 public String getAccountName(){
        	 return  ACT_N;
		 }

		 public String getAccount(){
        	 return  ACT;
		 }

		 public String getInternalAccount(){
			 return  IACT;
		 }

		 public String getCardType(){
			 return  CT;
		 }

		 public String getCardNumber(){
			 return  CN;
		 }

		 public String getSystemID(){
			 return  DS_ID;
		 }

		 public String getSystemName(){
			 return  DS_N;
		 }
	}


	public class Result{
		private String MESSAGE;
		private String RETCODE;

		/**
		 * Converts the stored string RETCODE to a long through StrConvertTool.strToLong on every
		 * call instead of caching it.
		 */
		public long getRetcode(){
			 return StrConvertTool.strToLong(RETCODE);
		 }

		 public String getRetMessage(){
         	 return MESSAGE;
		 }

	}

	public class ResultList{
		private ArrayList<AccountInfo> REC;

		/**
		 * Returns the held list itself, not a copy, so changes made by the caller alter this
		 * response; it is null if REC was never set.
		 */
		public ArrayList<AccountInfo> getRecords() {
			return REC;
		}
	}



}
