/* Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model): how the user's location is shown,
 * kept as given; nothing is drawn. */
package com.amap.api.maps.model;

/**
 * With no type set, myLocationType stays 0 here, while AMap defaults to its
 * LOCATION_TYPE_LOCATION_ROTATE mode.
 */
public class MyLocationStyle {
    int myLocationType;
    BitmapDescriptor myLocationIcon;
    int strokeColor;
    int radiusFillColor;
    float strokeWidth;
    boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }
}
