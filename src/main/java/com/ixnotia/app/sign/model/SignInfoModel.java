/*
 * Groups a user's sign-in summary: total score, consecutive days, today's flag and a list of
 * SignModel day entries. The list setter keeps the reference it is given and the getter returns
 * that same reference, so changes made through either side are shared. The list is null until set.
 */
package com.ixnotia.app.sign.model;

import java.util.List;

public class SignInfoModel {

    private int userTotalScores; // 用户总积分
    private int seriesDays; // 连续签到天数
    private int todaySignFlag; // 今日签到标识
    private List<SignModel> signDetail;

    public int getUserTotalScores() {
        return userTotalScores;
    }

    public void setUserTotalScores(int userTotalScores) {
        this.userTotalScores = userTotalScores;
    }

    public int getSeriesDays() {
        return seriesDays;
    }

    public void setSeriesDays(int seriesDays) {
        this.seriesDays = seriesDays;
    }

    public int getTodaySignFlag() {
        return todaySignFlag;
    }

    public void setTodaySignFlag(int todaySignFlag) {
        this.todaySignFlag = todaySignFlag;
    }

    public List<SignModel> getSignDetail() {
        return signDetail;
    }

    public void setSignDetail(List<SignModel> signDetail) {
        this.signDetail = signDetail;
    }
}
