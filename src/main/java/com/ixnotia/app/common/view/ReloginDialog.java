/*
 * Factory for a dialog that asks the user to log in again. Creating it reports a profile sign-off
 * to the analytics agent and clears the user session at once, before the dialog is shown. One
 * button exits the app through ActivityStack. The other finishes all activities and opens the
 * login screen. The back key cannot close the dialog.
 */
package com.ixnotia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.LoginActivity;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.UserSession;

public class ReloginDialog extends Dialog {

    public ReloginDialog(Context context) {
        super(context);
    }

    public ReloginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static ReloginDialog createReloginDialog(final Context context){
        // These side effects happen even if the returned dialog is never shown.
        com.umeng.analytics.MobclickAgent.onProfileSignOff();
        UserSession.getInstance().clear();
        final ReloginDialog instance = new ReloginDialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_relogin_dialog, null);
        TextView exit = view.findViewById(R.id.exit);
        TextView tologin = view.findViewById(R.id.tologin);

        exit.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                ActivityStack.getInstance().exitApp(context);
                instance.dismiss();
            }
        });

        tologin.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                //重新登录 跳转至登录页
                ActivityStack.getInstance().finishAll();
                Intent intent = new Intent(context, LoginActivity.class);
                // Starts from the context passed to the factory, which stays in use after
                // finishAll.
                context.startActivity(intent);
                instance.dismiss();
            }
        });

        instance.setContentView(view);
        instance.setCancelable(false);
        return instance;
    }

}
