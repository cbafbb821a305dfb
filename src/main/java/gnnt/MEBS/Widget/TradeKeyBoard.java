/*
 * On-screen trade keypad that stands in for the system keyboard on registered fields. Digits and
 * deletes edit the field last shown through showKeyboard, the four share keys reach a listener as
 * codes 1 to 4, and the hide key collapses the view. It starts hidden and lays out KEYS row by
 * row, with each button taking an equal share of its row.
 */
package gnnt.MEBS.Widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** 交易数字键盘：数字、小数点、删除、隐藏，以及全部、1/2、1/3、1/4 四个自定义键 */
public class TradeKeyBoard extends LinearLayout {

	/** keyCode：1 全部，2 一半，3 三分之一，4 四分之一 */
	public interface OnCustomKeyListener {
		void onCustomKey(int keyCode);
	}

	/**
	 * The last row has one key, so the hide button spans the whole width.
	 */
	private static final String[][] KEYS = { { "1", "2", "3", "全部" }, { "4", "5", "6", "1/2" },
			{ "7", "8", "9", "1/3" }, { ".", "0", "删除", "1/4" }, { "隐藏" } };

	private EditText editText;
	private OnCustomKeyListener onCustomKeyListener;

	public TradeKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setVisibility(GONE);
		for (String[] row : KEYS) {
			LinearLayout line = new LinearLayout(context);
			for (final String key : row) {
				Button button = new Button(context);
				button.setText(key);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onKey(key);
					}
				});
				line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** 点击输入框时弹出本键盘，不弹系统键盘 */
	public void registerEditText(final EditText editText) {
		editText.setShowSoftInputOnFocus(false);
		editText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showKeyboard(editText);
			}
		});
	}

	public void setOnCustomKeyListener(OnCustomKeyListener onCustomKeyListener) {
		this.onCustomKeyListener = onCustomKeyListener;
	}

	public void showKeyboard(EditText editText) {
		// Remembers the target field; key presses go to whichever field was shown last.
		this.editText = editText;
		setVisibility(VISIBLE);
	}

	public void hideKeyboard() {
		setVisibility(GONE);
	}

	private void onKey(String key) {
		// The position in the list plus one gives the code: "1/3" sits at index 2 and yields 3,
		// and any other key gives 0.
		int custom = java.util.Arrays.asList("全部", "1/2", "1/3", "1/4").indexOf(key) + 1;
		if (custom > 0) {
			if (onCustomKeyListener != null) {
				onCustomKeyListener.onCustomKey(custom);
			}
		} else if (key.equals("隐藏")) {
			hideKeyboard();
		} else if (editText != null) {
			Editable text = editText.getText();
			// Selection can be -1 when the field has none, so both ends clamp to 0; min and max
			// handle a selection made backwards.
			int start = Math.max(editText.getSelectionStart(), 0);
			int end = Math.max(editText.getSelectionEnd(), 0);
			if (!key.equals("删除")) {
				text.replace(Math.min(start, end), Math.max(start, end), key);
			} else if (start != end) {
				text.delete(Math.min(start, end), Math.max(start, end));
			} else if (start > 0) {
				text.delete(start - 1, start);
			}
		}
	}
}
