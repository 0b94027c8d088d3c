/*
 * Holds a single skey string with its getter and setter.
 */
package com.ixnotia.app.scores.model;

public class LotteryResultModel {
    private String skey;

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }
}
