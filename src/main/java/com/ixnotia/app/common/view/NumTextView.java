/*
 * A TextView that sets a typeface loaded from a font file in the app's assets in every
 * constructor. Each instance loads the file again through Typeface.createFromAsset.
 */
package com.ixnotia.app.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumTextView extends TextView {

    public NumTextView(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "DINMd.ttf"));
    }

    public NumTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "DINMd.ttf"));
    }

    public NumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "DINMd.ttf"));
    }
}
