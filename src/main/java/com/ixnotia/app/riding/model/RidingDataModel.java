/*
 * Static fields share the current ride's scheme, device MAC and ride id across the app; clearData
 * sets all three back to null.
 */
package com.ixnotia.app.riding.model;

import com.ixnotia.app.home.model.SchemeInfoModel;

/**
 * 骑行数据
 */

public class RidingDataModel {
    public static SchemeInfoModel schemeInfoModel;
    public static String deviceMac;
    public static String ridingId;

    public static void clearData() {
        schemeInfoModel = null;
        deviceMac = null;
        ridingId = null;
    }
}
