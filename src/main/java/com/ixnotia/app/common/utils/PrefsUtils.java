/*
 * Reads and writes booleans, strings, ints, floats and longs in one private SharedPreferences file
 * named "zd". The first call of any method opens the file with the context it is given and keeps
 * it in a static field; later calls ignore their context. Every put uses commit, which writes to
 * disk on the calling thread before returning.
 */
package com.ixnotia.app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

	/**
	 * Null until the first call of any method, then shared by all of them.
	 */
	private static SharedPreferences prefs = null;
	private static final String prefsName = "zd";

	public static void putBoolean(Context context, String k, boolean b) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putBoolean(k, b).commit();
	}

	public static boolean getBoolean(Context context, String k, boolean defaultValue) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		// A missing key returns defaultValue; a key saved with another type throws
		// ClassCastException.
		return prefs.getBoolean(k, defaultValue);
	}
	public static void putString(Context context, String k, String str) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putString(k, str).commit();
	}

	public static String getString(Context context, String k, String defaultValue) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getString(k, defaultValue);
	}

	public static void putInt(Context context, String k, int i) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putInt(k, i).commit();
	}

	public static int getInt(Context context, String k, int i) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		// i is returned when k has no stored value.
		return prefs.getInt(k, i);
	}

	public static void putFloat(Context context, final String k, final float value) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putFloat(k, value).commit();
	}

	public static float getFloat(Context context, final String k, final float defaultValue) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getFloat(k, defaultValue);
	}

	public static void putLong(Context context, String k, long i) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putLong(k, i).commit();
	}

	public static long getLong(Context context, String k, long i) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getLong(k, i);
	}
	
}
