/*
 * InputFilters for EditText fields: one keeps only letters and digits, one keeps only digits, one
 * strips certain symbols, and one limits decimal amounts. Android calls filter with the inserted
 * text as source and the current text as dest; returning null keeps the insertion unchanged, and a
 * returned CharSequence replaces it, an empty one cancelling it. The decimal filter reads the
 * public static maxValue and maxDecimalDigits, so changing either affects every field using it.
 */
package com.ixnotia.app.common.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterUtils {

    /**
     * 只能输入数字和字母
     */
    public static InputFilter alphanumericFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // A copy is made only when some character fails; deleting from the end keeps lower
            // indices valid, e.g. pasting "a-b1" yields "ab1".
            if (!source.toString().matches("^[0-9a-zA-Z]*$")) {
                Editable editable = Editable.Factory.getInstance()
                        .newEditable(source);

                for (int i = editable.length() - 1; i >= 0; --i) {
                    String single = String.valueOf(editable.charAt(i));
                    if (!single.matches("^[0-9a-zA-Z]*$")) {
                        editable.delete(i, i + 1);
                    }
                }
                return editable;
            }
            return null;
        }
    };

    /**
     * 禁止键盘输入特殊字符
     */
    public static InputFilter specialCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            String specialChar = "[`~#$^&*|{}''\\[\\]<>/~！#￥……&*（）|{}【】‘”“’]";
            if(source.toString().matches(specialChar)){
                Editable editable = Editable.Factory.getInstance()
                        .newEditable(source);

                // Same backward deletion, removing each character found in the symbol class.
                for (int i = editable.length() - 1; i >= 0; --i) {
                    if(String.valueOf(editable.charAt(i)).matches("[`~#$^&*|{}''\\[\\]<>/~！#￥……&*（）|{}【】‘”“’]")){
                        editable.delete(i, i + 1);
                    }
                }
                return editable;
            }
            return null;
        }
    };

    /**
     * 只能输入数字
     */
    public static InputFilter digitsOnlyFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (!source.toString().matches("^[0-9]*$")) {
                Editable editable = Editable.Factory.getInstance()
                        .newEditable(source);

                for (int i = editable.length() - 1; i >= 0; --i) {
                    String single = String.valueOf(editable.charAt(i));
                    // e.g. pasting "12a3" yields "123".
                    if (!single.matches("^[0-9]*$")) {
                        editable.delete(i, i + 1);
                    }
                }
                return editable;
            }
            return null;
        }
    };

    /**
     * 最大值
     */
    public static int maxValue = 100000;
    /**
     * 最多小数点后两位
     */
    public static int maxDecimalDigits = 2;
    /**
     * 只能输入数字和小数点且小数点后两位，最大金额
     */
    public static InputFilter decimalFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //一次输入多个字符时直接放行
            if (source.toString().length() > 1) {
                return source.toString();
            }
            String dValue = dest.toString();

            Logger.info("zd", source + "============" + dValue);
            final String regex = "[0-9]*";
            // An empty source is a deletion and is accepted.
            if ("".equals(source.toString())) {//删除字符
                Logger.info("zd", "============1");
                return null;
            }

            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(source);
            //首个不可能是.
            if (dValue.contains(".")) {
                // A field holding only a dot takes no further input.
                if (dValue.toString().trim().substring(0).equals(".")) {
                    Logger.info("zd", "============2");
                    return "";
                }
                // Once dest has a dot only digits pass, so a second dot is rejected.
                if (!matcher.matches()) {//非0-9
                    Logger.info("zd", "============3");
                    return "";
                }
            } else {
                // Without a dot in dest, a digit or one dot passes.
                if (!matcher.matches() && !source.equals(".")) {//非0-9
                    Logger.info("zd", "============4");
                    return "";
                }
            }

            //超过最大值的话返回以前的值
            if (!source.toString().equals("")) {
                // The value is checked with the character placed at the cursor, replacing any
                // selected range.
                String newValue = dValue.substring(0, dstart) + source.toString() + dValue.substring(dend);
                // A leading dot becomes "0.", e.g. "." typed into an empty field, or over the whole
                // text, yields "0.".
                if (newValue.equals(".")) {
                    Logger.info("zd", "============5");
                    return "0" + source.toString();
                }
                // e.g. typing "5" at the end of "12." gives "12.5"; parseDouble accepts forms like
                // "12." and ".5".
                double dMax = Double.parseDouble(newValue);

                if (dMax > maxValue) {
                    Logger.info("zd", "============8");
                    // For plain typing dstart equals dend, so this empty slice cancels the input,
                    // and with a selection it puts the selected text back; e.g. "9" after "99999"
                    // gives 999999, above 100000, and is dropped.
                    return dest.subSequence(dstart, dend);
                }

                // At exactly the maximum a dot is refused, so "100000" cannot gain decimals.
                if (dMax == maxValue && source.toString().equals(".")) {
                    Logger.info("zd", "============7");
                    return dest.subSequence(dstart, dend);
                }
            }

            //直到小数点后有2位数字
            if (dValue.contains(".") && (dend - dValue.indexOf(".") > maxDecimalDigits)) {
                CharSequence sb = dest.subSequence(dstart, dend);
                Logger.info("zd", "============8");
                return sb;
            }
            Logger.info("zd", "============9");
            // The typed character replaces the selected range, if any.
            return source.toString();
        }
    };
}
