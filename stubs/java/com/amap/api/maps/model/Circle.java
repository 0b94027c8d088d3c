/* Stand-in for AMap's Circle (com.amap.api.maps.model): a circle on an AMap stand-in, keeping its
 * options; remove() takes it off its map. Nothing is drawn. */
package com.amap.api.maps.model;

import java.util.List;

public class Circle {
    private final CircleOptions options;
    private final List<Circle> owner;

    /** Made by the AMap stand-in; owner is the map's circle list. */
    public Circle(CircleOptions options, List<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
