/*
 * Holds, in one shared instance, the state of the listing module: the logged-in market and
 * session, the communication client, the trade-style flags, the loaded commodities and the screen
 * now shown. Screens read the session from it to build requests and queue work through addTask.
 * The commodity query fills commodityList, which marks initialization as done.
 * refreshDataChangeTime forwards change notices to the current screen. storageAndEmptying ends a
 * session, while exit also drops configuration and threads.
 */
package gnnt.MEBS.Sale;


import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.Sale.fragment.BaseFragment;
import gnnt.MEBS.Sale.vo.ERefreshDataType;
import gnnt.MEBS.Sale.vo.responsevo.CommodityQueryRepVO;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 挂牌模块的内存数据：当前市场的会话、交易样式和已加载的商品
 */
public class MemoryData {
    /**
     * Created lazily by getInstance; only that method is synchronized, not the fields.
     */
    private static MemoryData instance;

    private int marketID;
    private String marketName;
    private String userID;
    private long sessionID;
    private String traderID;
    private String traderName;
    private I_FrameworkInterface frameworkInterface;
    private String communicateURL;
    private HTTPCommunicate httpCommunicate;
    /**
     * A single worker, so queued tasks run one at a time in submission order. Null until
     * initThreadPool runs, and again after exit.
     */
    private ExecutorService threadPool;
    /** 各市场地址的交易样式：0 买单，1 行情，2 南方模式，3 批量拣货 */
    private HashMap<String, boolean[]> configHashMap = new HashMap<String, boolean[]>();
    /**
     * Trade-style flags for the current market; storageAndEmptying leaves them unchanged.
     */
    private boolean isSupportBuy;
    private boolean isHaveQuotation;
    private boolean isNanFangMode;
    private boolean isSupportBatchPicking;
    /** 行情等处指定要交易的商品 */
    private String commodityID;
    /** 市场的全部商品，加载完成前为 null */
    private List<CommodityQueryRepVO.M_CommodityInfo> commodityList;
    private BaseFragment curFragment;

    private MemoryData() {
    }

    public static synchronized MemoryData getInstance() {
        if (instance == null) {
            instance = new MemoryData();
        }
        return instance;
    }

    /**
     * 清空当前会话的数据；交易样式及其缓存保留，供下次 init 使用
     */
    public void storageAndEmptying() {
        // Resets only session and commodity data; the flags, configHashMap, the client and the
        // thread pool survive. Clearing commodityList makes initIsFinish false, so the next
        // ManagerFragment queries commodities again.
        marketID = 0;
        marketName = null;
        userID = null;
        sessionID = 0;
        traderID = null;
        traderName = null;
        commodityID = null;
        commodityList = null;
        curFragment = null;
    }

    /** 退出模块：清空全部数据并停止线程池 */
    public void exit() {
        storageAndEmptying();
        configHashMap.clear();
        frameworkInterface = null;
        communicateURL = null;
        httpCommunicate = null;
        if (threadPool != null) {
            // shutdownNow interrupts the running task and discards the queued ones; the next
            // addTask builds a new pool through initThreadPool.
            threadPool.shutdownNow();
            threadPool = null;
        }
    }

    public int getMarketID() {
        return marketID;
    }

    public void setMarketID(int marketID) {
        this.marketID = marketID;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public void setTraderID(String traderID) {
        this.traderID = traderID;
    }

    public void setTraderName(String traderName) {
        this.traderName = traderName;
    }

    public I_FrameworkInterface getFrameworkInterface() {
        return frameworkInterface;
    }

    public void setFrameworkInterface(I_FrameworkInterface frameworkInterface) {
        this.frameworkInterface = frameworkInterface;
    }

    public void initHttpCommunicate(String communicateURL) {
        this.communicateURL = communicateURL;
        // Replaces any earlier client; getHttpCommunicate returns null until this runs and again
        // after exit.
        httpCommunicate = new HTTPCommunicate(communicateURL);
    }

    public String getCommunicateURL() {
        return communicateURL;
    }

    public HTTPCommunicate getHttpCommunicate() {
        return httpCommunicate;
    }

    public void initThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * 执行通讯任务：需要立即执行的另起线程，其余按顺序排队；对话框类型不是 DIALOG_NONE 时显示进度框，任务结束时关闭
     */
    public void addTask(Task task) {
        // Runs on the caller's thread before the task starts, so the caller must be on the main
        // thread when a dialog is to be shown. The dialog is then up before the work begins.
        task.showDialog();
        // Immediate tasks each get a new thread and can overtake queued ones; the rest wait in the
        // single-thread pool.
        if (task.needExecuteImmediate()) {
            new Thread(task).start();
        } else {
            // Recreates the pool if exit shut it down.
            initThreadPool();
            threadPool.execute(task);
        }
    }

    /**
     * Returns the live map, so callers read and add entries directly. Entries are kept across
     * sessions and cleared only by exit.
     */
    public HashMap<String, boolean[]> getConfigHashMap() {
        return configHashMap;
    }

    public boolean isSupportBuy() {
        return isSupportBuy;
    }

    public void setIsSupportBuy(boolean isSupportBuy) {
        this.isSupportBuy = isSupportBuy;
    }

    public void setIsHaveQuotation(boolean isHaveQuotation) {
        this.isHaveQuotation = isHaveQuotation;
    }

    public boolean isNanFangMode() {
        return isNanFangMode;
    }

    public void setIsNanFangMode(boolean isNanFangMode) {
        this.isNanFangMode = isNanFangMode;
    }

    public boolean isSupportBatchPicking() {
        return isSupportBatchPicking;
    }

    public void setIsSupportBatchPicking(boolean isSupportBatchPicking) {
        this.isSupportBatchPicking = isSupportBatchPicking;
    }

    public String getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(String commodityID) {
        this.commodityID = commodityID;
    }

    public List<CommodityQueryRepVO.M_CommodityInfo> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<CommodityQueryRepVO.M_CommodityInfo> commodityList) {
        this.commodityList = commodityList;
    }

    /** 商品加载完成后才能显示各界面的数据 */
    public boolean initIsFinish() {
        // An empty list still counts as finished. ManagerFragment stores an empty list when the
        // server returns none, but leaves null on an error code.
        return commodityList != null;
    }

    public void setCurFragment(BaseFragment curFragment) {
        this.curFragment = curFragment;
    }

    /** 数据变化后刷新当前显示的界面 */
    public void refreshDataChangeTime(ERefreshDataType type) {
        // Only the screen registered through setCurFragment is told; other screens catch up
        // through onHiddenChanged when they are shown again.
        if (curFragment != null) {
            curFragment.refresh(type);
        }
    }
}
