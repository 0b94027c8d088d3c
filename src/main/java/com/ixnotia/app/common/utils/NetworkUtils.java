/*
 * Reports the current connection as a two-element array: index 0 holds "2" for Wi-Fi, "1" for
 * mobile or "Unknown", and index 1 holds the mobile subtype name, otherwise "Unknown". Wi-Fi is
 * checked first, so it wins when both are connected. The other methods compare index 0 with these
 * codes.
 */
package com.ixnotia.app.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static final String NETWORK_UNKNOWN = "Unknown";
	public static final String NETWORK_WIFI = "2";
	public static final String NETWORK_MOBILE = "1";

	public static boolean isWifi(Context context) {
		return NETWORK_WIFI.equals(getNetworkInfo(context)[0]);
	}

	public static boolean isMobile(Context context) {
		return NETWORK_MOBILE.equals(getNetworkInfo(context)[0]);
	}

	public static boolean isConnected(Context context) {
		// Unknown, as when the permission is missing or nothing is connected, counts as not
		// connected.
		return NETWORK_MOBILE.equals(getNetworkInfo(context)[0])
		       || NETWORK_WIFI.equals(getNetworkInfo(context)[0]);
	}

	public static String[] getNetworkInfo(Context context) {
		String[] info = {NETWORK_UNKNOWN, NETWORK_UNKNOWN};
		int result = context.getPackageManager().checkPermission(
				Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
		// Without ACCESS_NETWORK_STATE the ConnectivityManager calls would throw a
		// SecurityException, so the permission is checked first.
		if (result != PackageManager.PERMISSION_GRANTED) {
			info[0] = NETWORK_UNKNOWN;
			return info;
		}
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			info[0] = NETWORK_UNKNOWN;
			return info;
		} else {
			NetworkInfo networkinfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkinfo != null && networkinfo.getState() == NetworkInfo.State.CONNECTED) {
				info[0] = NETWORK_WIFI;
				return info;
			}
			networkinfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkinfo != null && networkinfo.getState() == NetworkInfo.State.CONNECTED) {
				info[0] = NETWORK_MOBILE;
				info[1] = networkinfo.getSubtypeName();
				return info;
			}
			return info;
		}
	}
}
