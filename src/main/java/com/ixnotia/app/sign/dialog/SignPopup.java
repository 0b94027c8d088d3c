/*
 * Shows a full-screen popup with a sign-in button and an optional reward hint. Tapping the button
 * only calls the registered ConfirmListener and leaves the popup open, so dismissing after a
 * confirm is up to the listener. The close icon and taps on the root layout dismiss it.
 */
package com.ixnotia.app.sign.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;

public class SignPopup extends PopupWindow {

    private Context context;

    public ConfirmListener listener;

    private String rewardHint;

    public SignPopup(Context context, String rewardHint) {
        super(context);
        this.context = context;
        this.rewardHint = rewardHint;
        // initView reads rewardHint, so both fields are assigned before it runs.
        this.initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sign_dialog, null);
        RelativeLayout layout = view.findViewById(R.id.sd_root);
        ImageView close = view.findViewById(R.id.sign_close);
        final TextView confirm = view.findViewById(R.id.sign_button);
        TextView reward = view.findViewById(R.id.sign_reward_hint);
        // INVISIBLE, not GONE, keeps the hint's space, so the layout does not shift when there is
        // no hint.
        if (TextUtils.isEmpty(rewardHint)) {
            reward.setVisibility(View.INVISIBLE);
        } else {
            reward.setText(rewardHint);
        }
        confirm.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // With no listener set, a tap on confirm does nothing.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        close.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        // Taps on the root dismiss, while the confirm button's own handler takes its taps, so
        // confirming does not close the popup.
        layout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(android.view.WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(android.view.WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable, outside-touchable and a non-null background together let outside touches and
        // the back key dismiss the window.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.popupwindowAnim);
        this.setOutsideTouchable(true);
        this.update();
    }

    /**
     * The listener can be set here or through the public field; either can run before or after the
     * popup is shown, because the click reads it at tap time.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
