/*
 * Shows a full-screen popup after a sign-in that also granted a voucher. It states the score
 * gained, the reward day count and the voucher amount, with the day count and amount shown in
 * orange. The close icon and root taps only dismiss. The show-my-coupon button also opens
 * SignActivity when navigateToSign is true. The context supplies strings and layout, while the
 * activity is used only to open SignActivity.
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
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.sign.activity.SignActivity;

public class SignVoucherSuccessPopup extends PopupWindow {

    private Context context;

    private int score;

    private int rewardDays;

    private double amount;

    private boolean navigateToSign;

    private BaseActivity activity;

    public SignVoucherSuccessPopup(Context context, int rewardDays, int score, double amount, BaseActivity activity, boolean navigateToSign) {
        super(context);
        this.context = context;
        this.rewardDays = rewardDays;
        this.score = score;
        this.amount = amount;
        this.navigateToSign = navigateToSign;
        this.activity = activity;
        // initView reads score, rewardDays, amount and navigateToSign, so all are assigned first.
        this.initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sign_success_with_voucher_dialog, null);
        RelativeLayout layout = view.findViewById(R.id.sswvd_root);
        ImageView close = view.findViewById(R.id.sswh_close);
        TextView showMyCoupon = view.findViewById(R.id.show_my_coupon);
        TextView scoreGet = view.findViewById(R.id.sswh_score_get);
        TextView rewardHint = view.findViewById(R.id.sswh_reward_hint);
        TextView rewardGet = view.findViewById(R.id.sign_reward_get);
        // A score of 10 is passed as "10" to the sign_score_get format string.
        scoreGet.setText(context.getString(R.string.sign_score_get, score + ""));
        // A rewardDays of 3 becomes "<font color='#ff5a11'>3</font>" inside the hint, and
        // Html.fromHtml colors just that number.
        rewardHint.setText(Html.fromHtml(context.getString(R.string.sign_reward_days_hint, "<font color='#ff5a11'>" + rewardDays + "</font>")));
        // The amount is formatted by NumberFormatter.formatUp with first argument 1, the same call
        // the lottery voucher card uses, then wrapped in the same font tag.
        rewardGet.setText(Html.fromHtml(context.getString(R.string.sign_reward_get, "<font color='#ff5a11'>" + NumberFormatter.formatUp(1, amount) + "</font>")));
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
        // Dismisses first. Despite the button's name, this handler opens SignActivity, and only
        // when navigateToSign is true; otherwise the tap just closes the popup.
        showMyCoupon.setOnClickListener(new ClickListener() {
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
        // These settings match the other sign popups, so outside touches and the back key dismiss
        // this window.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.popupwindowAnim);
        this.setOutsideTouchable(true);
        this.update();
    }

}
