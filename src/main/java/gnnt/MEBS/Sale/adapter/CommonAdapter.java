/*
 * List adapter that holds a list of items and, for each row, reuses or inflates a row view through
 * ViewHolder and lets the subclass's convert fill it in. setDataList swaps the list and redraws.
 */
package gnnt.MEBS.Sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：子类在 convert 中把一条数据填入一行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final int mLayoutId;
    /**
     * Null until setDataList; getCount then reports 0, so the list asks for no rows.
     */
    private List<T> mList;

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /** 保存列表本身（不复制）并刷新 */
    public void setDataList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /** 可展开的列表记录展开的行，-1 表示都不展开 */
    public void setUnfoldedPos(int pos) {
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder, so layoutId only matters for newly inflated rows.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
