/*
 * Binds the three feedback views into FeedbackFragment's fields by id, and nulls them again on
 * unbind, following ButterKnife's generated binding pattern.
 */
package com.ixnotia.app.riding.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    @UiThread
    public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the quoted field name appears in that error.
        target.feedbackInoutContent = Utils.findRequiredViewAsType(source, R.id.feedback_inout_content, "field 'feedbackInoutContent'", EditText.class);
        target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
        target.feedbackSubmit = Utils.findRequiredViewAsType(source, R.id.feedback_submit, "field 'feedbackSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFragment target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding keeps no reference to the fragment.
        this.target = null;

        target.feedbackInoutContent = null;
        target.textCount = null;
        target.feedbackSubmit = null;
    }
}
