/*
 * Lets the user pick a start and end date, checks the range, and sends a funds-record query for
 * the logged-in user whose reply fills an expandable list. The dates live as text in two TextViews
 * in yyyy-M-d form: the picker dialog writes them, and queryAcctWater parses and validates them
 * before queryFundsRecords queues a CommunicateTask. The reply reaches onReceiveRepVOListener,
 * which refills dataList, the list instance the adapter was built with, and then notifies the
 * adapter. Tapping a row expands its detail area and collapses the row tapped before it.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.adapter.QueryWaterAdapter;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.util.DialogTools;
import gnnt.MEBS.bankinterface.zhyh.vo.request.FundsRecordsReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FundsRecordsRepVO;
import gnnt.zhyh.bankinterface.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//流水查询
public class WaterAcctQueryFragment extends BaseFragment {
    private TextView mTvStart;
    private TextView mTvEnd;
    private ImageView mIvQuery;
    private ListView mLvList;
    private LinearLayout mLlListEmpty;
    private String mToday;
    private View viewRoot;
    private QueryWaterAdapter mAdapter;
    /**
     * Handed to QueryWaterAdapter at creation and only ever cleared and refilled in place, never
     * reassigned.
     */
    private List<FundsRecordsRepVO.FundsRecordsInfo> dataList = new ArrayList<>();
    /**
     * Row view and position of the last tapped row, kept so that row can be collapsed when a
     * different one is tapped; -1 means no row has been tapped yet.
     */
    private volatile View lastClickView = null;
    private volatile int lastClickPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        viewRoot = inflater.inflate(R.layout.b_fund_query_water, container, false);

        initView();

        mAdapter = new QueryWaterAdapter(getActivity(), dataList);
        mLvList.setAdapter(mAdapter);

        // Month and day are not zero-padded, the same shape that dateSelect writes and
        // queryAcctWater parses, so both date fields start on today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        mToday = sdf.format(new Date());

        mTvStart.setText(mToday);
        mTvEnd.setText(mToday);

        // Registers onReceiveRepVOListener, the handler that refills the list from
        // FundsRecordsRepVO replies.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return viewRoot;
    }

    /**
     * 初始化view
     */

    private void initView() {
        mTvStart = (TextView) viewRoot.findViewById(R.id.b_tv_start_date);
        mTvEnd = (TextView) viewRoot.findViewById(R.id.b_tv_end_date);
        mIvQuery = (ImageView) viewRoot.findViewById(R.id.b_iv_query);
        mLvList = (ListView) viewRoot.findViewById(R.id.b_lv_swiftumber);
        mLlListEmpty = (LinearLayout) viewRoot.findViewById(R.id.b_ll_list_empty);

        mTvStart.setOnClickListener(onClickListener);
        mTvEnd.setOnClickListener(onClickListener);
        mIvQuery.setOnClickListener(onClickListener);

        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.b_ll_fund_note_date);// 下拉展示页面内容
                ImageView iv = (ImageView) view.findViewById(R.id.b_iv_fund_arrow_down);// 展开标志

                // Toggles this row: showing the detail area hides the down arrow, and hiding the
                // detail area shows the arrow again.
                if (ll.getVisibility() == View.GONE) {
                    ll.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.INVISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                }
                // Collapses the previous row only when both the view and the position differ;
                // tapping the same row twice just toggles it through the branch above.
                if (lastClickPosition >= 0 && lastClickView != null && lastClickView != view && lastClickPosition != position) {
                    LinearLayout lastLL = (LinearLayout) lastClickView.findViewById(R.id.b_ll_fund_note_date);// 每项的页面内容
                    ImageView lastIv = (ImageView) lastClickView.findViewById(R.id.b_iv_fund_arrow_down);// 每项的展开标志
                    lastLL.setVisibility(View.GONE);
                    lastIv.setVisibility(View.VISIBLE);
                }
                lastClickPosition = position;
                lastClickView = view;

            }
        });
    }

    /**
     * 查询
     */

    private void queryAcctWater() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        try {
            Date start = sdf.parse((String) mTvStart.getText());
            Date end = sdf.parse((String) mTvEnd.getText());
            Date todayD = new Date();
            // Both dates parse to midnight, so equal dates pass. A start later than the end is
            // rejected with a toast and the empty-list placeholder is hidden, while the list keeps
            // its current contents.
            if (start.getTime() > end.getTime()) {
                showTextToast(getString(R.string.b_date_start_great_end));
                mLlListEmpty.setVisibility(View.GONE);
            } else if (end.getTime() > todayD.getTime()) {// 选择的结束时间不能大于今天
                showTextToast(getString(R.string.b_date_end_great_now));
            } else {
                // Passes the field text as it stands, still in yyyy-M-d form.
                queryFundsRecords((String) mTvStart.getText(), (String) mTvEnd.getText());
            }
        } catch (ParseException e) {
            // Unparsable text only prints the stack trace: no toast is shown and no query is sent.
            e.printStackTrace();
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.b_tv_start_date) {
                dateSelect(mTvStart);
            } else if (id == R.id.b_tv_end_date) {
                dateSelect(mTvEnd);
            } else if (id == R.id.b_iv_query) {
                queryAcctWater();
            }
        }
    };

    /**
     * 日期选择器
     */

    private void dateSelect(final TextView tv) {
        // Splits the current text into year, month and day to open the picker on that date, so the
        // field must keep the three-part yyyy-M-d shape.
        String date = (String) tv.getText();
        String[] dateStrs = date.split("-");
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so the +1 here and the -1 below keep the text
                // month 1-based; for example, March arrives as 2 and is written as 3.
                tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, Integer.parseInt(dateStrs[0]), Integer.parseInt(dateStrs[1]) - 1, Integer.parseInt(dateStrs[2])).show();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO responseVO) {
            // A null reply or one of any other type leaves the list untouched.
            if (responseVO != null && responseVO instanceof FundsRecordsRepVO) {
                // Clearing before the retcode check means a failed query also empties the list
                // once the adapter is notified below.
                dataList.clear();
                FundsRecordsRepVO repVO = (FundsRecordsRepVO) responseVO;
                long retcode = repVO.getResult().getRetcode();
                if (retcode == 0) {// 查询成功
                    int size = repVO.getResult().getTotalRecords();
                    if (size > 0) {
                        mLvList.setVisibility(View.VISIBLE);
                        mLlListEmpty.setVisibility(View.GONE);
                        ArrayList<FundsRecordsRepVO.FundsRecordsInfo> records = repVO.getResultList().getRecords();
                        // Copies the first totalRecords entries of the returned records into
                        // dataList.
                        for (int i = 0; i < size; i++) {
                            dataList.add(records.get(i));
                        }
                    } else {
                        mLvList.setVisibility(View.GONE);
                        mLlListEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A nonzero retcode is shown with the server message, and the list views keep
                    // their visibility.
                    DialogTools.displayDialog(getActivity(), retcode, repVO.getResult().getRetMessage());
                }
                // Runs for every FundsRecordsRepVO reply, success or failure, so the list is
                // redrawn from dataList after each such reply.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 流水查询请求
     */
    protected void queryFundsRecords(String start, String end) {
        FundsRecordsReqVO reqvo = new FundsRecordsReqVO();
        reqvo.setUserID(MemoryData.getInstance().getUserID());
        reqvo.setSessionID(MemoryData.getInstance().getTradeSessionID());
        reqvo.setStartDate(start);
        reqvo.setEndDate(end);

        // The fragment is passed as the IPostRepVOToUI that receives the reply; this short
        // constructor leaves needExecuteImmediate and isDisplayMessage both false.
        CommunicateTask task = new CommunicateTask(this, reqvo);
        // Queues the task with the shared MemoryData instance, which also supplied the user ID and
        // trade session ID above.
        MemoryData.getInstance().addTask(task);
    }

    private Toast toast = null;

    /**
     * One Toast is kept and reused, so a new message updates that toast's text instead of creating
     * another toast.
     */
    private void showTextToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

}
