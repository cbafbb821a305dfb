/*
 * Runs a quick-order screen for one commodity. It takes the user, session, market, commodity,
 * direction (1 buy, 2 sell) and preset price from its arguments, loads the commodity's price
 * limits from the server, and keeps the available-quantity figure current as the price or focus
 * changes. Price and quantity are checked against the limits, the tick spread and the available
 * quantity before a confirmation dialog submits a normal pending order (type 1) or a picking order
 * (type 2). In NanFang mode a pending order first queries counterparty orders, lists them in a
 * popup and sends their order numbers with the order. Network calls run on worker threads, and
 * results are posted back to the UI thread before any view changes.
 */
package gnnt.MEBS.Sale.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.Sale.MemoryData;
import gnnt.MEBS.Sale.R;
import gnnt.MEBS.Sale.adapter.CommonAdapter;
import gnnt.MEBS.Sale.adapter.ViewHolder;
import gnnt.MEBS.Sale.vo.ERefreshDataType;
import gnnt.MEBS.Sale.vo.Format;
import gnnt.MEBS.Sale.vo.requestvo.CommodityQueryReqVO;
import gnnt.MEBS.Sale.vo.requestvo.OrderListQueryReqVO;
import gnnt.MEBS.Sale.vo.requestvo.OrderReqVO;
import gnnt.MEBS.Sale.vo.requestvo.QueryBuyOrSellQuantityReqVO;
import gnnt.MEBS.Sale.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Sale.vo.responsevo.OrderListQueryRepVO;
import gnnt.MEBS.Sale.vo.responsevo.OrderRepVO;
import gnnt.MEBS.Sale.vo.responsevo.QueryBuyOrSellQuantityRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 快速下单
 */
public class QuickOrderFragment extends BaseFragment implements I_Fragment {
	/** 市场名字 */
	private String mMarketName;
	/** 商品名字 */
	private TextView mTvCommodityName;
	/** 商品代码 */
	private TextView mTvCommodityID;
	/** 交易价格 */
	private EditText mEdtPrice;
	/** 跌停价格 */
	private TextView mTvLimitDown;
	/** 涨停价格 */
	private TextView mTvLimitUp;
	/** 跌停价格的父布局 */
	private LinearLayout mLlLimitDown;
	/** 涨停价格的父布局 */
	private LinearLayout mLlLimitUp;
	/** 交易数量 */
	private EditText mEdtQuantity;
	/** 数量加 */
	private Button mBtnAddNum;
	/** 数量减 */
	private Button mBtnSubtractNum;
	/** 可用买入卖出的量 */
	private TextView mTvAbleQuantity;
	/** 可用保证金（买）可用持仓量（卖） */
	private TextView mTvAbleBuySell;
	/** 交易账户 */
	private TextView mTvTraderId;
	/** 市场 */
	private TextView mTvMarketName;
	/** 当前操作买或卖 */
	private short mCurBuySell;
	/** 委托 */
	private Button mBtnPendingOrder;
	/** 拣单 */
	private Button mBtnPickingOrder;
	/** 取消 */
	private Button mBtnCancel;
	/**
	 * Separator view; it is made visible only in the layout for batch picking without buy support
	 * in the buy direction, set in init().
	 */
	private View mInterval;
	/** 弹出窗口的关闭按钮(买) */
	private ImageView mIvClose1;
	/** 弹出窗口的关闭按钮(卖) */
	private ImageView mIvClose2;
	/** 自定义键盘 */
	private TradeKeyBoard mKeyBoard;
	/** 传入的价格 */
	private double mPrice;
	/** 交易日会话ID */
	private long mSessionID;
	/** 交易用户ID */
	private String mUserID;
	/** HTTP请求 */
	private HTTPCommunicate mHttpCommunicate;
	/** 当前商品 */
	private CommodityQueryRepVO.M_CommodityInfo mCurCommodity;
	/** 商品ID */
	private String mCommodityID;
	/** 框架接口: 用于弹出重新登录对话框 */
	private static I_FrameworkInterface mFrameworkInterface;
	/** 订单列表适配器 */
	private OrderListAdapter mOrderListAdapter;
	/** 订单列表弹出窗口 */
	private PopupWindow mPopupWindow;
	/** 撮合订单列表 */
	private final List<OrderListQueryRepVO.OrderInfo> mOrderList = new ArrayList<>();
	/** 1:普通委托订单 2:拣单 */
	private int mOrderType;

