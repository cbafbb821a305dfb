/*
 * Limits an Android text field to an amount with at most two decimal places and a value no larger
 * than Integer.MAX_VALUE. The framework calls filter for each edit. Returning "" drops the new
 * text, returning the replaced span of dest keeps the old text, and returning source accepts it.
 * isMatches separately checks a finished string.
 */
package gnnt.MEBS.bankinterface.zhyh.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JinEInputFilter implements InputFilter {
    private static final int  POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    // java 的 int 最大长度
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*"); // 0-9的数字或者小数
    
    @Override
    public CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 接受的文字和原有的文字
        String sourceText = source.toString();
        String destText = dest.toString();
        
        // 判断非空
        if (TextUtils.isEmpty(sourceText)) {
            // A deletion arrives with an empty source, so returning "" lets it go ahead.
            return "";
        }
        // 如果输入框为0，并且不出现 "." 的话，给后面限制
        if (destText.length() == 0) {
            return sourceText;
        }
        // 如果非空，并且第一位为0的话
        if (destText.length() == 1 && destText.equals( ZERO ) ) {
            // 如果是点直接显示
            if (sourceText.equals( POINTER )) {
                return sourceText;
            }
            // 不能输入多个0
            else {
                return "";
            }
        }
        // 匹配是否为 "." 和 数字，这里包括了0-9的数字
        Matcher matcher = mPattern.matcher(source);
        // 如果已经出现一个"."，不能在出现了
        if (destText.contains(POINTER)) {
            // 并且分数能为数字的话
            if (!matcher.matches()){
                return "";
            }
            // 并且 输入 . 的话，不给于输入
            else {
                if (POINTER.equals(source)) {
                    return "";
                }
            }
            // 保留小数几位
            int index = destText.indexOf(POINTER);
            // With "12.34" and the cursor at the end, dend 5 minus index 2 is 3, so the edit is
            // refused. With "12.3" the result is 2, so "12.34" is allowed. The cursor is what
            // counts, so digits typed before the point are not limited here.
            if (dend - index > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        }
        // 如果没有 "."  号，那么需要匹配0-9的数字，
        else {
            if (!matcher.matches()){
                return "";
            } else if (  POINTER.equals(source) || ZERO.equals(source) ){
                // 对于 上面多出来的一层判断
                if (TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
        }
        // 保留最大值
        double sumText;
        try {
            // The source is added to the end of dest wherever the cursor is. "1.2.3" throws and is
            // refused, and "2147483648" passes parsing but fails the next check.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            // 多个 "." 不是金额
            return "";
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }
    public static boolean isMatches(String strPrice){
        // The integer part is 0 or up to ten digits with no leading zero, and an optional fraction
        // has one or two digits. "0.5" and "12.34" match; "012", "1." and "1.234" do not.
        String reg = "^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(strPrice);
        return matcher.matches();
    }
    
}
