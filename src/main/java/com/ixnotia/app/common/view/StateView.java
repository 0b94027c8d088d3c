/*
 * A FrameLayout that shows either a loading indicator or an icon-and-message panel for empty,
 * no-network and error states. The constructors do not inflate anything: initViews must run before
 * setState, or the child views are still null. Texts and icons come from chained setters and are
 * read only inside setState, so they must be set before the state they belong to. An optional
 * listener receives clicks on the icon.
 */
package com.ixnotia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;

public class StateView extends FrameLayout {

    private CircleProgressView loadingView;
    private LinearLayout contentLayout;
    private ImageView iconView;
    private TextView messageView;
    private Context context;

    private String emptyText;
    private int emptyIcon;
    private String noNetText;
    private int noNetIcon;
    private String errorText;
    private int errorIcon;
    //偏移量
    private int topMargin;

    private IconClickListener iconClickListener;

    public enum ViewState {
        STATE_LOADING, STATE_EMPTY, STATE_NO_NET, STATE_ERROR,
    }

    public StateView(Context context) {
        super(context);
        this.context = context;
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initViews() {
        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // inflated tree inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.state_layout, this, true);
        loadingView = view.findViewById(R.id.loading);
        iconView = view.findViewById(R.id.state_img);
        messageView = view.findViewById(R.id.state_tv);
        contentLayout = view.findViewById(R.id.state_view);

        iconView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iconClickListener != null) {
                    iconClickListener.onIconClick();
                }
            }
        });
    }

    public void setIconClickListener(IconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    public StateView setEmptyIcon(int emptyIcon) {
        this.emptyIcon = emptyIcon;
        return this;
    }

    public StateView setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    public StateView setNoNetIcon(int noNetIcon) {
        this.noNetIcon = noNetIcon;
        return this;
    }

    public StateView setNoNetText(String noNetText) {
        this.noNetText = noNetText;
        return this;
    }

    public StateView setErrorIcon(int errorIcon) {
        this.errorIcon = errorIcon;
        return this;
    }

    public StateView setErrorText(String errorText) {
        this.errorText = errorText;
        return this;
    }

    public StateView setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    protected ViewState state;

    public void setState(final ViewState viewState) {
        if (state == viewState)
            return;

        // Loading hides the message panel and leaves its text and icon as they were.
        if (viewState == ViewState.STATE_LOADING) {
            loadingView.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
            setViewPosition(loadingView);
        } else {
            loadingView.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
            setViewPosition(contentLayout);
            // Text and icon are read from the configured fields now, so later setter calls have no
            // effect until setState runs again.
            if (viewState == ViewState.STATE_EMPTY) {
                messageView.setText(emptyText);
                iconView.setImageResource(emptyIcon);
            } else if (viewState == ViewState.STATE_NO_NET) {
                messageView.setText(noNetText);
                iconView.setImageResource(noNetIcon);
            } else if (viewState == ViewState.STATE_ERROR) {
                iconView.setImageResource(errorIcon);
                messageView.setText(errorText);
            }
        }
    }

    /**
     * 頁面位置调整
     *
     * @param view View
     */
    private void setViewPosition(View view) {
        // These layout rules take effect only when the view's parent is a RelativeLayout.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (topMargin != 0) {
            rlParams.setMargins(0, topMargin, 0, 0);
            // With an offset, the view is centered only horizontally, so the margin decides its
            // vertical position.
            rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            view.setLayoutParams(rlParams);
        } else {
            rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(rlParams);
        }
    }

    public interface IconClickListener {
        void onIconClick();
    }

}
