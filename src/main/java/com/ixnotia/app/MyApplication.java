/*
 * Sets up app-wide services when the process starts: the user session, chat, sharing and Umeng
 * analytics. It also caches the screen size, density and a device id in static fields that other
 * code can read. attachBaseContext installs MultiDex before onCreate runs. setupPush is called
 * separately with a user id. It starts JPush, sets that id as the alias and registers broadcast
 * receivers for MESSAGE_RECEIVED_ACTION.
 */
package com.ixnotia.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.ixnotia.app.auth.model.AuthModel;
import com.ixnotia.app.common.model.DeviceInfo;
import com.ixnotia.app.common.utils.DeviceUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.im.chat.ChatManager;
import com.ixnotia.app.message.receiver.CorrespondedReceiver;
import com.ixnotia.app.message.receiver.JPushReceiver;
import com.ixnotia.app.share.helper.ShareHelper;
import com.umeng.analytics.MobclickAgent;

public class MyApplication extends Application {


    private static MyApplication instance;
    private JPushReceiver jPushReceiver;
    private CorrespondedReceiver correspondedReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.ixnotia.MESSAGE_RECEIVED_ACTION";

    public static AuthModel authModel;
    public static DeviceInfo deviceInfo;
    public static int screenWidth;
    public static int screenHeight;
    public static int screenDensityDpi;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that UserSession and ChatManager, on the next lines, receive this
        // non-null object.
        instance = (MyApplication) getApplicationContext();

        UserSession.init(instance);

        ChatManager.initInstance(instance);

        ShareHelper.initSdk(getApplicationContext());

        initUmeng();

        initOptional();

        // Stored statically in pixels and dpi, so other code can read them without a Context.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensityDpi = displayMetrics.densityDpi;

        deviceInfo = new DeviceInfo();
        // The id and the IMEI are both set from the same DeviceUtils.getDeviceId result.
        deviceInfo.setId(DeviceUtils.getDeviceId(this));
        deviceInfo.setImei(DeviceUtils.getDeviceId(this));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so that classes in secondary dex files can load before
        // onCreate and the SDK setup it performs.
        MultiDex.install(base);
    }

    /**
     * Returns the object assigned in onCreate once the application has started.
     */
    public static MyApplication getInstance() {
        if (null == instance) {
            synchronized (MyApplication.class) {
                if (null == instance) {
                    instance = new MyApplication();
                }
            }
        }
        return instance;
    }

    public void setupPush(int userId) {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        // The alias is the user id as text, e.g. 42 becomes "42"; the same int is passed as the
        // call's sequence number.
        JPushInterface.setAlias(getApplicationContext(), userId, userId + "");
        JPushInterface.resumePush(getApplicationContext());
        jPushReceiver = new JPushReceiver();
        IntentFilter filter = new IntentFilter();
        // A high priority lets this receiver come before lower-priority receivers of an ordered
        // broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(jPushReceiver, filter);
        // On API 26 and later, CorrespondedReceiver is also registered for the same action with
        // the same filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            correspondedReceiver = new CorrespondedReceiver();
            filter.addAction(MESSAGE_RECEIVED_ACTION);
            registerReceiver(correspondedReceiver, filter);
        }

    }

    public void initUmeng() {
        com.umeng.commonsdk.UMConfigure.init(getApplicationContext(), 1,
                null);
        // Selects Umeng's normal scenario type for MobclickAgent analytics.
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public void initOptional() {
    }


}
