/*
 * Holds one sports level entry as plain mutable data: an integer type code and level, the type's
 * display text and a logo string. Each getter returns exactly what its setter last stored. The
 * ints default to 0 and the strings to null until set.
 */
package com.ixnotia.app.level.model;

/**
 * 运动等级模型类
 */

public class SportsLevelModel {
    /**
     * 等级类型
     */
    private int gradeType;
    /**
     * 等级
     */
    private int gradeLevel;
    /**
     * 等级类型文字
     */
    private String gradeTypeStr;
    /**
     * 等级图片
     */
    private String gradeLogo;

    public int getGradeType() {
        return gradeType;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public String getGradeTypeStr() {
        return gradeTypeStr;
    }

    public void setGradeTypeStr(String gradeTypeStr) {
        this.gradeTypeStr = gradeTypeStr;
    }

    public String getGradeLogo() {
        return gradeLogo;
    }

    public void setGradeLogo(String gradeLogo) {
        this.gradeLogo = gradeLogo;
    }
}
