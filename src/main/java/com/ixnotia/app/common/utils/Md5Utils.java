/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.ixnotia.app.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /*计算字符串的MD5摘要,返回十六进制字符串*/
    public static String md5(String text){
        try{
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            StringBuffer sb = new StringBuffer();
            byte[] m = md.digest();
            for (int i = 0; i < m.length; i++) {
                // Bytes are signed, so -1 becomes 255; values below 16 get a leading zero, e.g. 10
                // becomes "0a", giving 32 characters.
                int value = m[i];
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(value));
            }
            return sb.toString();//得到加密后的字符串
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }
}
