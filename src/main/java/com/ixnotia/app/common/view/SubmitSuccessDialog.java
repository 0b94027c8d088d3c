/*
 * The dialog can't be cancelled by the back key. Its confirm button dismisses it, and the dismiss
 * listener then closes the activity it was created with: finishWithAnimation for a BaseActivity,
 * finish for any other Activity. With a context that isn't an Activity, nothing is closed.
 */
package com.ixnotia.app.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.listener.ClickListener;

/**
 * 提交成功的提示框：点"确定"关闭；关闭时一并关掉提交的页面（context 为 Activity 时）。
 */
public class SubmitSuccessDialog extends Dialog {

    public SubmitSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static SubmitSuccessDialog create(final Context context) {
        final SubmitSuccessDialog dialog = new SubmitSuccessDialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_submit_success, null);
        TextView confirm = view.findViewById(R.id.submit_success_confirm);
        confirm.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
            }
        });
        // Any dismiss closes the activity, not only the confirm tap; a dismiss called from code
        // does the same.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).finishWithAnimation();
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        return dialog;
    }
}
