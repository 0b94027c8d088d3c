/*
 * A riding record whose fields are read-only, except show and cardList, the only two with setters,
 * which hold a list row's display state.
 */
package com.ixnotia.app.statistics.model;

import java.util.List;

/**
 * 一次骑行的记录：时间（毫秒）、里程（米）、用时（分钟）、消耗（卡）和得到的 ZD 卡数。cardList 是展开后
 * 加载的卡片，show 表示这一行是否展开。
 */
public class RidingLogModel {
    private int id;
    private long createTime;
    private int ridingMeters;
    private int actualTakingTime;
    private double exCal;
    private int zdCards;
    /**
     * Starts false by Java default, so a row is collapsed until setShow changes it.
     */
    private boolean show;
    /**
     * Stays null until setCardList is called.
     */
    private List<ZdCardInfoModel> cardList;

    public int getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRidingMeters() {
        return ridingMeters;
    }

    public int getActualTakingTime() {
        return actualTakingTime;
    }

    public double getExCal() {
        return exCal;
    }

    public int getZdCards() {
        return zdCards;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<ZdCardInfoModel> getCardList() {
        return cardList;
    }

    public void setCardList(List<ZdCardInfoModel> cardList) {
        this.cardList = cardList;
    }
}
