/*
 * Caches a row view and its child views so a list row is inflated once and each child is looked up
 * by ID once. The holder is stored as the row's tag, which is how get finds it again for a
 * recycled row. The setters return the holder so calls can be chained.
 */
package gnnt.MEBS.Sale.adapter;

import android.content.Context;
import android.text.Layout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 列表行的控件缓存
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the list adds the row itself; parent still supplies the
        // layout parameters.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Precondition: convertView was made by this class, so its tag is a ViewHolder inflated
        // with the same layout.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        // The first call for an ID does findViewById and stores the result; later calls read the
        // SparseArray.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * 文字显示不全时，点击弹出完整文字；显示完整时点击仍交给整行
     */
    public ViewHolder setToastWhenTooLong(int viewId, final Context context) {
        final TextView textView = (TextView) getView(viewId);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayout is null before the text is laid out, and in that case the click goes
                // to the row.
                Layout layout = textView.getLayout();
                // Only the last line is checked for an ellipsis. For example, a long name cut off
                // with an ellipsis reports a count above 0 and shows the toast.
                if (layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    Toast.makeText(context, textView.getText(), Toast.LENGTH_SHORT).show();
                } else {
                    // The text view's own listener consumes the click, so the click is passed on
                    // to keep the row clickable.
                    mConvertView.performClick();
                }
            }
        });
        return this;
    }
}
