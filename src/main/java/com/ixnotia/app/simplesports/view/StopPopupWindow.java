/*
 * Shows a full-screen, focusable popup whose content holds a LandSlideButton. A completed slide to
 * the right calls StopListener.onSlideConfirm and a slide to the left calls onSlideBack. Either
 * way the popup then dismisses itself. The listener is optional and may be set after construction,
 * because it is read only when a slide finishes.
 */
package com.ixnotia.app.simplesports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixnotia.app.R;

public class StopPopupWindow extends PopupWindow {

    private Context context;
    private View view;
    private LandSlideButton slideButton;

    private StopListener listener;

    public StopPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params are not applied; the window size
        // is set explicitly below.
        view = inflater.inflate(R.layout.simple_sports_stop_popupwindow, null);

        // The layout must hold a LandSlideButton with id slide, or setSlideListener fails.
        slideButton = view.findViewById(R.id.slide);
        slideButton.setSlideListener(new LandSlideButton.SlideListener() {
            @Override
            public void onSlideForward() {
                if (listener != null) {
                    listener.onSlideConfirm();
                }
                // Dismissal happens whether or not a StopListener is set.
                dismiss();
            }

            @Override
            public void onSlideBackward() {
                if (listener != null) {
                    listener.onSlideBack();
                }
                dismiss();
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Making the window focusable lets the popup take key events away from the activity
        // underneath.
        this.setFocusable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        this.setBackgroundDrawable(null);
        this.setAnimationStyle(R.style.popupwindowAnim);
        this.setOutsideTouchable(false);

        // Applies the settings above to the window in case it is already showing.
        this.update();
    }

    public void setListener(StopListener listener) {
        this.listener = listener;
    }

    public interface StopListener {
        public void onSlideBack();

        public void onSlideConfirm();
    }
}
