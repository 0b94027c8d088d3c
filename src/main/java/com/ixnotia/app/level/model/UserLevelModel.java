/*
 * Carries one user's level state for a single level type: the underlying data count, current and
 * next level numbers with their display text, a status code, a whole-number progress percent and
 * two image strings. Every field is set and read on its own, and no method derives one value from
 * another. Keeping the fields consistent is left to the code that fills the object.
 */
package com.ixnotia.app.level.model;

/**
 * 用户等级类
 */

public class UserLevelModel {
    /**
     * 等级类型
     */
    private int type;
    /**
     * 对应数据
     */
    private int currentData;
    /**
     * 等级
     */
    private int level;

    /**
     * 等级类型文字
     */
    private String typeName;

    /**
     * 等级状态
     */
    private int status;
    /**
     * 下一等级
     */
    private int nextLevel;

    /**
     * 进度百分比
     */
    private int percent;

    /**
     * 等级文字
     */
    private String levelInfo;
    /**
     * 下一等级文字
     */
    private String nextLevelInfo;
    /**
     * 等级图片
     */
    private String levelLogo;
    /**
     * 等级分享图
     */
    private String levelShareLogo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * nextLevel and nextLevelInfo are independent fields, so a caller that changes one must set
     * the other to match.
     */
    public int getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public String getNextLevelInfo() {
        return nextLevelInfo;
    }

    public void setNextLevelInfo(String nextLevelInfo) {
        this.nextLevelInfo = nextLevelInfo;
    }

    public String getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(String levelInfo) {
        this.levelInfo = levelInfo;
    }

    /**
     * Returned exactly as stored; nothing here clamps it to a 0 to 100 range or works it out from
     * currentData and nextLevel.
     */
    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getCurrentData() {
        return currentData;
    }

    public void setCurrentData(int currentData) {
        this.currentData = currentData;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    public String getLevelShareLogo() {
        return levelShareLogo;
    }

    public void setLevelShareLogo(String levelShareLogo) {
        this.levelShareLogo = levelShareLogo;
    }
}
