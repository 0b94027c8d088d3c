/* Stand-in for FlycoTabLayout's badge helper (com.flyco.tablayout.utils.UnreadMsgUtils):
 * setSize(badge, size) makes a tab badge a round dot of size px. */
package com.flyco.tablayout.utils;

import android.view.ViewGroup;
import android.widget.TextView;

public class UnreadMsgUtils {

    public static void setSize(TextView badge, int size) {
        if (badge == null) {
            return;
        }
        ViewGroup.LayoutParams params = badge.getLayoutParams();
        params.width = size;
        params.height = size;
        badge.setLayoutParams(params);
    }
}
