/*
 * Converts an int to Chinese numerals by spelling each decimal digit and then inserting place
 * units, with extra cleanup only for two-digit values.
 */
package com.ixnotia.app.simplesports.utils;

public class ChineseNumberUtils {  
    /** 
     * 将阿拉伯数字转化为汉字数字（适用于0-99之间的数字）
     */ 
    public static String toChineseNumber(int num) {
        String[] units = { "", "十", "百", "千", "万", "十", "百", "千", "亿" };  
        String[] Numbers = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
        String str=String.valueOf(num);
        StringBuffer sb = new StringBuffer();  
          
        for (int i = 0; i < str.length(); i++) {  
            // Every character must be a digit; a negative number passes a minus sign to parseInt,
            // which throws NumberFormatException.
            sb.append(Numbers[Integer.parseInt(String.valueOf(str.charAt(i)))]);  
        }  
        int i = 0;  
        // Inserting from the right keeps earlier positions valid: the last digit gets the empty
        // unit and the one before it gets 十, so 15 becomes 一十五.
        for (int j = String.valueOf(sb).length(); j > 0; j--) {  
            sb = sb.insert(j, units[i]);  
            i++;  
        }  
          
        // Two-digit cleanup turns 一十五 into 十五, 一十零 into 十 and 二十零 into 二十. Other lengths are
        // returned as inserted.
        if (str.length() == 2) {  
            if (sb.toString().contains("一十")) {  
                if (sb.toString().indexOf("十") == 1) {  
                    if (sb.toString().contains("零"))  
                        return sb.toString().substring(1, sb.toString().length()).replace("零", "");  
                    else  
                        return sb.toString().substring(1, sb.toString().length());  
                }  
            }  
            else {  
                if (sb.toString().contains("零"))  
                    return sb.toString().replace("零", "");  
            }  
        }  
        else {  
            return sb.toString();  
        }  
        return sb.toString();  
    }  
}
