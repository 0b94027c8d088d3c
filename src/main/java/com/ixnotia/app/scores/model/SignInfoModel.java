/*
 * Bundles the summary that SignActivity.onSignInfoLoaded renders: userTotalScores seeds the
 * running score, a seriesDays of 0 or less hides the day label, only a todaySignFlag of 1 disables
 * the sign button, and signDetail goes to the adapter.
 */
package com.ixnotia.app.scores.model;

import java.util.List;

public class SignInfoModel {

    private int userTotalScores;
    private int seriesDays;
    private int todaySignFlag;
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

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here.
     */
    public List<SignModel> getSignDetail() {
        return signDetail;
    }

    public void setSignDetail(List<SignModel> signDetail) {
        this.signDetail = signDetail;
    }

}
