/*
 * Builds a themed hint dialog asking the user to enable the permissions the app needs. Confirm
 * dismisses the dialog and opens the system's details settings page for this app. Cancel only
 * dismisses it. createDialog returns the dialog without showing it, so callers must call show()
 * themselves.
 */
package com.ixnotia.app.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;

public class PermissionDialog extends Dialog {
    public PermissionDialog(Context context) {
        super(context);
    }

    public PermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each call builds a new dialog; each button handler dismisses its own dialog.
     */
    public static PermissionDialog createDialog(final Context context) {
        // Both click handlers capture this final reference so each can dismiss its own dialog.
        final PermissionDialog instance = new PermissionDialog(context, R.style.dialog);
        // Inflated with no parent because setContentView below attaches the view to the dialog.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);

        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView content = view.findViewById(R.id.content);
        TextView title = view.findViewById(R.id.title);
        title.setText(context.getString(R.string.hint));
        // The message asks the user to enable the needed permissions under permission management
        // so that some features keep working.
        content.setText("请在“权限管理”中   开启应用所需权限，以免部分功能将无法使用！");
        confirm.setText("去开启");
        cancel.setText("取消");

        confirm.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissed before leaving the app, so the dialog is not still showing when the
                // user returns.
                instance.dismiss();
                openAppSettings(context);
            }
        });

        cancel.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                instance.dismiss();
            }
        });

        instance.setContentView(view);
        // Lets the back key close the dialog as well as the cancel button.
        instance.setCancelable(true);

        return instance;
    }

    private static void openAppSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI picks this app's page, e.g. "package:com.ixnotia.app".
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
