/* Stand-in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model): wraps what it is given
 * in a BitmapDescriptor. */
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }
}
