/*
 * Per-process store for the funds module. init fills in the trader's identity, session, server URL
 * and HTTP channel, resets the three bank lists and opens a task queue. Pages then read these
 * values and queue network tasks through addTask, so init must run before any task uses
 * getHttpCommunicate.
 */
package gnnt.MEBS.bankinterface.zhyh;


import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.bankinterface.zhyh.vo.BankVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 资金模块内存数据 */
public class MemoryData {

	private static MemoryData instance;

	private String userID;
	private long tradeSessionID;
	private String marketName;
	private String url;
	private HTTPCommunicate httpCommunicate;
	private I_FrameworkInterface frameworkInterface;
	/** 银行列表："0" 入金，"1" 出金，"2" 余额 */
	private final Map<String, BankVO> banksMap = new HashMap<String, BankVO>();
	/** 打开的页面："0" 入金，"1" 出金，"2" 账户，"water" 流水 */
	private String type = "0";
	/** 非立即执行的任务依次执行 */
	private ExecutorService taskQueue;

	public static synchronized MemoryData getInstance() {
		if (instance == null) {
			instance = new MemoryData();
		}
		return instance;
	}

	/**
	 * Package-private so that only FundsManagement in this package sets it; each call replaces all
	 * three bank lists with empty ones.
	 */
	void init(TraderVO traderVO, String url, I_FrameworkInterface frameworkInterface) {
		userID = traderVO.getTraderId();
		tradeSessionID = traderVO.getSessionID();
		marketName = traderVO.getMarketName();
		this.url = url;
		httpCommunicate = new HTTPCommunicate(url);
		this.frameworkInterface = frameworkInterface;
		banksMap.put("0", new BankVO());
		banksMap.put("1", new BankVO());
		banksMap.put("2", new BankVO());
		initThreadPool();
	}

	/** 加入任务：除 DIALOG_NONE 外显示进度框，立即执行的任务另起线程 */
	public void addTask(Task task) {
		task.showDialog();
		// Immediate tasks run on their own thread and skip the queue; other tasks wait behind
		// earlier queued tasks on the single worker.
		if (task.needExecuteImmediate()) {
			new Thread(task).start();
		} else {
			// Recreates the queue if destroy shut it down, so tasks added after destroy still run.
			initThreadPool();
			taskQueue.execute(task);
		}
	}

	public synchronized void initThreadPool() {
		if (taskQueue == null || taskQueue.isShutdown()) {
			// A single-thread executor, so queued tasks run one at a time in the order they were
			// added.
			taskQueue = Executors.newSingleThreadExecutor();
		}
	}

	/** 关闭任务队列，已加入的任务仍会执行 */
	public synchronized void destroy() {
		if (taskQueue != null) {
			taskQueue.shutdown();
			// Cleared so that the next initThreadPool builds a new executor.
			taskQueue = null;
		}
	}

	public String getUserID() {
		return userID;
	}

	public long getTradeSessionID() {
		return tradeSessionID;
	}

	public String getMarketName() {
		return marketName;
	}

	public String getUrl() {
		return url;
	}

	public HTTPCommunicate getHttpCommunicate() {
		return httpCommunicate;
	}

	public I_FrameworkInterface getI_FrameworkInterface() {
		return frameworkInterface;
	}

	public Map<String, BankVO> getBanksMap() {
		return banksMap;
	}

	public String getType() {
		return type;
	}

	void setType(String type) {
		this.type = type;
	}
}
