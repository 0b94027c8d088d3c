package com.ixnotia.app.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * Vertical scrolling can be switched off at run time and is on by default.
 */
public class NoScorllLinearLayoutManager extends LinearLayoutManager {
	private boolean scrollEnabled = true;

	public NoScorllLinearLayoutManager(Context context) {
		super(context);
	}

	public NoScorllLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public NoScorllLinearLayoutManager(Context context, AttributeSet attrs, int
			defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setScrollEnabled(boolean flag) {
		this.scrollEnabled = flag;
	}

	/**
	 * 禁止recyclerview滑动
	 * @return boolean
	 */
	@Override
	public boolean canScrollVertically() {
		// Both the flag and the base check must pass, so the flag can disable vertical scrolling
		// but never enables it for a horizontal layout.
		return scrollEnabled && super.canScrollVertically();
	}
}
