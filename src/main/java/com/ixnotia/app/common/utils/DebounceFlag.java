/*
 * Sets a flag that clears itself two seconds after trigger, through a Handler on the calling
 * thread's looper.
 */
package com.ixnotia.app.common.utils;

import android.os.Handler;

public class DebounceFlag {
	public boolean pending = false;

	private Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			pending = false;
		}
	};

	public void trigger() {
		pending = true;
		new Handler().postDelayed(resetTask, 2000);
	}

	public boolean isPending() {
		return pending;
	}
}
