/*
 * Implements the sale-trade interface for the host framework. init copies the trader's market,
 * session and display data into the shared MemoryData singleton, sets up its HTTP channel and
 * thread pool, then restores any feature flags cached for that URL. getSaleStyle queries the
 * server's pending-style settings and caches four flags per communication URL in MemoryData's
 * config map. It also keeps the store and delivery web URLs in static fields, which the two
 * web-fragment factories later read. Fund, equity and profit queries send request VOs through
 * HTTPCommunicate and fold the replies into display values. The function-key navigation methods
 * wrap a key in a ManagerFragment.
 */
package gnnt.MEBS.Sale;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.Sale.fragment.DeliveryWebFragment;
import gnnt.MEBS.Sale.fragment.ManagerFragment;
import gnnt.MEBS.Sale.fragment.QuickOrderFragment;
import gnnt.MEBS.Sale.fragment.StorePickUpGoodsWebFragment;
import gnnt.MEBS.Sale.vo.requestvo.FirmInfoReqVO;
import gnnt.MEBS.Sale.vo.requestvo.HoldingQueryReqVO;
import gnnt.MEBS.Sale.vo.requestvo.PendingStyleQueryReqVO;
import gnnt.MEBS.Sale.vo.responsevo.FirmInfoRepVO;
import gnnt.MEBS.Sale.vo.responsevo.HoldingQueryRepVO;
import gnnt.MEBS.Sale.vo.responsevo.PendingStyleQueryRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.HashMap;
import java.util.List;

/**
 * 联现管理类
 */
public class SaleManager implements I_SaleTrade {

    /**
     * Static, so shared by every instance and written only by getSaleStyle; web fragments built
     * before a successful getSaleStyle receive null URLs.
     */
    private static String mStoreURL, mDeliveryURL;

    @Override
    public boolean init(TraderVO traderVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
        // Locks on the class, so concurrent init calls from different instances cannot interleave
        // their writes into the shared MemoryData singleton.
        synchronized (SaleManager.class) {
            if (traderVo != null && communicateURL != null) {
                MemoryData.getInstance().storageAndEmptying();
                // Integer.parseInt throws NumberFormatException if the market id is not a decimal
                // integer, and the remaining setup steps are then skipped.
                MemoryData.getInstance().setMarketID(Integer.parseInt(traderVo.getMarketId()));
                MemoryData.getInstance().setMarketName(traderVo.getMarketName());
                MemoryData.getInstance().setUserID(traderVo.getTraderId());
                MemoryData.getInstance().setSessionID(traderVo.getSessionID());
                MemoryData.getInstance().setFrameworkInterface(frameworkInterface);
                MemoryData.getInstance().setTraderID(traderVo.getTraderIDForDisplay());
                MemoryData.getInstance().setTraderName(traderVo.getTraderNameForDisplay());
                MemoryData.getInstance().initHttpCommunicate(communicateURL);
                MemoryData.getInstance().initThreadPool();
                // Applies flags cached for this URL by an earlier getSaleStyle; when nothing is
                // cached, the flags keep whatever MemoryData already holds.
                initClientConfig(communicateURL);
                return true;
            }
            return false;
        }
    }

    /**
     * Reads the array in the index order getSaleStyle writes it: buy support, quotation, NanFang
     * mode, batch picking. A missing map or URL entry leaves every flag unchanged.
     */
    private void initClientConfig(String communicateURL) {
        HashMap<String, boolean[]> configHashMap = MemoryData.getInstance().getConfigHashMap();
        if (configHashMap != null) {
            boolean[] booleans = configHashMap.get(communicateURL);
            if (booleans != null) {
                MemoryData.getInstance().setIsSupportBuy(booleans[0]);
                MemoryData.getInstance().setIsHaveQuotation(booleans[1]);
                MemoryData.getInstance().setIsNanFangMode(booleans[2]);
                MemoryData.getInstance().setIsSupportBatchPicking(booleans[3]);
            }
        }
    }


