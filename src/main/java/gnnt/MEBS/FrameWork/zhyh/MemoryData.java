/*
 * Keeps session and configuration state for the whole process in one lazily created instance: the
 * logged-in user, market and member lists, service addresses and HTTP clients. The market, ZH
 * market and member lists are loaded from SharedPreferences as Gson JSON on first read and written
 * back by their setters, so the cache and storage stay in step. HTTP clients are built on first
 * use from Constants URLs or stored addresses. destroy drops the cached state and the instance
 * itself, so the next getInstance starts fresh while the persisted lists survive.
 */
package gnnt.MEBS.FrameWork.zhyh;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.util.AboutInfo;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetBondInfoResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetModelPhotoAddressResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZHMarketResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.List;

public class MemoryData
{
	/**
	 * Replaced wholesale by setLogonUserInfo, as WXEntryActivity does after a WeChat logon;
	 * destroy sets it to null.
	 */
	private LogonUserInfo logonUserInfo;
	/**
	 * Nothing in this class changes it, so getMemberID returns -1.
	 */
	private int memberID = -1;
	private ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos;
	private ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos;
	private ArrayList<MarketResponseVO.MarketInfo> allMarketInfo;
	private ArrayList<ZHMarketResponseVO.ZHMarketInfo> allZHMarketInfo;
	private ArrayList<MemberResponseVO.MemberInfo> allMemberInfoList;
	private HTTPCommunicate httpCommunicate;
	private String npInformationURL;//新闻前置机
	private String npFrontMachineURL;//资讯前置机
	private String zhyhNPInformationUrl;
	private String zhyhFrontMachineURL;//资讯前置机
	private String zhyhFileServiceURL;// 文件服务器
	private String zyhFileServiceURL;// 边贴息文件服务器
	private String qcCodeUrl;
	/**
	 * Copied from Constants.MARKET_ID once, when the instance is built. If initUrl has not run yet
	 * this is 0, and a later initUrl does not change it until destroy forces a new instance.
	 */
	private int marketID = Constants.MARKET_ID;
	private HTTPCommunicate zHttpCommunicate;// 边贴息经济
	private HTTPCommunicate zhyhHttpCommunicate;
	private HTTPCommunicate hqHttpCommunicate;//行情接口
	private String supportUrl;
	private String fTenUrl;
	private String mAdUrl;
	private AboutInfo aboutInfo;
	private int fromType;
	private String score;
	/**
	 * Starts empty, but destroy and setModelPhotoAddressInfoList can leave it null.
	 */
	private ArrayList<GetModelPhotoAddressResponseVO.GetModelPhotoAddressInfo> modelPhotoAddressList = new ArrayList<GetModelPhotoAddressResponseVO.GetModelPhotoAddressInfo>();
	private String mSecret;

	/**
	 * Starts as an empty list; destroy leaves it as it is.
	 */
	private List<String> defaultCommodityList=new ArrayList<String>();//默认国标码（行情时，默认显示商品名称）

	private ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfos;
	/**
	 * Takes priority over quotationServerInfos in getQuotationServerInfos whenever it holds at
	 * least one entry.
	 */
	private ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfosM6;
	private BaseActivity activity;
	private static MemoryData instance;
	private String quotationURL;
	private boolean isFirstOpen;
	private GetBondInfoResponseVO.GetBondInfoResult bondInfoResult;// 保证金比例信息

	private MemoryData()
	{

	}

	/**
	 * The lock is taken only while no instance exists. The second null check inside it keeps two
	 * threads that both passed the first check from building two instances.
	 */
	public static MemoryData getInstance()
	{
		if (instance == null)
		{
			synchronized (MemoryData.class)
			{
				if (instance == null)
				{
					instance = new MemoryData();
				}
			}
		}
		return instance;
	}

	/**
	 * Builds the index-server client eagerly from ZHYHCOMMUNICATE_URL, replacing any existing one;
	 * before initUrl that URL is the empty string.
	 */
	public void init()
	{


		//指数前置机
		httpCommunicate = new HTTPCommunicate(Constants.ZHYHCOMMUNICATE_URL);
	}

	public String getZyhFileServiceURL()
	{
		return zyhFileServiceURL;
	}

	public void setZyhFileServiceURL(String zyhFileServiceURL)
	{
		this.zyhFileServiceURL = zyhFileServiceURL;
	}

