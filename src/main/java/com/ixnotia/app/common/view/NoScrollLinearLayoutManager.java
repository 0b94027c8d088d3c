/*
 * A linear layout manager whose vertical scrolling can be switched off at runtime. It starts
 * enabled. When disabled, canScrollVertically returns false; otherwise the superclass decides.
 * Horizontal scrolling is left as it is.
 */
package com.ixnotia.app.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