    @Override
    public FundVO getFund(TraderVO traderVo, String communicateURL) {
        // The FundVO is returned even when a query fails. Failure is signalled through
        // setIsSuccess(false), and fields from the other query may still be filled.
        FundVO fundvo = new FundVO();
        // 查询资金
        FirmInfoReqVO firmInfoReqVO = new FirmInfoReqVO();
        firmInfoReqVO.setUserID(traderVo.getTraderId());
        firmInfoReqVO.setSessionID(traderVo.getSessionID());
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(communicateURL);
        FirmInfoRepVO firmInfoRepVO = (FirmInfoRepVO) httpCommunicate.getResponseVO(firmInfoReqVO);
        // Success here needs retcode exactly 0, stricter than the >= 0 test used by getSaleStyle,
        // getQuanyi and getTotalUnDown.
        if (firmInfoRepVO != null && firmInfoRepVO.getResult() != null
                && firmInfoRepVO.getResult().getRetcode() == 0) {
            FirmInfoRepVO.FirmInfoRepResult result = firmInfoRepVO.getResult();
            // 设置资金
            fundvo.setRealfunds(result.getRealFund());
            // Capital comes from the same JYSQY field that getQuanyi formats for display.
            fundvo.setCapital(result.getJYSQY());
            // 设置市值
            fundvo.setMarketValue(result.getMV());
        } else {
            fundvo.setIsSuccess(false);
        }

        // 查询浮盈持仓
        HoldingQueryReqVO reqVO = new HoldingQueryReqVO();
        reqVO.setCommodityID("");
        reqVO.setUserID(traderVo.getTraderId());
        reqVO.setSessionID(traderVo.getSessionID());
        httpCommunicate = new HTTPCommunicate(communicateURL);
        HoldingQueryRepVO holdingQueryRepVO = (HoldingQueryRepVO) httpCommunicate.getResponseVO(reqVO);
        if (holdingQueryRepVO != null && holdingQueryRepVO.getResult() != null
                && holdingQueryRepVO.getResult().getRetcode() == 0) {
            int totalRecord = holdingQueryRepVO.getResult().getTotalRecord();
            // With zero records, float PL and held funds are left unset on the FundVO rather than
            // written as 0.
            if (totalRecord > 0) {
                double floatPL = 0;
                double holdFunds = 0;
                // The loop is bounded by the server's totalRecord, not the list size, so the
                // holding list must hold at least that many entries or get(i) throws.
                for (int i = 0; i < totalRecord; i++) {
                    HoldingQueryRepVO.M_HoldingInfo holdingInfo = holdingQueryRepVO
                            .getResultList().getHoldingInfoList().get(i);
                    // Only holdings with a non-zero sell holding are summed. For example,
                    // NewPriceLP 30 and -10 with bail 100 and 50, where only the first has a sell
                    // holding, give floatPL 30 and holdfunds 100.
                    if (holdingInfo.getSellHolding() != 0) {
                        floatPL += holdingInfo.getNewPriceLP();
                        holdFunds += holdingInfo.getBail();
                    }
                }

                // 设置浮盈
                fundvo.setFloatPL(floatPL);
                // 设置占用资金
                fundvo.setHoldfunds(holdFunds);
            }
        } else {
            fundvo.setIsSuccess(false);
        }
        return fundvo;
    }

    /**
     * This and the next two function-key entry points are identical: each passes the key straight
     * to ManagerFragment.newInstance.
     */
    @Override
    public Fragment gotoMainTradeViewByFunctionKey(E_SaleFunctionKey identify) {
        return ManagerFragment.newInstance(identify);
    }

