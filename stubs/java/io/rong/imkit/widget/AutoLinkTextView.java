/*
 * Stand-in for RongCloud's auto-link text view (io.rong.imkit.widget.AutoLinkTextView): an
 * in-process replacement; a TextView that turns web addresses in its text into URL spans (its
 * movement method decides what a tap on them does).
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoLinkTextView extends TextView {

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(text, type);
            return;
        }
        // Linked here rather than through setAutoLinkMask, which would replace the movement method.
        SpannableString linked = new SpannableString(text);
        Linkify.addLinks(linked, Linkify.WEB_URLS);
        super.setText(linked, BufferType.SPANNABLE);
    }
}
