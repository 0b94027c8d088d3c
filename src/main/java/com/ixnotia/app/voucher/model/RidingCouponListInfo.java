/*
 * Keeps a coupon list, counts, an offset and a selected position in static fields shared across
 * the app; clearData resets them to null and zero.
 */
package com.ixnotia.app.voucher.model;

import java.util.List;

public class RidingCouponListInfo {
    public static List<RidingCouponModel> rcList;
    public static int totalCount;
    public static int currentCount;
    public static int currentOffset;
    public static int selectedPosition;

    public static void clearData() {
        rcList = null;
        currentCount = 0;
        totalCount = 0;
        currentOffset = 0;
        selectedPosition = 0;
    }
}
