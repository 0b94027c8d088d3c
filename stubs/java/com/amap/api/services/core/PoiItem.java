/* Stand-in for AMap search's PoiItem (com.amap.api.services.core): a place found by a POI search.
 * The PoiSearch stand-in has no map data, so it never makes one. */
package com.amap.api.services.core;

public class PoiItem {
    private String title;
    private String cityName;
    private String adName;
    private LatLonPoint latLonPoint;

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