    @Override
    public Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey identify) {
        return ManagerFragment.newInstance(identify);
    }

    @Override
    public Fragment gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey identify) {
        return ManagerFragment.newInstance(identify);
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO issueTradeVO, String communicateURL, I_FrameworkInterface frameworkInterface) {
        // Re-applies this URL's cached flags before building the fragment, so MemoryData's single
        // flag set matches the URL being traded on.
        initClientConfig(communicateURL);//重新放入
        return QuickOrderFragment.newInstance(issueTradeVO, communicateURL, frameworkInterface);
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(IssueTradeVO tradeVO) {
        MemoryData.getInstance().setCommodityID(tradeVO.getCommodityId());
        // Defaults to the buy screen and switches to sell only when neither buy nor batch picking
        // is supported; supportBuy false with batch picking true still opens Trade_Buy.
        E_SaleFunctionKey key = E_SaleFunctionKey.Trade_Buy;
        if (!MemoryData.getInstance().isSupportBuy()
                && !MemoryData.getInstance().isSupportBatchPicking()) {
            key = E_SaleFunctionKey.Trade_Sell;
        }
        return ManagerFragment.newInstance(key);
    }

    @Override
    public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO issueSubscribeVO) {
        return ManagerFragment.newInstance(E_SaleFunctionKey.Business_Subscribe);
    }

    @Override
    public SaleStyleVO getSaleStyle(String communicateURL) {
        PendingStyleQueryReqVO reqVO = new PendingStyleQueryReqVO();
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(communicateURL);
        PendingStyleQueryRepVO repVO = (PendingStyleQueryRepVO) httpCommunicate.getResponseVO(reqVO);
        PendingStyleQueryRepVO.PendingStyleQueryResult result = repVO == null ? null : repVO.getResult();
        // Any non-negative retcode is accepted; a null reply, null result or negative code makes
        // the method return null.
        if (result != null && result.getRetcode() >= 0) {
            SaleStyleVO styleVO = new SaleStyleVO();
            // Index layout must match initClientConfig: 0 buy, 1 quotation, 2 NanFang mode, 3
            // batch picking.
            boolean[] booleans = new boolean[4];
            // 是否支持买单
            booleans[0] = result.isSupportBuy();
            // 是否支持行情
            booleans[1] = result.isHaveQuotation();
            // 是否是南方模式
            booleans[2] = result.isNanFangMode();
            // 是否支持批量提货
            if (result.isNanFangMode()) {
                // In NanFang mode, batch picking is forced off and buy pending orders follow the
                // server's buy flag.
                booleans[3] = false;
                styleVO.setSupportBuyPendingOrder(result.isSupportBuy());
            } else {
                // Batch picking without buy support still reports buy pending orders as supported.
                // For example, supportBuy false with batchPicking true gives booleans[3] true and
                // supportBuyPendingOrder true.
                if (!result.isSupportBuy() && result.isSupportBatchPicking()) {
                    booleans[3] = true;
                    styleVO.setSupportBuyPendingOrder(true);
                } else {
                    booleans[3] = result.isSupportBatchPicking();
                    // Only this branch writes batch picking straight into MemoryData; the other
                    // branches set it only through the cached array.
                    MemoryData.getInstance().setIsSupportBatchPicking(result.isSupportBatchPicking());
                    styleVO.setSupportBuyPendingOrder(result.isSupportBuy());
                }
            }
            // Caches the flags under the URL so later init or getQuickTradeViewByTradeVO calls can
            // restore them; a repeated call replaces the entry.
            MemoryData.getInstance().getConfigHashMap().put(communicateURL, booleans);

            // Overwritten on every successful call, so an empty or null store URL leaves the store
            // pick-up flag unset and later store fragments get that value.
            mStoreURL = result.getStoreURL();
            if (!TextUtils.isEmpty(mStoreURL)) {
                styleVO.setSupportStorePickUpGoods(true);
            }

            mDeliveryURL = result.getDeliveryURL();
            if (!TextUtils.isEmpty(mDeliveryURL)) {
                styleVO.setBillManagementWeb(true);
            }
            return styleVO;
        }
        return null;
    }

    @Override
    public Fragment gotoBillManagementWeb(String moduleID) {
        // Uses whichever delivery URL the most recent successful getSaleStyle stored, shared
        // across all instances.
        return DeliveryWebFragment.newInstance(mDeliveryURL, moduleID);
    }

    @Override
    public Fragment gotoStorePickUpGoodsWeb() {
        return StorePickUpGoodsWebFragment.newInstance(mStoreURL);
    }

    @Override
    public void destroy() {
        MemoryData.getInstance().exit();
    }

    @Override
    public String getQuanyi(HTTPCommunicate httpCommunicate, String userID, String sessionID) {

        FirmInfoReqVO reqVO = new FirmInfoReqVO();
        reqVO.setUserID(userID);
        // The session id arrives as a string here and is converted with strToLong, whereas getFund
        // passes the TraderVO's session id directly.
        reqVO.setSessionID(StrConvertTool.strToLong(sessionID));
        FirmInfoRepVO resVO = (FirmInfoRepVO) httpCommunicate.getResponseVO(reqVO);
        // A null reply, null result or negative retcode yields the display placeholder "--"
        // instead of a number.
        if (resVO != null && resVO.getResult() != null && resVO.getResult().getRetcode() >= 0) {
            return StrConvertTool.fmtDouble2(resVO.getResult().getJYSQY());
        }
        return "--";
    }

    @Override
    public String getTotalUnDown(HTTPCommunicate httpCommunicate, String userID, String sessionID) {

        HoldingQueryReqVO reqVO = new HoldingQueryReqVO();
        reqVO.setUserID(userID);
        reqVO.setSessionID(StrConvertTool.strToLong(sessionID));
        HoldingQueryRepVO resVO = (HoldingQueryRepVO) httpCommunicate.getResponseVO(reqVO);

        // Unlike getFund, this sums NewPriceLP over every holding regardless of sell holding and
        // uses the list's real size. A successful reply with a null or empty list returns the
        // formatted 0.
        if (resVO != null && resVO.getResult() != null && resVO.getResult().getRetcode() >= 0 && resVO.getResultList() != null) {
            double unDown = 0.00;
            if (resVO.getResultList().getHoldingInfoList() != null
                    && resVO.getResultList().getHoldingInfoList().size() > 0) {
                List<HoldingQueryRepVO.M_HoldingInfo> list = resVO.getResultList().getHoldingInfoList();
                for (int i = 0; i < list.size(); i++) {
                    unDown += list.get(i).getNewPriceLP();
                }
            }
            return StrConvertTool.fmtDouble2(unDown);
        }
        return "--";
    }
}
