/* Stand-in for Umeng analytics (called here under obfuscated names): records nothing.
 * com.umeng.b.b_2 is the SDK setup: a(Context, deviceType, pushSecret). */
package com.umeng.b;

import android.content.Context;

public class b_2 {

    public static void a(Context context, int deviceType, String pushSecret) {
    }
}
