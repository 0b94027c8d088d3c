/* Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model): keeps the image it was made
 * from (a drawable resource id or a view); nothing is drawn. */
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
