/* Stand-in for Umeng analytics (called here under obfuscated names): records nothing.
 * com.umeng.a.d is the analytics agent: page resume/pause, sign-in/sign-off, events, scenario type. */
package com.umeng.a;

import android.content.Context;

public class d {

    /**
     * Scenario types passed to a(Context, a_2).
     */
    public enum a_2 {
        E_UM_NORMAL
    }

    /**
     * Activity paused.
     */
    public static void a(Context context) {
    }

    /**
     * Activity resumed.
     */
    public static void b(Context context) {
    }

    /**
     * User signed off.
     */
    public static void b() {
    }

    /**
     * User signed in with this id.
     */
    public static void c(String userId) {
    }

    /**
     * Event with this id.
     */
    public static void c(Context context, String eventId) {
    }

    /**
     * Scenario type of the app.
     */
    public static void a(Context context, a_2 type) {
    }
}
