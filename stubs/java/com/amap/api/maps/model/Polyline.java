/* Stand-in for AMap's Polyline (com.amap.api.maps.model): a line on an AMap stand-in, keeping its
 * options. Nothing is drawn. */
package com.amap.api.maps.model;

public class Polyline {
    private final PolylineOptions options;

    /** Made by the AMap stand-in. */
    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
