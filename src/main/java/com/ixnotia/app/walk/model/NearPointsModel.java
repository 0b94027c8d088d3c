/*
 * Carries a nearby-points result: a find-times count, a timestamp kept as text, and a list of
 * positions with attached data, all exposed through plain getters and setters.
 */
package com.ixnotia.app.walk.model;

import java.util.List;

public class NearPointsModel {
    private int nearby_find_times;
    private String nearby_mark_new_point_timestamp;
    private List<Point> nearby_point_list;



    public int getNearby_find_times() {
        return nearby_find_times;
    }

    public void setNearby_find_times(int nearby_find_times) {
        this.nearby_find_times = nearby_find_times;
    }

    public String getNearby_mark_new_point_timestamp() {
        return nearby_mark_new_point_timestamp;
    }

    public void setNearby_mark_new_point_timestamp(String nearby_mark_new_point_timestamp) {
        this.nearby_mark_new_point_timestamp = nearby_mark_new_point_timestamp;
    }

    public List<Point> getNearby_point_list() {
        return nearby_point_list;
    }

    public void setNearby_point_list(List<Point> nearby_point_list) {
        this.nearby_point_list = nearby_point_list;
    }

    /**
     * Point is a non-static inner class, so Java code can only create one through an enclosing
     * instance, as in model.new Point(); lat and lng are boxed and may be null, and unboxing a
     * null one throws.
     */
    public class Point {
        public String pointData;
        public Double lat;
        public Double lng;
    }
}