	// 销毁临时数据
	public void destroy()
	{
		// clear() empties the list objects themselves, so a caller still holding one from a getter
		// sees it empty. allMarketInfo is only dropped, not cleared, and allZHMarketInfo, the
		// result lists, URLs and score are left untouched. SharedPreferences is not touched, so
		// the list getters reload the stored JSON afterwards.
		logonUserInfo = null;
		if (allMemberInfoList != null)
		{
			allMemberInfoList.clear();
			allMemberInfoList = null;
		}
		if (allMarketInfo != null)
		{
			allMarketInfo = null;
		}
		if (httpCommunicate != null)
		{
			httpCommunicate = null;
		}
		if (zHttpCommunicate != null)
		{
			zHttpCommunicate = null;
		}
		if (hqHttpCommunicate!=null)
		{
			hqHttpCommunicate = null;
		}
		if (zhyhHttpCommunicate != null)
		{
			zhyhHttpCommunicate = null;
		}
		if (quotationServerInfos != null)
		{
			quotationServerInfos.clear();
			quotationServerInfos = null;
		}
		if (quotationServerInfosM6 != null)
		{
			quotationServerInfosM6.clear();
			quotationServerInfosM6 = null;
		}
		if (modelPhotoAddressList != null)
		{
			modelPhotoAddressList.clear();
			modelPhotoAddressList = null;
		}

		// Dropping the instance makes the next getInstance build a new object, which rereads
		// Constants.MARKET_ID and loses any value that was set only in memory.
		instance = null;
	}

	public HTTPCommunicate getHttpCommunicate()
	{
		// Built lazily on the first call and then reused. The URL is read only at creation, so a
		// later change to Constants.ZHYHCOMMUNICATE_URL has no effect until destroy.
		if (httpCommunicate == null)
		{
			httpCommunicate = new HTTPCommunicate(Constants.ZHYHCOMMUNICATE_URL);
		}
		return httpCommunicate;
	}

	public HTTPCommunicate getZHttpCommunicate()
	{
		if (zHttpCommunicate == null)
		{
			zHttpCommunicate = new HTTPCommunicate(Constants.ZYHCOMMUNICATE_URL);
		}
		return zHttpCommunicate;
	}

	public HTTPCommunicate getZHYHNPCommunicate()
	{
		if (zhyhHttpCommunicate == null)
		{
			// Uses whatever zhyhFrontMachineURL holds at the first call, which is null if
			// setZHYHNPFrontMachineURL has not run; setting the URL later does not rebuild this
			// client.
			zhyhHttpCommunicate = new HTTPCommunicate(zhyhFrontMachineURL);
		}
		return zhyhHttpCommunicate;
	}

	public HTTPCommunicate getHQHttpCommunicate()
	{
		// No lazy creation here: this is null until setQuotationURL has been called, and null
		// again after destroy.
		return hqHttpCommunicate;
	}


	public LogonUserInfo getLogonUserInfo()
	{
		return logonUserInfo;
	}

	public void setLogonUserInfo(LogonUserInfo logonUserInfo)
	{
		this.logonUserInfo = logonUserInfo;
	}

	public int getMemberID()
	{
		return memberID;
	}

	public int getMarketID()
	{
		return marketID;
	}

	public String getZhyhFileServiceURL()
	{
		return zhyhFileServiceURL;
	}

	public void setZhyhFileServiceURL(String zhyhFileServiceURL)
	{
		this.zhyhFileServiceURL = zhyhFileServiceURL;
	}

	public String getNPInformationURL()
	{
		return npInformationURL;
	}

	public void setNPInformationURL(String npInformationURL)
	{
		this.npInformationURL = npInformationURL;
	}

	public String getNPFrontMachineURL()
	{
		return npFrontMachineURL;
	}

	public String getAdUrl()
	{
		return mAdUrl;
	}

	public void setAdUrl(String adUrl)
	{
		this.mAdUrl = adUrl;
	}
	public void setNPFrontMachineURL(String npFrontMachineURL)
	{
		this.npFrontMachineURL = npFrontMachineURL;
	}

	public String getZHYHNPInformationUrl()
	{
		return zhyhNPInformationUrl;
	}

	public void setZHYHNPInformationUrl(String baseURL)
	{
		zhyhNPInformationUrl = baseURL;
	}

	public String getZHYHNPFrontMachineURL()
	{
		return zhyhFrontMachineURL;
	}

	public void setZHYHNPFrontMachineURL(String baseURL)
	{
		zhyhFrontMachineURL = baseURL;
	}

