package com.ixnotia.app.simplesports.model;

import java.io.Serializable;

/**
 * One climbing plan (a building, or the climb to the moon) and how far the user got in it.
 */
public class ClimbingBuildingInfoModel implements Serializable {
    private String buildingPic;
    private String title;
    /**
     * Percent reached, as text; empty when the plan shows no progress.
     */
    private String percentage;
    private String desc;

    public String getBuildingPic() {
        return buildingPic;
    }

    public String getTitle() {
        return title;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getDesc() {
        return desc;
    }
}
