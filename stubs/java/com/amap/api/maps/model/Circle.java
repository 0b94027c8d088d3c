/* Stand-in for AMap's Circle (com.amap.api.maps.model): a circle on an AMap stand-in, keeping its
 * options. Nothing is drawn. */
package com.amap.api.maps.model;

public class Circle {
    private final CircleOptions options;

    /** Made by the AMap stand-in. */
    public Circle(CircleOptions options) {
        this.options = options;
    }
}