	public String getQCCodeURL()
	{
		return qcCodeUrl;
	}

	public void setQCCodeURL(String baseURL)
	{
		qcCodeUrl = baseURL;
	}

	public void setAboutInfo(AboutInfo aboutInfo)
	{
		this.aboutInfo = aboutInfo;
	}

	public AboutInfo getAboutInfo()
	{
		return aboutInfo;
	}

	public ArrayList<CustomMarketResponseVO.MResultInfo> getMResultInfos()
	{
		return mResultInfos;
	}

	public void setMResultInfos(ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos)
	{
		this.mResultInfos = mResultInfos;
	}

	public ArrayList<CustomMarketResponseVO.SResultInfo> getSResultInfos()
	{
		return sResultInfos;
	}

	public void setSResultInfos(ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos)
	{
		this.sResultInfos = sResultInfos;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<MarketResponseVO.MarketInfo> getAllMarketInfo(Context context)
	{
		// Loaded from storage once. Gson returns null for missing or empty JSON, so in that case
		// the field stays null and the load is retried on the next call.
		if (allMarketInfo == null)
		{
			SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
			String marketInfoJson = sharedPreferenceUtils.getMarketInfo();
			Gson gson = new Gson();
			allMarketInfo = gson.fromJson(marketInfoJson, new TypeToken<ArrayList<MarketResponseVO.MarketInfo>>()
			{
			}.getType());
		}
		return allMarketInfo;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<ZHMarketResponseVO.ZHMarketInfo> getAllZHMarketInfo(Context context)
	{
		if (allZHMarketInfo == null)
		{
			SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
			String zhMarketInfoJson = sharedPreferenceUtils.getZHMarketInfo();
			Gson gson = new Gson();
			allZHMarketInfo = gson.fromJson(zhMarketInfoJson, new TypeToken<ArrayList<ZHMarketResponseVO.ZHMarketInfo>>()
			{
			}.getType());
		}
		return allZHMarketInfo;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<NewsNoticeVO.MarketInfo> getAllMarketInfoI(Context context)
	{
		// Not cached: the same stored market JSON is parsed into NewsNoticeVO.MarketInfo on every
		// call, so each caller gets its own list.
		SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
		String marketInfoJson = sharedPreferenceUtils.getMarketInfo();
		Gson gson = new Gson();
		ArrayList<NewsNoticeVO.MarketInfo> dmarketinfos = gson.fromJson(marketInfoJson,
				new TypeToken<ArrayList<NewsNoticeVO.MarketInfo>>()
				{
				}.getType());
		// Walks from the end so a removal never shifts an index not yet visited; states [1,2,2]
		// lose index 2, then index 1, and leave [1].
		for (int i = dmarketinfos.size() - 1; i >= 0; i--)
		{
			if (dmarketinfos.get(i).getState() == 2)
			{
				dmarketinfos.remove(i);
			}
		}
		return dmarketinfos;
	}

	public void setAllMarketInfo(Context context, ArrayList<MarketResponseVO.MarketInfo> allMarketInfo)
	{
		// Updates the cache and persists the JSON, so after destroy or a restart getAllMarketInfo
		// returns this list from storage.
		this.allMarketInfo = allMarketInfo;
		SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
		Gson gson = new Gson();
		sharedPreferenceUtils.setMarketInfo(gson.toJson(allMarketInfo));
	}
	public void setAllZHMarketInfo(Context context, ArrayList<ZHMarketResponseVO.ZHMarketInfo> allZHMarketInfo)
	{
		this.allZHMarketInfo = allZHMarketInfo;
		SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
		Gson gson = new Gson();
		sharedPreferenceUtils.setZHMarketInfo(gson.toJson(allZHMarketInfo));
	}

	@SuppressWarnings("unchecked")
	public ArrayList<MemberResponseVO.MemberInfo> getAllMemberInfoList(Context context)
	{
		if (allMemberInfoList == null)
		{
			SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
			String memberInfoJson = sharedPreferenceUtils.getAllMemberInfoJson();
			Gson gson = new Gson();
			allMemberInfoList = gson.fromJson(memberInfoJson, new TypeToken<ArrayList<MemberResponseVO.MemberInfo>>()
			{
			}.getType());
		}
		return allMemberInfoList;
	}

	public void setAllMemberInfoList(Context context, ArrayList<MemberResponseVO.MemberInfo> allMemberInfoList)
	{
		// The cache and the stored JSON are updated together, as in setAllMarketInfo.
		this.allMemberInfoList = allMemberInfoList;
		Gson gson = new Gson();
		SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
		sharedPreferenceUtils.setAllMemberInfoJson(gson.toJson(this.allMemberInfoList));
	}

	public ArrayList<GetModelPhotoAddressResponseVO.GetModelPhotoAddressInfo> getModelPhotoAddressInfoList()
	{
		return modelPhotoAddressList;
	}

	public void setModelPhotoAddressInfoList(ArrayList<GetModelPhotoAddressResponseVO.GetModelPhotoAddressInfo> modelPhotoAddressInfoList)
	{

		this.modelPhotoAddressList = modelPhotoAddressInfoList;
	}


	public void setQuotationURL(String quotationURL)
	{
		// Each call builds a new quotation client, replacing the previous one; quotationURL is
		// kept only as a field.
		hqHttpCommunicate =new HTTPCommunicate(quotationURL);
		this.quotationURL = quotationURL;
	}

	public String getSupportUrl()
	{
		return supportUrl;
	}

	public void setSupportUrl(String url)
	{
		this.supportUrl = url;
	}

	public String getF10Url()
	{
		return fTenUrl;
	}

	public void setF10Url(String f)
	{
		this.fTenUrl = f;
	}

	public BaseActivity getActivity()
	{
		return activity;
	}

	public void setActivity(BaseActivity activity)
	{
		this.activity = activity;
	}
	public ArrayList<CustomMarketResponseVO.QResultInfo> getQuotationServerInfos()
	{
		// Returns the M6 list when it has entries; otherwise it returns the plain list, which may
		// be null.
		if(quotationServerInfosM6!=null&&quotationServerInfosM6.size()>0)
		{
			return quotationServerInfosM6;
		}
		return quotationServerInfos;
	}
	public void setBondInfoResult(GetBondInfoResponseVO.GetBondInfoResult bondInfoResult)
	{
		this.bondInfoResult = bondInfoResult;
	}
	public void setQuotationServerInfos(ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfos)
	{
		this.quotationServerInfos = quotationServerInfos;
	}
	public void setQuotationServerInfosM6(ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfos)
	{
		this.quotationServerInfosM6 = quotationServerInfos;
	}
	public void setFromType(int fromType)
	{
		this.fromType = fromType;
	}

	public int getFromType()
	{
		return fromType;
	}

	/**
	 * 设置打分的内容，记录在内存中
	 *
	 * @param score 格式为 "ID:分数;ID:分数"
	 */
	public void setScore(String score)
	{
		this.score = score;
	}

	public String getScore()
	{
		return score;
	}

	/**
	 * 根据会员ID获取打分的分数，没有记录或分数为0时返回5分
	 *
	 * @param memberID
	 * @return
	 */
	public String getScoreByMemberID(int memberID)
	{
		// Parses score as ID:score pairs split on ';' and ':'. For memberID 7 and score
		// "12:4.5;7:0", the entry "7:0" matches, the 0 becomes 5, and the result is 5 formatted to
		// one decimal. The first match wins, and IDs must equal memberID + "" exactly. An empty
		// score or no match keeps the default of 5.
		String scoreByMemberID = StrConvertTool.fmtDoublen(5f, 1);
		if (!TextUtils.isEmpty(score))
		{
			String[] scores = score.split(";");
			if (scores != null)
				for (int i = 0; i < scores.length; i++)
				{
					String[] temp = scores[i].split(":");
					if (temp[0].equals(memberID + ""))
					{
						// This local float shadows the score field for the rest of the loop body.
						float score = Float.parseFloat(temp[1]);
						score = score == 0 ? 5f : score;
						scoreByMemberID = StrConvertTool.fmtDoublen(score, 1);
						break;
					}
				}
		}
		else
		{
			scoreByMemberID = StrConvertTool.fmtDoublen(5f, 1);
		}
		return scoreByMemberID;
	}

	public String getSecret()
	{
		return mSecret;
	}

	public void setSecret(String secret)
	{
		this.mSecret = secret;
	}
	public List<String> getDefaultCommodityList() {
		return defaultCommodityList;
	}
	public void setDefaultCommodityList(List<String> defaultCommodityList) {
		this.defaultCommodityList = defaultCommodityList;
	}

	public boolean isFirstOpen() {
		return isFirstOpen;
	}

	public void setFirstOpen(boolean firstOpen) {
		isFirstOpen = firstOpen;
	}
}
