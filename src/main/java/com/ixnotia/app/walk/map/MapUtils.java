/*
 * Static helpers that convert between the map's LatLng and the route search's LatLonPoint, read a
 * whole InputStream into a byte array, and scale a bitmap by a factor. The methods are independent
 * of each other. The only state is the public, mutable BUFFER_SIZE, which sets the chunk size
 * readStream uses.
 */
package com.ixnotia.app.walk.map;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class MapUtils {
    public static int BUFFER_SIZE = 2 * 1024;

    /**
     * 根据inputstream，转化为 byte[]
     *
     * @param inStream
     * @return
     * @throws IOException
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int count = -1;
        // Each pass reads up to BUFFER_SIZE bytes and copies only the count actually read, so a
        // short last chunk is not padded. The loop ends at end of stream, and the stream is not
        // closed here.
        while ((count = inStream.read(data, 0, BUFFER_SIZE)) != -1) {
            bops.write(data, 0, count);
        }
        return bops.toByteArray();
    }

    /**
     * 地图上坐标转经纬度坐标
     *
     * @param latlng
     * @return
     */
    public static LatLonPoint toLatLonPoint(LatLng latlng) {
        return new LatLonPoint(latlng.latitude,
                latlng.longitude);
    }

    /**
     * 路线上坐标转地图上坐标
     *
     * @param point
     * @return
     */
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());

    }

    /**
     * 坐标转坐标集合
     *
     * @param pointList
     * @return
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> pointList) {
        ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
        for (LatLonPoint point : pointList) {
            latLngList.add(toLatLng(point));
        }
        return latLngList;
    }

    /**
     * 缩放bitmap
     *
     * @param bitmap
     * @param scale
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        // Both sides are multiplied by scale and truncated toward zero, so 75x50 at 0.5 gives
        // 37x25. A null bitmap returns null before this point.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                (int) (bitmap.getHeight() * scale), true);
        return bitmap;
    }
}