	/**
	 * Reads every argument written by newInstance under the same keys; the keys must stay in step
	 * with that method.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments it returns before any field is set, so every field keeps its default
		// value and no HTTPCommunicate is created.
		if (bundle == null) {
			return;
		}
		mUserID = bundle.getString("userID");
		mSessionID = bundle.getLong("sessionID");
		mMarketName = bundle.getString("marketName");
		mCommodityID = bundle.getString("commodityID");
		// Stored as a short: 1 means buy and 2 means sell, the two values the rest of the fragment
		// branches on.
		mCurBuySell = (short) bundle.getInt("curBuySell");
		mPrice = bundle.getDouble("price");
		// http数据请求
		String communicateURL = bundle.getString("url");
		// Every request from this fragment, whether on a plain thread or in CommunicateTask, goes
		// through this one HTTPCommunicate built from the passed URL.
		mHttpCommunicate = new HTTPCommunicate(communicateURL);
		mHttpCommunicate.setIncludeNullTag(false);
	}

	/**
	 * 快速下单Fragment
	 * 
	 * @param tradeVo
	 *            交易VO
	 */
	public static QuickOrderFragment newInstance(IssueTradeVO tradeVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
		// Packs the trade VO into the arguments Bundle so that onCreate can restore the values
		// when the framework recreates the fragment.
		Bundle bundle = new Bundle();
		bundle.putString("userID", tradeVo.getTraderId());
		bundle.putLong("sessionID", tradeVo.getSessionID());
		bundle.putString("marketName", tradeVo.getMarketName());
		bundle.putString("commodityID", tradeVo.getCommodityId());
		bundle.putInt("curBuySell", tradeVo.getBuyOrSell());
		bundle.putDouble("price", tradeVo.getPrice());
		bundle.putString("url", communicateURL);
		// The framework interface is kept in a static field, so all instances share it and the
		// latest newInstance call wins; onDestroy sets it back to null.
		mFrameworkInterface = frameworkInterface;
		QuickOrderFragment fragment = new QuickOrderFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Inflates the quick-order layout, and init(view) then binds views, registers listeners and
	 * starts the commodity query.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_fragment_quick_order, container, false);
		init(view);
		return view;
	}

	/**
	 * Must run before onResume's init(), because that method reads the view fields assigned here.
	 */
	private void init(View view) {
		mTvCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
		mTvCommodityID = (TextView) view.findViewById(R.id.tv_commodity_id);
		mEdtPrice = (EditText) view.findViewById(R.id.edt_price);
		mTvLimitDown = (TextView) view.findViewById(R.id.tv_limit_down);
		mTvLimitUp = (TextView) view.findViewById(R.id.tv_limit_up);
		mLlLimitDown = (LinearLayout) view.findViewById(R.id.ll_limit_down);
		mLlLimitUp = (LinearLayout) view.findViewById(R.id.ll_limit_up);
		mEdtQuantity = (EditText) view.findViewById(R.id.edt_sum);
		mBtnAddNum = (Button) view.findViewById(R.id.btn_add_num);
		mBtnSubtractNum = (Button) view.findViewById(R.id.btn_subtract_num);
		mTvAbleBuySell = (TextView) view.findViewById(R.id.tv_able_buy_sell);
		mTvAbleQuantity = (TextView) view.findViewById(R.id.tv_able_quantity);
		mTvMarketName = (TextView) view.findViewById(R.id.tv_market_name);
		mTvTraderId = (TextView) view.findViewById(R.id.tv_trader_id);
		mBtnPendingOrder = (Button) view.findViewById(R.id.btn_pending_order);
		mBtnPickingOrder = (Button) view.findViewById(R.id.btn_picking_order);
		mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
		mInterval = view.findViewById(R.id.interval);
		mIvClose1 = (ImageView) view.findViewById(R.id.iv_close1);
		mIvClose2 = (ImageView) view.findViewById(R.id.iv_close2);
		mKeyBoard = (TradeKeyBoard) view.findViewById(R.id.keyBoard);
		// 事件注册
		mEdtPrice.setOnClickListener(onClickListener);
		// Limits the number of decimal places that can be typed into the price field; see
		// lengthFilter.
		mEdtPrice.setFilters(new InputFilter[] { lengthFilter });
		mLlLimitDown.setOnClickListener(onClickListener);
		mLlLimitUp.setOnClickListener(onClickListener);
		mEdtQuantity.addTextChangedListener(etQuantityTextChangedListener);
		mEdtQuantity.setOnClickListener(onClickListener);
		mBtnAddNum.setOnClickListener(onClickListener);
		mBtnSubtractNum.setOnClickListener(onClickListener);
		mBtnPendingOrder.setOnClickListener(onClickListener);
		mBtnPickingOrder.setOnClickListener(onClickListener);
		mBtnCancel.setOnClickListener(onClickListener);
		mIvClose1.setOnClickListener(onClickListener);
		mIvClose2.setOnClickListener(onClickListener);
		// Quantity input comes from the custom TradeKeyBoard rather than the soft keyboard; the
		// key, click and focus listeners below decide when it shows or hides.
		mKeyBoard.registerEditText(mEdtQuantity);
		mEdtQuantity.setOnKeyListener(onEditKeyListener);
		mEdtQuantity.setOnClickListener(onClickListener);
		mEdtQuantity.setOnFocusChangeListener(etQuantityOnFocusChangeListener);
		mKeyBoard.setOnCustomKeyListener(onCustomKeyListener); // 自定义键盘事件
		// 获取商品信息
		getCommodityInfo();
		// 接收响应VO
		setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	/**
	 * 获取商品信息
	 */
	private void getCommodityInfo() {
		// With no commodity ID nothing can be queried, so a dialog is shown whose OK button closes
		// the fragment.
		if (TextUtils.isEmpty(mCommodityID)) {
			DialogTool.createConfirmDialog(mContext, getString(R.string.s_confirm_dialog_title), getString(R.string.s_commodity_no_exist), getString(R.string.s_ok), "", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					close();
				}
			}, null, -1).show();
			return;
		}
		final CommodityQueryReqVO commodityQueryReqVO = new CommodityQueryReqVO();
		commodityQueryReqVO.setUserID(mUserID);
		commodityQueryReqVO.setSessionID(mSessionID);
		commodityQueryReqVO.setCommodityID(mCommodityID);
		// 开启网络连接进行接收数据
		new Thread(new Runnable() {
			// Runs on a worker thread, so only fields are set here; all view updates are posted
			// through runOnUiThread.
			@Override
			public void run() {
				final CommodityQueryRepVO commodityQueryRepVO = (CommodityQueryRepVO) mHttpCommunicate.getResponseVO(commodityQueryReqVO);
				// Any non-negative return code counts as success; a null response means
				// communication failed and takes the error branch.
				if (commodityQueryRepVO != null && commodityQueryRepVO.getResult().getRetcode() >= 0) { // 查询成功
					// Only the first commodity in the result list is used, and mCurCommodity stays
					// null when totalRecords is 0.
					if (commodityQueryRepVO.getResult().getTotalRecords() > 0) {
						mCurCommodity = commodityQueryRepVO.getResultList().getCommodityList().get(0);
					}
					// A null activity means the fragment is detached, so the result is dropped
					// without touching any view.
					Activity activity = getActivity();
					if (activity == null) {
						return;
					}
					// 显示商品信息
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The fragment may be on its way out by the time this runnable runs,
							// so views are updated only while it is still attached.
							if (isRemoving() || isDetached()) {
								return;
							}
							// A successful reply with no record is handled like a missing
							// commodity: a dialog whose OK button closes the screen.
							if (mCurCommodity == null) { // 请求返回回来的值为空
								DialogTool.createConfirmDialog(mContext, getString(R.string.s_confirm_dialog_title), getString(R.string.s_commodity_no_exist), getString(R.string.s_ok), "", new DialogInterface.OnClickListener() {
									@Override public void onClick(DialogInterface dialog, int which) {
										close();
									}
								}, null, -1).show();
								return;
							}
							mTvCommodityName.setText(mCurCommodity.getCommodityName()); // 商品名
							mTvCommodityID.setText(mCurCommodity.getCommodityID()); // 商品码
							double spreadDown = mCurCommodity.getSpreadDown(); // 跌停价格
							double spreadUp = mCurCommodity.getSpreadUp(); // 涨停价格
							// Negative limits are shown as 0.00; the price clamp below still uses
							// the raw values from mCurCommodity.
							if (spreadDown < 0) {
								spreadDown = 0;
							}
							if (spreadUp < 0) {
								spreadUp = 0;
							}
							mTvLimitDown.setText(StrConvertTool.fmtDoublen(spreadDown, 2));
							mTvLimitUp.setText(StrConvertTool.fmtDoublen(spreadUp, 2));
							// A preset price of 0 means none was passed and the field stays empty;
							// otherwise it is clamped into the limits. With a lower limit of
							// 10.00, an upper limit of 12.00 and mPrice 13, the field shows
							// "12.00".
							if (mPrice != 0d) {
								if (mPrice < mCurCommodity.getSpreadDown()) {
									mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadDown(), 2));
								} else if (mPrice > mCurCommodity.getSpreadUp()) {
									mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadUp(), 2));
								} else {
									mEdtPrice.setText(StrConvertTool.fmtDoublen(mPrice, 2));
								}
							}
							// Queries the available quantity once the commodity and price are
							// known; true makes the query run for sell as well as buy.
							queryBuyOrSellQuantity(true);
						}
					});
				} else { // 请求失败
					// Reached on a null response or a negative return code; the dialog shows the
					// server message, or a communication-failure text when there is no response.
					Activity activity = getActivity();
					if (activity == null) {
						return;
					}
					// 显示错误信息
					activity.runOnUiThread(new Runnable() {
						@Override public void run() {
						if (isRemoving() || isDetached()) {
							return;
						}
						DialogTool.createConfirmDialog(mContext, getString(R.string.s_confirm_dialog_title), commodityQueryRepVO == null ? getString(R.string.s_communicate_fail) : commodityQueryRepVO.getResult().getRetMessage(), getString(R.string.s_ok), "", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								close();
							}
						}, null, -1).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * The labels, button visibility and colours are set again on every resume, because the
	 * MemoryData flags they depend on are read fresh each time.
	 */
	@Override public void onResume() {
		super.onResume();
		init();
	}

	/**
	 * With batch picking and buy support, pending and picking are shown without cancel. With batch
	 * picking but no buy support, buy gets picking and cancel, and sell gets pending and cancel.
	 * Without batch picking, pending and cancel are shown.
	 */
	private void init() {
		mTvMarketName.setText(mMarketName);
		mTvTraderId.setText(mUserID);
		if (MemoryData.getInstance().isSupportBatchPicking()) { // 支持拣单
			if (MemoryData.getInstance().isSupportBuy()) { // 支持买入
				mBtnCancel.setVisibility(View.GONE);
				mBtnPendingOrder.setVisibility(View.VISIBLE);
				mBtnPickingOrder.setVisibility(View.VISIBLE);
			} else { // 不支持买入
				if (mCurBuySell == 1) { // 当前为买
					mBtnPendingOrder.setVisibility(View.GONE);
					mBtnPickingOrder.setVisibility(View.VISIBLE);
					mBtnCancel.setVisibility(View.VISIBLE);
					mInterval.setVisibility(View.VISIBLE);
				} else { // 当前为卖
					mBtnPendingOrder.setVisibility(View.VISIBLE);
					mBtnPickingOrder.setVisibility(View.GONE);
					mBtnCancel.setVisibility(View.VISIBLE);
				}
			}
		} else { // 不支持拣单
			mBtnPendingOrder.setVisibility(View.VISIBLE);
			mBtnPickingOrder.setVisibility(View.GONE);
			mBtnCancel.setVisibility(View.VISIBLE);
		}
		// Buy uses red borders and buttons and sell uses blue; the pending button's text changes
		// with the batch-picking flag and the direction.
		if (mCurBuySell == 1) {
			mEdtPrice.setBackgroundResource(R.drawable.s_border_red2);
			mEdtPrice.setHint(getString(R.string.s_hint_buy_price));
			mEdtQuantity.setBackgroundResource(R.drawable.s_border_red2);
			mEdtQuantity.setHint(getString(R.string.s_hint_buy_quantity));
			mBtnSubtractNum.setBackgroundResource(R.drawable.s_btn_bg_red);
			mBtnAddNum.setBackgroundResource(R.drawable.s_btn_bg_red);
			if (MemoryData.getInstance().isSupportBatchPicking()) {
				mBtnPendingOrder.setText(getResources().getString(R.string.s_pending_order));
			} else {
				mBtnPendingOrder.setText(getResources().getString(R.string.s_buy));
			}
			mTvAbleBuySell.setText(getResources().getString(R.string.s_able_buy));
		} else if (mCurBuySell == 2) {
			mEdtPrice.setBackgroundResource(R.drawable.s_border_blue2);
			mEdtPrice.setHint(getString(R.string.s_hint_sell_price));
			mEdtQuantity.setBackgroundResource(R.drawable.s_border_blue2);
			mEdtQuantity.setHint(getString(R.string.s_hint_sell_quantity));
			mBtnSubtractNum.setBackgroundResource(R.drawable.s_btn_bg_blue);
			mBtnAddNum.setBackgroundResource(R.drawable.s_btn_bg_blue);
			mBtnPendingOrder.setText(getResources().getString(R.string.s_sell));
			if (MemoryData.getInstance().isSupportBatchPicking()) {
				mBtnPendingOrder.setText(getResources().getString(R.string.s_pending_order));
			} else {
				mBtnPendingOrder.setText(getResources().getString(R.string.s_sell));
			}
			mTvAbleBuySell.setText(getResources().getString(R.string.s_able_sell));
		}
	}

	/**
	 * Checks the text already in the field (dest), not the result after the insert. When its
	 * fractional part is longer than 5 digits, the incoming text is cut by the surplus. For dest
	 * "1.123456", digits is 1, so a one-character insert becomes subSequence(0, 0) and is
	 * rejected.
	 */
	private InputFilter lengthFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// An empty source is a deletion, and returning null lets it through unchanged.
			if ("".equals(source.toString())) {
				return null;
			}
			String str[] = dest.toString().split("\\.");
			if (str.length > 1) {
				// Only text after the first dot counts; a field with no dot has one split part and
				// is never restricted.
				int digits = str[1].length() - 5;
				if (digits > 0) {
					return source.subSequence(start, end - digits);
				}
			}
			return null;
		}
	};

	/**
	 * Fills the quantity with a fraction of the available quantity, using integer division: with
	 * 10 available, key 2 gives 5, key 3 gives 3 and key 4 gives 2.
	 */
	private TradeKeyBoard.OnCustomKeyListener onCustomKeyListener = new TradeKeyBoard.OnCustomKeyListener() {
		/**
		 * @param keyCode 1:100% 2:50% 3:33% 4:25%
		 */
		@Override public void onCustomKey(int keyCode) {
			// When the available quantity is empty, for example while its query is pending or
			// after it failed, the shortcut keys do nothing.
			if (TextUtils.isEmpty(mTvAbleQuantity.getText())) {
				return;
			}
			Long maxNumber = Long.parseLong(mTvAbleQuantity.getText().toString());
			// Key codes other than 1 to 4 leave the quantity unchanged but still move the cursor
			// to the end.
			switch (keyCode) {
				case 1:
					mEdtQuantity.setText(String.valueOf(maxNumber));
					break;
				case 2:
					maxNumber = maxNumber / 2;
					mEdtQuantity.setText(String.valueOf(maxNumber));
					break;
				case 3:
					maxNumber = maxNumber / 3;
					mEdtQuantity.setText(String.valueOf(maxNumber));
					break;
				case 4:
					maxNumber = maxNumber / 4;
					mEdtQuantity.setText(String.valueOf(maxNumber));
					break;
			}
			// Moves the cursor to the end of the new text so further typing appends to it.
			mEdtQuantity.setSelection(mEdtQuantity.getText().length());
		}
	};

	/**
	 * Back first hides the custom keyboard and consumes the event; only when the keyboard is
	 * hidden does the back key reach other handlers.
	 */
	private View.OnKeyListener onEditKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (mKeyBoard.getVisibility() == View.VISIBLE) {
					// The quantity error is read before hideKeyboard and set again afterwards, so
					// the error is still on the field once the keyboard is hidden.
					if (mEdtQuantity.getError() != null) {
						String error = (String) mEdtQuantity.getError();
						mKeyBoard.hideKeyboard();
						mEdtQuantity.setError(error);
					} else {
						mKeyBoard.hideKeyboard();
					}
					return true;
				}
			}
			return false;
		}
	};

	/**
	 * Quantity entry is allowed only after a valid price. An empty or out-of-limit price sends
	 * focus back to the price field with an error, and the keyboard is not shown.
	 */
	private View.OnFocusChangeListener etQuantityOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				mEdtQuantity.setCursorVisible(true);
				// A price check against the limits runs only once mCurCommodity is loaded; before
				// that, only emptiness is checked.
				if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
					mEdtPrice.setError(getActivity().getString(R.string.s_is_not_empty));
					mEdtPrice.requestFocus();
					mEdtQuantity.setCursorVisible(false);
					return;
				} else if (mCurCommodity != null
						&& (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown()
						|| StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp())) {
					mEdtPrice.setError(getActivity().getString(R.string.s_et_error_correct_price));
					mEdtPrice.requestFocus();
					mEdtQuantity.setCursorVisible(false);
					return;
				}
				// Keeps an existing quantity error across showKeyboard, the same way the back-key
				// handler does across hideKeyboard.
				if (mEdtQuantity.getError() != null && mKeyBoard.getVisibility() != View.VISIBLE) {
					String error = (String) mEdtQuantity.getError();
					mKeyBoard.showKeyboard(mEdtQuantity);
					mEdtQuantity.setError(error);
				} else {
					mKeyBoard.showKeyboard(mEdtQuantity);
				}
				// Each time the quantity field gains focus, the available quantity is queried
				// again for the current price and direction.
				queryBuyOrSellQuantity(true);
			} else {
				// When focus leaves, the keyboard is hidden and any price error is kept through
				// the hide.
				if (mEdtPrice.getError() != null) {
					String error = (String) mEdtPrice.getError();
					mKeyBoard.hideKeyboard();
					mEdtPrice.setError(error);
				} else {
					mKeyBoard.hideKeyboard();
				}
			}
		}
	};

	/**
	 * Colours the order buttons after each edit, gray while the quantity is empty and the
	 * direction colour otherwise, then checks the quantity against the available amount.
	 */
	private TextWatcher etQuantityTextChangedListener = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			// The picking button is recoloured only while it is visible, so a hidden button keeps
			// its own background.
			if (!TextUtils.isEmpty(s)) {
				if (mCurBuySell == 1) {
					mBtnPendingOrder.setBackgroundResource(R.drawable.s_btn_bg_red);
				} else if (mCurBuySell == 2) {
					mBtnPendingOrder.setBackgroundResource(R.drawable.s_btn_bg_blue);
				}
				if (mBtnPickingOrder.getVisibility() == View.VISIBLE) {
					mBtnPickingOrder.setBackgroundResource(R.drawable.s_btn_bg_orange);
				}
			} else {
				mBtnPendingOrder.setBackgroundResource(R.drawable.s_btn_bg_gray);
				if (mBtnPickingOrder.getVisibility() == View.VISIBLE) {
					mBtnPickingOrder.setBackgroundResource(R.drawable.s_btn_bg_gray);
				}
			}
			// Runs on every edit, including text set by the plus and minus buttons and the
			// shortcut keys.
			compareQuantity();
		}
	};

	/** 比较交易数量是否符合要求 */
	private void compareQuantity() {
		// Compares only when both texts are present. A quantity above the available amount sets a
		// buy or sell error message. The error is cleared only for a positive value of at most 6
		// digits: with 50 available, "60" sets the error and "20" clears it, but "0" leaves any
		// earlier error in place.
		String currentQuantity = mTvAbleQuantity.getText().toString();
		String inputQuantity = mEdtQuantity.getText().toString();
		if (!TextUtils.isEmpty(inputQuantity) && !TextUtils.isEmpty(currentQuantity)) {
			String quantityError;
			if (mCurBuySell == 1) {
				quantityError = getResources().getString(R.string.s_et_error_balance_insufficient);
			} else {
				quantityError = getResources().getString(R.string.s_et_error_holding_not_sum);
			}
			// Both texts are parsed as long; the available figure is set with zero decimals in
			// queryBuyOrSellQuantity.
			if (Long.parseLong(inputQuantity) > Long.parseLong(currentQuantity)) {
				mEdtQuantity.setError(quantityError);
			} else if (Long.parseLong(inputQuantity) > 0 && inputQuantity.length() <= 6) {
				mEdtQuantity.setError(null, null);
			}
		}
	}

	/**
	 * Dispatches every click in the form by view ID; the pending and picking branches clear
	 * mOrderList so counterparties from an earlier attempt are not sent again.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Pending orders have type 1. Outside NanFang mode they go straight to confirmation;
			// in NanFang mode they first fetch counterparties through queryOrderList.
			if (id == R.id.btn_pending_order) {
				mOrderList.clear();
				mOrderType = 1;
				if (!MemoryData.getInstance().isNanFangMode()) {
					order();
				} else {
					queryOrderList();
				}
			} else if (id == R.id.btn_picking_order) { // 拣单
				// Picking orders have type 2 and never query counterparties.
				mOrderList.clear();
				mOrderType = 2;
				order();
			} else if (id == R.id.btn_cancel || id == R.id.iv_close1 || id == R.id.iv_close2) {
				close();
			} else if (id == R.id.ll_limit_down) {
				// Copies the shown limit into the price field; the query after it passes false, so
				// it runs only for buy.
				if (!TextUtils.isEmpty(mTvLimitDown.getText().toString())) {
					mEdtPrice.requestFocus();
					mEdtPrice.setText(mTvLimitDown.getText());
					mEdtPrice.setSelection(mEdtPrice.getText().length());
					mEdtPrice.setError(null, null);
					queryBuyOrSellQuantity(false);
				}
			} else if (id == R.id.ll_limit_up) {
				if (!TextUtils.isEmpty(mTvLimitUp.getText().toString())) {
					mEdtPrice.requestFocus();
					mEdtPrice.setText(mTvLimitUp.getText());
					mEdtPrice.setSelection(mEdtPrice.getText().length());
					mEdtPrice.setError(null, null);
					queryBuyOrSellQuantity(false);
				}
			} else if (id == R.id.btn_add_num) {
				// The value is increased only when the field really gets focus, since the focus
				// listener can send focus back to the price field. An empty field becomes "1".
				mEdtQuantity.requestFocus();
				if (mEdtQuantity.hasFocus()) {
					String str = mEdtQuantity.getText().toString();
					int num = 0;
					if (!TextUtils.isEmpty(str)) {
						num = Integer.parseInt(str);
					}
					mEdtQuantity.setText(num + 1 + "");
					mEdtQuantity.setSelection(mEdtQuantity.getText().length());
				}
			} else if (id == R.id.btn_subtract_num) {
				mEdtQuantity.requestFocus();
				if (mEdtQuantity.hasFocus()) {
					String reduceStr = mEdtQuantity.getText().toString().trim();
					if (!TextUtils.isEmpty(reduceStr)) {
						int num = Integer.parseInt(reduceStr);
						// Never goes below 1, and an empty field is left as it is.
						if (num > 1) {
							num--;
							mEdtQuantity.setText(num + "");
							mEdtQuantity.setSelection(mEdtQuantity.getText().length());
						}
					}
				}
			} else if (id == R.id.edt_price) {
				// A tap on the price field clears its error so the user can correct it.
				mEdtPrice.setError(null, null);
			} else if (id == R.id.edt_sum) {
				// A tap on a quantity field that already has focus fires no focus change, so the
				// keyboard is shown here while any existing error is kept.
				if (mEdtQuantity.getError() != null && mKeyBoard.getVisibility() != View.VISIBLE) {
					String error = (String) mEdtQuantity.getError();
					mKeyBoard.showKeyboard(mEdtQuantity);
					mEdtQuantity.setError(error);
				} else {
					mKeyBoard.showKeyboard(mEdtQuantity);
				}
			}
		}
	};

	/** 关闭 */
	private void close() {
		// Hides the soft keyboard first, so it does not stay open after the fragment is gone.
		InputMethodManager imm;
		View v = getActivity().getWindow().peekDecorView();
		if (null != v) {
			imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		FragmentManager fragmentManager;
		// A nested fragment is closed through its parent's manager; otherwise the fragment's own
		// manager is used.
		Fragment fragment = getParentFragment();
		if (fragment != null) {
			fragmentManager = fragment.getFragmentManager();
		} else {
			fragmentManager = getFragmentManager();
		}
		// When the back stack has entries, the top entry is popped; otherwise this fragment is
		// removed directly with its own manager.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		} else {
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.remove(this);
			fragmentTransaction.commit();
		}
	}

	/** 动态改变买、卖的可用数量 */
	protected void queryBuyOrSellQuantity(boolean changeDirection) {
		// Nothing is queried until the commodity has loaded, because the request needs its ID and
		// limits.
		if (mCurCommodity == null) {
			return;
		}
		// False comes from the limit buttons and setTradePrice; such a price change leaves the
		// sell quantity alone and only updates the buy quantity.
		if (!changeDirection && mCurBuySell == 2) { // 卖出时只在changeDirection为true时查询可用数量
			return;
		}
		String price = mEdtPrice.getText().toString();
		// A buy needs a price inside the limits; when the price is empty or out of range, the
		// available figure is cleared and no request is sent.
		if (mCurBuySell == 1) { // 买
			if (TextUtils.isEmpty(price)) { // 价格为空，返回
				mTvAbleQuantity.setText("");
				return;
			} else if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown()
					|| StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp()) {
				mTvAbleQuantity.setText("");
				return;
			}
		}
		final QueryBuyOrSellQuantityReqVO quantityReqVO = new QueryBuyOrSellQuantityReqVO();
		quantityReqVO.setUserID(mUserID);
		quantityReqVO.setSessionID(mSessionID);
		quantityReqVO.setCommodityID(mCurCommodity.getCommodityID());
		quantityReqVO.setDirection(mCurBuySell);
		quantityReqVO.setPrice(price);
		// The request runs on a worker thread and the result is applied on the UI thread, and only
		// while an activity is attached.
		new Thread(new Runnable() {
			@Override public void run() {
				final QueryBuyOrSellQuantityRepVO queryBuyOrSellQuantityRepVO = (QueryBuyOrSellQuantityRepVO) mHttpCommunicate.getResponseVO(quantityReqVO);
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override public void run() {
							// Only return code 0 updates the figure, shown with no decimals, after
							// which the typed quantity is checked again; any other result clears
							// the figure.
							if (queryBuyOrSellQuantityRepVO != null && queryBuyOrSellQuantityRepVO.getResult().getRetcode() == 0) {
								mTvAbleQuantity.setText(StrConvertTool.fmtDoublen(queryBuyOrSellQuantityRepVO.getResult().getQuantity(), 0));
								compareQuantity();
							} else {
								mTvAbleQuantity.setText("");
							}
						}
					});
				}
			}
		}).start();
	}

	/** 检查有效性 */
	private boolean checkValidity() {
		// Checks run in order and stop at the first failure, which gets an error and focus:
		// commodity loaded, price present, price within limits, price a multiple of the spread by
		// Arith.divideExactly, quantity present, at most 6 digits, above zero, and no error left
		// on the field.
		if (mCurCommodity == null) {
			return false;
		}
		if (TextUtils.isEmpty(mEdtPrice.getText().toString())) { // 价格为空
			mEdtPrice.setError(getActivity().getString(R.string.s_is_not_empty));
			mEdtPrice.requestFocus();
			return false;
		} else if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown()
				|| StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp()) {
			mEdtPrice.setError(getActivity().getString(R.string.s_et_error_correct_price));
			mEdtPrice.requestFocus();
			return false;
		} else if (!Arith.divideExactly(Double.parseDouble(mEdtPrice.getText().toString()), mCurCommodity.getSpread())) {
			// The raw field text is parsed here; fields set by this class hold two-decimal text.
			mEdtPrice.setError(getActivity().getString(R.string.s_et_error_correct_price_spread));
			mEdtPrice.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(mEdtQuantity.getText().toString())) { // 数量为空
			mEdtQuantity.setError(getActivity().getString(R.string.s_is_not_empty));
			mEdtQuantity.requestFocus();
			return false;
		} else if (mEdtQuantity.getText().toString().length() > 6) { // 购买数量超过6位数
			// The 6-digit cap is checked before Long.parseLong, so any quantity that reaches the
			// parse is at most six digits long.
			mEdtQuantity.setError(getActivity().getString(R.string.s_et_error_sum_very_much));
			mEdtQuantity.requestFocus();
			return false;
		} else if (Long.parseLong(mEdtQuantity.getText().toString()) <= 0) { // 购买数量为零
			mEdtQuantity.setError(getActivity().getString(R.string.s_et_error_sum_zero));
			mEdtQuantity.requestFocus();
			return false;
		} else if (mEdtQuantity.getError() != null) { // 数量错误
			// A remaining error, such as the one from compareQuantity for a quantity above the
			// available amount, blocks the order, and the error is set again so it is shown.
			mEdtQuantity.setError(mEdtQuantity.getError());
			mEdtQuantity.requestFocus();
			return false;
		}
		return true;
	}

	/** 南方模式，获取撮合对手方列表 */
	private void queryOrderList() {
		// Requests the counterparty orders for this commodity, direction, price and quantity. The
		// reply arrives in onReceiveRepVOListener, which shows the list or goes straight to
		// order().
		if (!checkValidity()) {
			return;
		}
		OrderListQueryReqVO orderListQueryReqVO = new OrderListQueryReqVO();
		orderListQueryReqVO.setUserID(mUserID);
		orderListQueryReqVO.setSessionID(mSessionID);
		orderListQueryReqVO.setCommodityID(mCurCommodity.getCommodityID());
		orderListQueryReqVO.setBuySell(mCurBuySell);
		orderListQueryReqVO.setPrice(Double.parseDouble(mEdtPrice.getText().toString()));
		orderListQueryReqVO.setQuantity(Integer.parseInt(mEdtQuantity.getText().toString()));
		orderListQueryReqVO.setTraderID(mUserID);
		// The customer ID is the user ID followed by "00".
		orderListQueryReqVO.setCustomerID(mUserID + "00");
		orderListQueryReqVO.setMarketID(MemoryData.getInstance().getMarketID());
		// Runs as a CommunicateTask, so the re-login codes are handled and the response reaches
		// this fragment through postRepVOToUI.
		CommunicateTask task = new CommunicateTask(this, orderListQueryReqVO);
		new Thread(task).start();
	}

	/** 委托下单 */
	private void order() {
		// Checks the input again, because the popup can call order() after the fields were
		// changed.
		if (!checkValidity()) {
			return;
		}
		// 隐藏软键盘
		InputMethodManager imm;
		// Both the system soft keyboard and the custom keyboard are hidden, so neither covers the
		// confirmation dialog.
		View v = getActivity().getWindow().peekDecorView();
		if (null != v) {
			imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		mKeyBoard.hideKeyboard(); // 隐藏自定义键盘
		// 弹出确认提示框
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View dialogView = inflater.inflate(R.layout.s_dialog_order_confirm, null);
		// The dialog cannot be cancelled, so it closes only through its confirm or cancel button.
		final Dialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).setCancelable(false).create();
		final TextView titleView = (TextView) dialogView.findViewById(R.id.tv_title);
		final TextView commodityNameView = (TextView) dialogView.findViewById(R.id.tv_commodity_name);
		final TextView commodityIDView = (TextView) dialogView.findViewById(R.id.tv_commodity_id);
		final TextView quantityView = (TextView) dialogView.findViewById(R.id.tv_quantity);
		final TextView priceView = (TextView) dialogView.findViewById(R.id.tv_price);
		final Button confirmBtn = (Button) dialogView.findViewById(R.id.btn_confirm);
		// 内容赋值
		commodityNameView.setText(mCurCommodity.getCommodityName());
		commodityIDView.setText(mCurCommodity.getCommodityID());
		quantityView.setText(mEdtQuantity.getText().toString());
		priceView.setText(StrConvertTool.fmtDoublen(Double.parseDouble(mEdtPrice.getText().toString()), 2));
		// The title and confirm button depend on the order type and, for type 1, on the direction.
		if (mOrderType == 1) { // 普通委托订单
			if (mCurBuySell == 1) {
				titleView.setText(getString(R.string.s_dialog_pending_buy_order_affirm));
				confirmBtn.setBackgroundResource(R.drawable.s_btn_corners_bg_red);
				confirmBtn.setText(getString(R.string.s_dialog_confirm_buy));
			} else {
				titleView.setText(getString(R.string.s_dialog_pending_sell_order_affirm));
				confirmBtn.setBackgroundResource(R.drawable.s_btn_corners_bg_blue2);
				confirmBtn.setText(getString(R.string.s_dialog_confirm_sell));
			}
		} else { // 拣单
			titleView.setText(getString(R.string.s_dialog_picking_affirm));
			confirmBtn.setBackgroundResource(R.drawable.s_btn_corners_bg_orange);
			confirmBtn.setText(getString(R.string.s_ok));
		}
		// Only the confirm button sends the order; cancel closes the dialog and keeps the entered
		// values.
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.dismiss();
				executeOrder();
			}
		});
		Button cancelBtn = (Button) dialogView.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 执行委托申报或拣单 */
	private void executeOrder() {
		// Builds the order from the current fields and mOrderType; the answer comes back as an
		// OrderRepVO to onReceiveRepVOListener.
		OrderReqVO orderReqVO = new OrderReqVO();
		orderReqVO.setUserID(mUserID);
		orderReqVO.setSessionID(mSessionID);
		orderReqVO.setCommodityID(mCurCommodity.getCommodityID());
		orderReqVO.setBuySell(mCurBuySell);
		orderReqVO.setOrderType(mOrderType);
		orderReqVO.setPrice(Double.parseDouble(mEdtPrice.getText().toString()));
		orderReqVO.setQuantity(Long.parseLong(mEdtQuantity.getText().toString()));
		// Counterparty order numbers are joined with commas in reverse list order: for a list [A,
		// B, C] the pending number is "C,B,A". An empty list sends no pending number.
		if (mOrderList.size() > 0) {
			StringBuilder orderNos = new StringBuilder();
			for (int i = mOrderList.size() - 1; i >= 0; i--) {
				if (i < mOrderList.size() - 1) {
					orderNos.append(",");
				}
				orderNos.append(mOrderList.get(i).getOrderNO());
			}
			orderReqVO.setPendingNo(orderNos.toString());
		}
		CommunicateTask task = new CommunicateTask(this, orderReqVO);
		new Thread(task).start();
	}

	/** 显示订单信息列表 */
	private void showOrderInfoList(String titleName) {
		// Shows the sorted counterparties in a popup anchored at the bottom of this fragment's
		// view; confirm continues to order(), cancel just dismisses it.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.s_ppw_order_list, null);
		// 创建窗口
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.s_transparent)));
		mPopupWindow.setAnimationStyle(R.style.DialogAnimBottom);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
		// The selection column is hidden because every listed counterparty is included and cannot
		// be deselected.
		view.findViewById(R.id.tv_col_select).setVisibility(View.GONE);
		TextView commodityNameTv = (TextView) view.findViewById(R.id.tv_commodity_name);
		commodityNameTv.setText(titleName);
		ListView listView = (ListView) view.findViewById(R.id.lv_order_info);
		// The adapter is given mOrderList itself, the same list that executeOrder later reads.
		mOrderListAdapter = new OrderListAdapter(mContext, R.layout.s_item_order_list);
		listView.setAdapter(mOrderListAdapter);
		mOrderListAdapter.setDataList(mOrderList);
		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mPopupWindow.dismiss();
				order();
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}

	/** 撮合对手方列表适配器 */
	private class OrderListAdapter extends CommonAdapter<OrderListQueryRepVO.OrderInfo> {

		/**
		 * Fills the counterparty rows; each row's checkbox is fixed as checked and disabled,
		 * matching the hidden selection column.
		 */
		public OrderListAdapter(Context context, int resourcesId) {
			super(context, resourcesId);
		}

		@Override
		public void convert(ViewHolder holder, final OrderListQueryRepVO.OrderInfo info, final int position) {
			holder.setText(R.id.tv_order_no, getFormatResult(info.getOrderNO(), Format.NONE));
			holder.setText(R.id.tv_customer_id, getFormatResult(info.getCustomerID(), Format.NONE));
			holder.setText(R.id.tv_customer_name, getFormatResult(info.getCustomerName(), Format.NONE));
			holder.setText(R.id.tv_price, getFormatResult(info.getPrice(), Format.YUAN));
			holder.setText(R.id.tv_quantity, getFormatResult(info.getQuantity(), Format.INTEGER));
			CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
			checkBox.setChecked(true);
			checkBox.setEnabled(false);
		}
	}

	/** 接收响应VO */
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		// Handles responses posted by CommunicateTask: order results and counterparty-list
		// results; null and other types are ignored.
		@Override public void onReceiveRepVO(final RepVO repVO) {
			if (repVO == null) {
				return;
			}
			// After an order reply the fragment closes, whether the order succeeded, failed or had
			// no result; only success marks trade data as changed in MemoryData.
			if (repVO instanceof OrderRepVO) { // 委托下单
				OrderRepVO orderRepVO = (OrderRepVO) repVO;
				if (orderRepVO.getResult() != null) {
					if (orderRepVO.getResult().getRetcode() == 0) { // 下单成功
						String promptInfo;
						if (mOrderType == 1) {
							promptInfo = getString(R.string.s_dialog_pending_success);
						} else {
							promptInfo = getString(R.string.s_dialog_picking_success);
						}
						DialogTool.createConfirmDialog(getActivity(), getString(R.string.s_confirm_dialog_title),
								promptInfo, getActivity().getString(R.string.s_ok), "", null, null, -1).show();
						// 刷新交易数据
						MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
					} else { // 下单失败
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.s_confirm_dialog_title), orderRepVO.getResult().getRetMessage(), getActivity().getString(R.string.s_ok), "", null, null, -1).show();
					}
				}
				close();
			} else if (repVO instanceof OrderListQueryRepVO) { // 订单列表查询
				OrderListQueryRepVO orderListQueryRepVO = (OrderListQueryRepVO) repVO;
				OrderListQueryRepVO.OrderListQueryResult result = orderListQueryRepVO.getResult();
				// A list reply for a different commodity than the one now loaded is ignored.
				if (mCurCommodity.getCommodityID().equals(result.getCommodityID())) {
					if (result.getRetcode() >= 0) {
						OrderListQueryRepVO.OrderListQueryResultList orderListQueryResultList = orderListQueryRepVO.getResultList();
						if (orderListQueryResultList != null && orderListQueryResultList.getOrderInfoList() != null
								&& orderListQueryResultList.getOrderInfoList().size() > 0) {
							// Buy sorts counterparties by ascending price and sell by descending
							// price, before the sorted page is appended to mOrderList.
							List<OrderListQueryRepVO.OrderInfo> pageOrderInfoList = orderListQueryResultList.getOrderInfoList();
							if (mCurBuySell == 1) {
								Collections.sort(pageOrderInfoList, buyPageComparator);
							} else {
								Collections.sort(pageOrderInfoList, sellPageComparator);
							}
							mOrderList.addAll(pageOrderInfoList);
							showOrderInfoList(mCurCommodity.getCommodityName() + "/" + mCurCommodity.getCommodityID());
						} else { // 无对手方
							// With no counterparties the order goes straight to confirmation with
							// an empty mOrderList, so no pending numbers are sent.
							order();
						}
					} else {
						// A negative return code only shows the server message; the fragment stays
						// open.
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.s_confirm_dialog_title), result.getRetMessage(), getActivity().getString(R.string.s_ok), "", null, null, -1).show();
					}
				}
			}
		}
	};

	/** 自定义异步任务 */
	private class CommunicateTask extends Task {
		/**
		 * Each task sends one request and posts its response to the IPostRepVOToUI it was created
		 * with.
		 */
		private ReqVO mReqVO;
		private String mTag = getClass().getName();

		/**
		 * A null request is rejected at construction, before any thread starts.
		 */
		public CommunicateTask(IPostRepVOToUI postToUI, ReqVO reqVO) {
			super(postToUI);
			if (reqVO == null) {
				throw new IllegalArgumentException("reqVO is null");
			}
			mReqVO = reqVO;
		}

		@Override
		public boolean needExecuteImmediate() {
			return false;
		}

		/**
		 * Runs on its own thread. The result fields are read through reflection; the return codes
		 * -103, -1008 and -101 trigger the framework's re-login dialog instead of posting the
		 * response.
		 */
		@Override public void run() {
			RepVO repVO = mHttpCommunicate.getResponseVO(mReqVO);
			GnntLog.d(mTag, String.valueOf(repVO));
			try {
				// getDeclaredMethod finds only methods declared on the response's own class, and
				// the return code must box to Long; a null response, a missing method or another
				// type throws, and the catch below only logs it.
				Method getResultMethod = repVO.getClass().getDeclaredMethod("getResult");
				Object result = getResultMethod.invoke(repVO);
				Method getRetMessageMethod = result.getClass().getDeclaredMethod("getRetMessage");
				Method getRetcodeMethod = result.getClass().getDeclaredMethod("getRetcode");
				final String retMessage = (String) getRetMessageMethod.invoke(result);
				final long retCode = (Long) getRetcodeMethod.invoke(result);
				// When one of these codes matches, the response is not posted, so
				// onReceiveRepVOListener never sees it and the fragment stays open.
				if (retCode == -103L || retCode == -1008L || retCode == -101L) { // 需要重新登录的错误码
					// 弹出重新登录对话框
					Activity activity = postRepVOToUI.getActivity();
					if (activity == null) {
						return;
					}
					// The dialog field belongs to Task and is dismissed when it is not null,
					// before the re-login dialog or the response is shown.
					if (dialog != null) {
						dialog.dismiss();
					}
					activity.runOnUiThread(new Runnable() {
						@Override public void run() {
							if (mFrameworkInterface != null) {
								I_TradeManagementInterface tradeManagementDao = mFrameworkInterface.getTradeManagementInterfaceDao();
								if (tradeManagementDao != null) {
									tradeManagementDao.displayReLoginDialog((int) retCode, retMessage);
								}
							}
						}
					});
					return;
				}
			} catch (Exception e) {
				// After a logged reflection error, the response is still posted to the UI as
				// usual.
				GnntLog.e(mTag, e.getMessage());
			}
			// Responses are dropped when the activity is gone or finishing, so no view is updated
			// after the screen is closed.
			Activity activity = postRepVOToUI.getActivity();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			// postRepVOToUI hands the response on; it may be null here, and onReceiveRepVOListener
			// ignores null.
			postRepVOToUI.postRepVOToUI(repVO);
		}

		@Override
		public String info() {
			return null;
		}
	}

	/** 供外界设置交易价格 */
	@Override
	public void setTradePrice(String price) {
		// Lets the host push a price from outside. An empty string is ignored; otherwise the price
		// is formatted with String.format to two decimals and the available quantity is queried
		// again for a buy.
		if (TextUtils.isEmpty(price)) {
			return;
		}
		mEdtPrice.setText(String.format("%.2f", StrConvertTool.strToDouble(price)));
		queryBuyOrSellQuantity(false);
	}

	/** 买入时按价格由小到大排序，价格相同按订单号排序 */
	private Comparator<OrderListQueryRepVO.OrderInfo> buyPageComparator = new Comparator<OrderListQueryRepVO.OrderInfo>() {
		// Orders by ascending price, with ties broken by comparing order numbers as strings: for
		// prices 10, 9 and 9 with order numbers "B" and "A" on the two 9s, the order is 9/A, 9/B,
		// 10.
		@Override
		public int compare(OrderListQueryRepVO.OrderInfo lhs, OrderListQueryRepVO.OrderInfo rhs) {
			if (lhs.getPrice() == rhs.getPrice()) {
				return lhs.getOrderNO().compareTo(rhs.getOrderNO());
			} else if (lhs.getPrice() > rhs.getPrice()) {
				return 1;
			} else if (lhs.getPrice() < rhs.getPrice()) {
				return -1;
			}
			return 0;
		}
	};

	/** 卖出时按价格由大到小排序，价格相同按订单号排序 */
	private Comparator<OrderListQueryRepVO.OrderInfo> sellPageComparator = new Comparator<OrderListQueryRepVO.OrderInfo>() {
		// Orders by descending price, with ties broken by comparing order numbers as strings, so
		// the highest bid is listed first for a sell.
		@Override
		public int compare(OrderListQueryRepVO.OrderInfo lhs, OrderListQueryRepVO.OrderInfo rhs) {
			if (lhs.getPrice() == rhs.getPrice()) {
				return lhs.getOrderNO().compareTo(rhs.getOrderNO());
			} else if (lhs.getPrice() < rhs.getPrice()) {
				return 1;
			} else if (lhs.getPrice() > rhs.getPrice()) {
				return -1;
			}
			return 0;
		}
	};

	@Override
	public void onDestroy() {
		// Removes the keyboard shortcut listener and clears the static framework interface, which
		// all instances share.
		mKeyBoard.setOnCustomKeyListener(null);
		mFrameworkInterface = null;
		super.onDestroy();
	}

	/**
	 * Returns false on every call.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}

}
