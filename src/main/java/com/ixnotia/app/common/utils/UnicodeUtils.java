/*
 * Converts between text and escapes of a backslash, the letter u and four hex digits, one escape
 * per UTF-16 char.
 */
package com.ixnotia.app.common.utils;

public class UnicodeUtils {

    /**
     * 将\\u转义序列解码为字符
     */
    public static String decodeUnicode(String dataStr) {
        // Input not starting with such an escape is returned unchanged, even if escapes appear
        // later.
        if(!dataStr.startsWith("\\u")) {
            return dataStr;
        }
        int start = 0;
        int end = 0;
        final StringBuffer buffer = new StringBuffer();
        while (start > -1) {
            // Finds the next escape after the current one; at the last, end is -1, which also ends
            // the loop.
            end = dataStr.indexOf("\\u", start + 2);
            String charStr;
            if (end == -1) {
                charStr = dataStr.substring(start + 2, dataStr.length());
            } else {
                charStr = dataStr.substring(start + 2, end);
            }
            // Up to four characters after each escape are parsed as hex and the rest of the chunk
            // is copied as is, e.g. escapes 0041 and 0042 around "bc" give "AbcB"; a non-hex digit
            // throws NumberFormatException.
            int hexLen = Math.min(4, charStr.length());
            char letter = (char) Integer.parseInt(charStr.substring(0, hexLen), 16); // 16进制parse整形字符串。
            buffer.append(Character.valueOf(letter).toString());
            buffer.append(charStr.substring(hexLen));
            start = end;
        }
        dataStr = buffer.toString();
        return dataStr;
    }

    /**
     * 将字符串编码为\\u转义序列
     */
    public static String encodeUnicode(String aChar) {
        String val = "";
        char[] arr = aChar.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            // Each char is zero-padded to four hex digits, e.g. 'A' becomes 0041 after the
            // backslash and u.
            String str = Integer.toHexString(arr[i]);
            while (str.length() < 4) {
                str = "0" + str;
            }
            val += "\\u" + str;
        }
        return val;
    }
}
