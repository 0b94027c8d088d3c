/*
 * Builds a centered loading dialog that the back key cannot dismiss. Its dismissal callback is
 * held in a static field shared by every instance, and a dismiss listener forwards to whichever
 * callback is current at the time of dismissal.
 */
package com.ixnotia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.ixnotia.app.R;

public class LoadingDialog extends Dialog {

    /**
     * Static, so setting it through any dialog changes what every attached listener calls.
     */
    private static DismissCallback dismissCallback;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface DismissCallback{
        void onDismiss();
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        LoadingDialog instance = new LoadingDialog(context, R.style.dialog);
        instance.setContentView(R.layout.layout_loading_dialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Only a dismiss() call from code closes the dialog.
        instance.setCancelable(false);

        // The listener is attached here if a callback was set before this dialog was created, and
        // by setDismissCallback otherwise. Once
        // attached, it calls whichever callback is current at dismissal.
        if (dismissCallback != null){
            instance.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissCallback.onDismiss();
                }
            });
        }
        return instance;
    }

    /**
     * Replaces any dismiss listener createLoadingDialog attached, and null-checks the shared
     * callback when the dialog closes.
     */
    public void setDismissCallback(DismissCallback dismissCallback) {
        LoadingDialog.dismissCallback = dismissCallback;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (LoadingDialog.dismissCallback != null) {
                    LoadingDialog.dismissCallback.onDismiss();
                }
            }
        });
    }

}
