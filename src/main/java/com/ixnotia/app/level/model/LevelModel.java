package com.ixnotia.app.level.model;

/**
 * 描述：一个运动等级: its number, what it takes (e.g. "累计骑行50公里") and its badge.
 */
public class LevelModel {
    private int level;
    private String levelInfo;
    private String levelLogo;

    public int getLevel() {
        return level;
    }

    public String getLevelInfo() {
        return levelInfo;
    }

    public String getLevelLogo() {
        return levelLogo;
    }
}
