/*
 * A grid layout manager whose vertical scrolling can be switched off at runtime. It starts
 * enabled. When disabled, canScrollVertically returns false; otherwise the superclass decides.
 * Horizontal scrolling is left unchanged.
 */
package com.ixnotia.app.common.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class NoScrollGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public NoScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //禁用时不可垂直滑动
        return scrollEnabled && super.canScrollVertically();
    }
}
