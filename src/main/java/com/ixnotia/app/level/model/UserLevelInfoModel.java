/*
 * Pairs a user's current level record with a list of LevelModel entries. The setter keeps the
 * caller's list reference and the getter returns that same object, so a change made through either
 * side is seen by both.
 */
package com.ixnotia.app.level.model;

import java.util.List;

/**
 * 等级数据模型类
 */

public class UserLevelInfoModel {
    /**
     * 当前等级
     */
    private UserLevelModel userCurrentLevel;

    /**
     * 等级列表
     */
    private List<LevelModel> userGrades;

    public List<LevelModel> getUserGrades() {
        return userGrades;
    }

    public void setUserGrades(List<LevelModel> userGrades) {
        this.userGrades = userGrades;
    }

    public UserLevelModel getUserCurrentLevel() {
        return userCurrentLevel;
    }

    public void setUserCurrentLevel(UserLevelModel userCurrentLevel) {
        this.userCurrentLevel = userCurrentLevel;
    }
}
