package com.ixnotia.app.simplesports.model;

import java.util.List;

/**
 * The places where a user did one sport on one day.
 */
public class UserSportsLocationModel {
    private List<Location> list;

    public List<Location> getList() {
        return list;
    }

    /**
     * One place, in degrees.
     */
    public static class Location {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
