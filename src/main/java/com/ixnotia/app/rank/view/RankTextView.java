/*
 * A TextView that applies the MonImpact.ttf typeface from the app's assets in each of its three
 * constructors, so it looks the same whether it is built in code or inflated from XML.
 */
package com.ixnotia.app.rank.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RankTextView extends TextView {
    public RankTextView(Context context) {
        super(context);
        // Each new instance loads the typeface from assets again; nothing is cached across
        // instances.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "MonImpact.ttf"));
    }

    public RankTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "MonImpact.ttf"));
    }

    public RankTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "MonImpact.ttf"));
    }
}
