/*
 * Factory for a confirm/cancel dialog inflated from a layout. Title, content and button labels are
 * set only when non-empty, so the layout's own texts remain otherwise. Each button dismisses its
 * own dialog and then calls the shared static listener, which is read at click time, so
 * setCallback can be called after the dialog is created.
 */
package com.ixnotia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;

public class MessageDialog extends Dialog {

    /**
     * The callback is static. Each dialog's click handlers dismiss that dialog, and one
     * callback serves every dialog.
     */
    private static ConfirmListener callback;

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public static MessageDialog createMessageDialog(Context context, String title, String content,
                                                            String confirm, String cancel) {
        final MessageDialog instance = new MessageDialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);
        TextView confirmTv = view.findViewById(R.id.confirm);
        TextView cancelTv = view.findViewById(R.id.cancel);
        TextView contentTv = view.findViewById(R.id.content);
        TextView titleTv = view.findViewById(R.id.title);
        // A null or empty argument keeps the text defined in the layout.
        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            contentTv.setText(content);
        }
        if(!TextUtils.isEmpty(confirm)){
            confirmTv.setText(confirm);
        }
        if(!TextUtils.isEmpty(cancel)){
            cancelTv.setText(cancel);
        }

        confirmTv.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog.
                instance.dismiss();
                if(callback != null){
                    callback.onConfirm();
                }
            }
        });

        cancelTv.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                instance.dismiss();
                if(callback != null){
                    callback.onCancel();
                }
            }
        });

        instance.setContentView(view);
        // The back key can close the dialog, and neither onConfirm nor onCancel runs in that case.
        instance.setCancelable(true);
        return instance;
    }

    /**
     * Sets the static field, so it changes the listener for every message dialog, including ones
     * already shown.
     */
    public void setCallback(ConfirmListener callback) {
        MessageDialog.callback = callback;
    }

}
