/* Stand-in for Umeng's UMConfigure (com.umeng.commonsdk, the common SDK under Umeng analytics): records nothing.
 * The SDK setup: init(Context, deviceType, pushSecret). */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
