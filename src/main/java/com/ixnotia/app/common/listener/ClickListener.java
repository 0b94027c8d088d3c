package com.ixnotia.app.common.listener;

import android.view.View;

/**
 * A click listener for the app's views: implementations handle the click in onViewClick.
 */
public interface ClickListener extends View.OnClickListener {

    void onViewClick(View view);

    @Override
    default void onClick(View view) {
        onViewClick(view);
    }
}
