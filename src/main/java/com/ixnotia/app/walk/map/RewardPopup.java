/*
 * A full-screen focusable popup that shows one amount formatted to two decimals and closes from
 * its confirm button.
 */
package com.ixnotia.app.walk.map;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.NumberFormatter;

/**
 * 领到宝藏后的奖励弹窗：显示领到的红包金额（元，两位小数），点“收下”关闭。
 */
public class RewardPopup extends PopupWindow {

    public RewardPopup(Context context, Double amount) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_walk_reward, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView amountView = getContentView().findViewById(R.id.walk_reward_amount);
        // A null amount is shown as 0.
        amountView.setText(NumberFormatter.formatScaled(2, amount == null ? 0 : amount));
        getContentView().findViewById(R.id.walk_reward_confirm).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        // An ARGB value: black with 0x99 alpha, which dims whatever is behind the full-screen
        // popup.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
    }
}
