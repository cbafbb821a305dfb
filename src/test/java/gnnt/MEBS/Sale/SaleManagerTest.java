/*
 * Robolectric tests of SaleManager against seeded sale data for trader 8001. setUp uses
 * SaleTests.start, which queries the style and calls init, so every test starts from an
 * initialised module. The tests cover init's checks and destroy, fund figures and their error
 * output, and how style flags fetched per URL end up in MemoryData once init or
 * getQuickTradeViewByTradeVO selects a URL.
 */
package gnnt.MEBS.Sale;

import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;

import static gnnt.MEBS.Sale.SaleTests.URL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SaleManagerTest {
	/**
	 * A second and third sale URL, so flags cached for each URL can be told apart.
	 */
	private static final String URL_B = "http://sale.market.test/b/httpXmlServlet";
	private static final String URL_C = "http://sale.market.test/c/httpXmlServlet";
	private SaleManager manager;
	private MemoryData memory;

	@Before
	public void setUp() {
		// MemoryData is a singleton, so memory is the same object SaleManager fills.
		manager = SaleTests.start();
		memory = MemoryData.getInstance();
	}

	@Test
	public void initNeedsTraderAndUrlAndDestroyClears() {
		// init returns false without a trader or without a URL; the checks that follow show that a
		// failed init leaves the session, market 2 and its name from setUp's init in place.
		assertFalse(manager.init(null, URL, SaleTests.FRAMEWORK));
		assertFalse(manager.init(SaleTests.trader(1), null, SaleTests.FRAMEWORK));
		assertEquals(SaleTests.session, memory.getSessionID());
		assertEquals(2, memory.getMarketID());
		assertEquals("挂牌市场", memory.getMarketName());

		IssueTradeVO tradeVO = new IssueTradeVO();
		tradeVO.setCommodityId("1002");
		// With the default style the call stores the commodity ID and opens the buy function.
		Fragment buy = manager.gotoTradeViewByTradeVO(tradeVO);
		assertEquals("1002", memory.getCommodityID());
		assertEquals(E_SaleFunctionKey.Trade_Buy, buy.getArguments().getSerializable("functionKey"));
		SaleTests.style(URL_B, "0", "0", "0");
		// URL_B's style must be fetched before init selects URL_B; after that, with supportBuy
		// "0", the same VO opens the sell function.
		manager.getSaleStyle(URL_B);
		manager.init(SaleTests.trader(SaleTests.session), URL_B, SaleTests.FRAMEWORK);
		assertEquals(E_SaleFunctionKey.Trade_Sell, manager.gotoTradeViewByTradeVO(tradeVO).getArguments().getSerializable("functionKey"));

		manager.destroy();
		assertNull(memory.getUserID());
		// destroy clears the user ID and empties the per-URL style cache.
		assertTrue(memory.getConfigHashMap().isEmpty());
	}

	@Test
	public void fundAndItsFailure() {
		FundVO fund = manager.getFund(SaleTests.trader(SaleTests.session), URL);
		assertTrue(fund.isSuccess());
		assertEquals(50000, fund.getRealfunds(), 0);
		assertEquals(68150, fund.getCapital(), 0);
		assertEquals(18000, fund.getMarketValue(), 0);
		// the holding with no sell holding (1002, -120) is left out
		assertEquals(350, fund.getFloatPL(), 0);
		assertEquals(2000, fund.getHoldfunds(), 0);
		// A trader with session 1 makes the fund query fail instead of throwing.
		assertFalse(manager.getFund(SaleTests.trader(1), URL).isSuccess());

		HTTPCommunicate http = new HTTPCommunicate(URL);
		String session = String.valueOf(SaleTests.session);
		// Capital 68150 is formatted with a thousands separator and two decimals.
		assertEquals("68,150.00", manager.getQuanyi(http, "8001", session));
		// every holding counts here: 350 - 120
		assertEquals("230.00", manager.getTotalUnDown(http, "8001", session));
		// An unknown session gives "--" from both calls rather than a number.
		assertEquals("--", manager.getQuanyi(http, "8001", "1"));
		assertEquals("--", manager.getTotalUnDown(http, "8001", "1"));
	}

	@Test
	public void styleFlagsPerUrl() {
		SaleStyleVO style = manager.getSaleStyle(URL);
		assertTrue(style.isSupportBuyPendingOrder());
		assertFalse(style.isBillManagementWeb());
		// Each fetched style is cached in the config map under its URL, so the three URLs keep
		// separate flag arrays.
		assertArrayEquals(new boolean[] { true, true, false, false }, memory.getConfigHashMap().get(URL));

		SaleTests.style(URL_B, "0", "0", "1");
		assertTrue(manager.getSaleStyle(URL_B).isSupportBuyPendingOrder());
		assertArrayEquals(new boolean[] { false, true, false, true }, memory.getConfigHashMap().get(URL_B));
		SaleTests.style(URL_C, "0", "1", "1");
		assertFalse(manager.getSaleStyle(URL_C).isSupportBuyPendingOrder());
		assertArrayEquals(new boolean[] { false, true, true, false }, memory.getConfigHashMap().get(URL_C));

		// init copies the flags cached for its URL into MemoryData: URL_B's style turns support
		// for buying off and batch picking on.
		manager.init(SaleTests.trader(SaleTests.session), URL_B, SaleTests.FRAMEWORK);
		assertFalse(memory.isSupportBuy());
		assertTrue(memory.isSupportBatchPicking());
		assertFalse(memory.isNanFangMode());
		// getQuickTradeViewByTradeVO also switches MemoryData to the flags of the URL it is given,
		// here URL_C's.
		manager.getQuickTradeViewByTradeVO(new IssueTradeVO(), URL_C, SaleTests.FRAMEWORK);
		assertTrue(memory.isNanFangMode());
		assertFalse(memory.isSupportBatchPicking());
		// Selecting the first URL again restores its flags.
		manager.init(SaleTests.trader(SaleTests.session), URL, SaleTests.FRAMEWORK);
		assertTrue(memory.isSupportBuy());
		assertFalse(memory.isNanFangMode());
	}
}
