/* Stand-in for JPush's JPushInterface (cn.jpush.android.api): there is no push service here. It only
 * keeps what it is given (debug flag, alias, stopped/resumed state); nothing is sent or received. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;
    private static int aliasSequence;
    private static String alias;
    private static boolean pushStopped = true;
    private static boolean resumed;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        pushStopped = false;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        aliasSequence = sequence;
        alias = newAlias;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }
}
