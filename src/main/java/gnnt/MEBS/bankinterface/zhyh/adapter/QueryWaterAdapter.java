/*
 * Feeds a list view with funds-flow records, one row per record. getView inflates the row layout
 * only when no recycled view is passed in, keeps its eight text views in a ViewHolder tag, and
 * then fills them from the record at that position. Bank IDs become bank names through a map built
 * on the first lookup from the MemoryData bank groups "0" and "1". That map is kept for the
 * adapter's life. Category and status codes become string resources, or the bare number when the
 * code is unknown.
 */
package gnnt.MEBS.bankinterface.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.vo.BankVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO.FirmBanksQueryInfo;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FundsRecordsRepVO.FundsRecordsInfo;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;
import gnnt.zhyh.bankinterface.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryWaterAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The caller's list is used directly. After the caller changes it, notifyDataSetChanged is
     * needed so getCount and getView see the change.
     */
    private List<FundsRecordsInfo> mSwitchs;
    /**
     * Stays null until getBankNameById first runs. After that it is never rebuilt, so banks added
     * to MemoryData later are not seen.
     */
    private Map<String,FirmBanksQueryInfo> mAllBanksMap;
    private Context mContext;

    public QueryWaterAdapter(Context context, List<FundsRecordsInfo> allSwitchs) {
        mInflater = LayoutInflater.from(context);
        mSwitchs = allSwitchs;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mSwitchs.size();
    }

    @Override
    public Object getItem(int position) {
        FundsRecordsInfo item = mSwitchs.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row ID is just the position, so it identifies a slot rather than a particular
        // record.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A null view means no row is being recycled: inflate one and store its text views in the
        // tag, so reused rows skip the findViewById calls.
        if (view == null) {
            view = mInflater.inflate(R.layout.b_fund_query_water_item, null);
            holder = new ViewHolder();
            holder.rnu = (TextView) view.findViewById(R.id.b_tv_fund_r_nu);
            holder.mnu = (TextView) view.findViewById(R.id.b_tv_fund_m_nu);
            holder.tb = (TextView) view.findViewById(R.id.b_tv_fund_t_b);
            holder.ct = (TextView) view.findViewById(R.id.b_tv_fund_c_t);
            holder.mo = (TextView) view.findViewById(R.id.b_tv_fund_mo);
            holder.st = (TextView) view.findViewById(R.id.b_tv_fund_st);
            holder.note = (TextView) view.findViewById(R.id.b_tv_fund_note);
            holder.da = (TextView) view.findViewById(R.id.b_tv_fund_da);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.rnu.setText(mSwitchs.get(position).getRecordsNumber());
        holder.mnu.setText(mSwitchs.get(position).getMarketNumber());
        // 获取全部银行表Map，ID-bankName
        String bankName = getBankNameById(mSwitchs.get(position).getTBank());
        holder.tb.setText(bankName);
        // 根据code获取操作名称
        short code = mSwitchs.get(position).getTCategory();
        String nm = ctCode2Nm(code);
        holder.ct.setText(nm);
        double mo = mSwitchs.get(position).getMoney();
        holder.mo.setText(StrConvertTool.fmtDouble2(mo));
        int st = mSwitchs.get(position).getStatue();
        // 根据code获取结果名称
        String result = stCode2Nm(st);
        holder.st.setText(result);
        holder.note.setText(mSwitchs.get(position).getNote());
        holder.da.setText(mSwitchs.get(position).getDate());
        return view;
    }

    /** 根据操作码获取操作名称 */
    private String ctCode2Nm(short code) {
        String nm = "";
        // Only codes 0 to 5 have labels. Any other code, for example 7, is shown as the text "7".
        if (code == 0) {
            nm = mContext.getString(R.string.tcategory0);
        } else if (code == 1) {
            nm = mContext.getString(R.string.tcategory1);
        } else if (code == 2) {
            nm = mContext.getString(R.string.tcategory2);
        } else if (code == 3) {
            nm = mContext.getString(R.string.tcategory3);
        } else if (code == 4) {
            nm = mContext.getString(R.string.tcategory4);
        } else if (code == 5) {
            nm = mContext.getString(R.string.tcategory5);
        } else {
            nm = Short.toString(code);
        }
        return nm;
    }

    /** 根据操作结果码获取结果名称 */
    private String stCode2Nm(int code) {
        String nm = "";
        // Labels exist only for 0 to 6 and 13. For example, status 9 is shown as "9".
        if (code == 0) {
            nm = mContext.getString(R.string.statue0);
        } else if (code == 1) {
            nm = mContext.getString(R.string.statue1);
        } else if (code == 2) {
            nm = mContext.getString(R.string.statue2);
        } else if (code == 3) {
            nm = mContext.getString(R.string.statue3);
        } else if (code == 4) {
            nm = mContext.getString(R.string.statue4);
        } else if (code == 5) {
            nm = mContext.getString(R.string.statue5);
        } else if (code == 6) {
            nm = mContext.getString(R.string.statue6);
        } else if (code == 13) {
            nm = mContext.getString(R.string.statue13);
        } else {
            nm = Integer.toString(code);
        }
        return nm;
    }

    /** 查询全部银行表（主要用于资金流水界面查询的银行名称） */
    private Map<String,FirmBanksQueryInfo> getMemoryAllLists() {
        // Merges the two bank groups "0" and "1" into one map. A missing group is skipped, so the
        // result can be empty. Group "1" is put second, so on a shared key its entry replaces the
        // one from "0".
        Map<String, BankVO> banksMap = MemoryData.getInstance().getBanksMap();
        BankVO bank0List = banksMap.get("0");
        Map<String,FirmBanksQueryInfo> bankMap = new HashMap<String, FirmBanksQueryInfo>();
        if (null != bank0List) {
        	bankMap.putAll(bank0List.getListBanksMap());
        }
        BankVO bank1List = banksMap.get("1");
        if (null != bank1List) {
        	bankMap.putAll(bank1List.getListBanksMap());
        }
        return bankMap;
    }

    private String getBankNameById(String id) {
        // Built on the first row bound, not in the constructor, so it runs only when a bank name
        // is first needed.
        if(mAllBanksMap == null){
            mAllBanksMap = getMemoryAllLists();
        }
        // Linear scan over every entry, comparing each entry's bank ID with id and returning the
        // first match's name. A null id never matches, so the result is null.
        for (String key : mAllBanksMap.keySet()) {
            if (mAllBanksMap.get(key).getBankID().equals(id)) {
                return mAllBanksMap.get(key).getBankName();
            }
        }
        return null;
    }

    private class ViewHolder {
        public TextView rnu;
        public TextView mnu;
        public TextView tb;
        public TextView ct;
        public TextView mo;
        public TextView st;
        public TextView note;
        public TextView da;
    }

}
