/* Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics): records nothing.
 * The analytics agent: page resume/pause, sign-in/sign-off, events, scenario type. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * Scenario types passed to setScenarioType(Context, EScenarioType).
     */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    /**
     * Activity paused.
     */
    public static void onPause(Context context) {
    }

    /**
     * Activity resumed.
     */
    public static void onResume(Context context) {
    }

    /**
     * User signed off.
     */
    public static void onProfileSignOff() {
    }

    /**
     * User signed in with this id.
     */
    public static void onProfileSignIn(String userId) {
    }

    /**
     * Event with this id.
     */
    public static void onEvent(Context context, String eventId) {
    }

    /**
     * Scenario type of the app.
     */
    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
