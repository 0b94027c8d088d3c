/* Stand-in for FlycoTabLayout's badge helper (called here under the obfuscated name com.flyco.tablayout.b.b):
 * b(badge, size) makes a tab badge a round dot of size px. */
package com.flyco.tablayout.b;

import android.view.ViewGroup;
import android.widget.TextView;

public class b {

    public static void b(TextView badge, int size) {
        if (badge == null) {
            return;
        }
        ViewGroup.LayoutParams params = badge.getLayoutParams();
        params.width = size;
        params.height = size;
        badge.setLayoutParams(params);
    }
}
