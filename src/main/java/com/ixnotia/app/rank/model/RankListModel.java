/*
 * Carries one ranking response: an entry picked out as first, the current user's own entry, two
 * counts, a list of entries and a cover picture URL for the first user, all behind plain getters
 * and setters with no checks.
 */
package com.ixnotia.app.rank.model;

import java.util.List;

public class RankListModel {
    private RankInfoModel firstUserDaliyInfo;
    private RankInfoModel currentUserDaliyInfo;
    /**
     * totalCount and thisCount are stored as given and are not tied to list, so list.size() can
     * differ from either of them.
     */
    private int totalCount;
    private int thisCount;
    private List<RankInfoModel> list;
    private String firstUserCoverPicUrl;

    public RankInfoModel getFirstUserDaliyInfo() {
        return firstUserDaliyInfo;
    }

    public void setFirstUserDaliyInfo(RankInfoModel firstUserDaliyInfo) {
        this.firstUserDaliyInfo = firstUserDaliyInfo;
    }

    public RankInfoModel getCurrentUserDaliyInfo() {
        return currentUserDaliyInfo;
    }

    public void setCurrentUserDaliyInfo(RankInfoModel currentUserDaliyInfo) {
        this.currentUserDaliyInfo = currentUserDaliyInfo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getThisCount() {
        return thisCount;
    }

    public void setThisCount(int thisCount) {
        this.thisCount = thisCount;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * model; it is null until setList is called.
     */
    public List<RankInfoModel> getList() {
        return list;
    }

    public void setList(List<RankInfoModel> list) {
        this.list = list;
    }

    public String getFirstUserCoverPicUrl() {
        return firstUserCoverPicUrl;
    }

    public void setFirstUserCoverPicUrl(String firstUserCoverPicUrl) {
        this.firstUserCoverPicUrl = firstUserCoverPicUrl;
    }
}
