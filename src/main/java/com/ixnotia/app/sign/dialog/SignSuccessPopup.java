/*
 * Shows a full-screen popup after a successful sign-in. It states the score gained and the reward
 * day count, with the day count shown in orange. The close icon and root taps only dismiss. The
 * lottery button also opens SignActivity when the caller asks for navigation. The context supplies
 * the strings and layout, and the separate activity is used only to open SignActivity.
 */
package com.ixnotia.app.sign.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.sign.activity.SignActivity;

public class SignSuccessPopup extends PopupWindow {

    private Context context;

    private int score;

    private int rewardDays;

    private boolean navigateToSign;

    private BaseActivity activity;

    public SignSuccessPopup(Context context, int rewardDays, int score, BaseActivity activity, boolean navigateToSign) {
        super(context);
        this.context = context;
        this.rewardDays = rewardDays;
        this.score = score;
        this.activity = activity;
        this.navigateToSign = navigateToSign;
        // initView formats score and rewardDays and reads navigateToSign in its handler, so every
        // field is set before it runs.
        this.initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sign_success_dialog, null);
        RelativeLayout layout = view.findViewById(R.id.ssd_root);
        ImageView close = view.findViewById(R.id.ss_close);
        TextView score_get = view.findViewById(R.id.sign_score_get);
        TextView reward_hint = view.findViewById(R.id.ss_reward_hint);
        TextView score_lottery = view.findViewById(R.id.score_lottery);
        // The int is turned into a string for the format argument; a score of 10 gives "10".
        score_get.setText(context.getString(R.string.sign_score_get, score + ""));
        // The day count is wrapped in a font tag and the formatted string is parsed by
        // Html.fromHtml. A rewardDays of 3 inserts "<font color='#ff5a11'>3</font>", so only the
        // number is colored.
        reward_hint.setText(Html.fromHtml(context.getString(R.string.sign_reward_days_hint, "<font color='#ff5a11'>" + rewardDays + "</font>")));
        close.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        layout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });


        // Dismisses first in every case. SignActivity opens only when navigateToSign is true, and
        // otherwise the button just closes the popup.
        score_lottery.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (navigateToSign) {
                    activity.openActivity(SignActivity.class);
                }
            }
        });

        this.setContentView(view);
        this.setWidth(android.view.WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(android.view.WindowManager.LayoutParams.MATCH_PARENT);
        // These settings match SignPopup, so outside touches and the back key dismiss this window
        // too.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.popupwindowAnim);
        this.setOutsideTouchable(true);
        this.update();
    }

}
