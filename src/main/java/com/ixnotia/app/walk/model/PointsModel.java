/*
 * Wraps one reward-point search result: the find-times value and the list of PointModel entries.
 */
package com.ixnotia.app.walk.model;

import java.io.Serializable;
import java.util.List;

public class PointsModel implements Serializable {

    /**
     * 是否能够搜索积分点
     */
    private int reward_find_times;


    /**
     * 积分点列表
     */
    private List<PointModel> reward_point_list;

    public int getReward_find_times() {
        return reward_find_times;
    }

    public void setReward_find_times(int reward_find_times) {
        this.reward_find_times = reward_find_times;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this model;
     * it is null until set.
     */
    public List<PointModel> getReward_point_list() {
        return reward_point_list;
    }

    public void setReward_point_list(List<PointModel> reward_point_list) {
        this.reward_point_list = reward_point_list;
    }
}
