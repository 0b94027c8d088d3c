/*
 * Turns the app's internal push broadcast into a system notification or an in-app action.
 * onReceive creates the notification channel and a fresh builder, reads the type and token out of
 * the JSON extras, and hands them to handlePushMessage. handlePushMessage picks a target activity,
 * bundle and notification id, depending on whether the home screen is on the activity stack.
 * showNotification then posts through the manager and builder that onReceive stored in fields, so
 * it has to run after onReceive on the same instance. The receiver also subscribes itself to
 * EventBus, so a later event can cancel a posted notification by its id.
 */
package com.ixnotia.app.message.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.WelcomeActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.Logger;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.message.activity.MessageCenterActivity;
import com.ixnotia.app.rank.activity.RankListActivity;
import com.ixnotia.app.riding.activity.RidingActivity;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;
import com.ixnotia.app.wallet.activity.TradeDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */

public class CorrespondedReceiver extends BroadcastReceiver {

    /**
     * Rebuilt on each onReceive, so options set for one message don't carry over to the next;
     * showNotification reads it.
     */
    NotificationCompat.Builder notificationBuilder;
    /**
     * Null until onReceive first runs; cancelNotification checks for that before cancelling.
     */
    NotificationManager notificationManager;

    /**
     * Set by handlePushMessage and read by showNotification. Posting with an id that is already
     * shown replaces that notification, so types 1 and 2 (both 101010) appear as one entry.
     */
    int notificationId;

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void onReceive(Context context, Intent intent) {
        // Registers this instance only once, so cancelNotification can receive cancel events after
        // the first broadcast.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating the channel "zd" again on each broadcast is
        // accepted, and the builder below posts to that same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("zd",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(context.getResources().getColor(R.color.app_main_color));
            //设置是否显示角标
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationBuilder = new NotificationCompat.Builder(context, "zd");
        if ("com.ixnotia.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            String extras = intent.getStringExtra("extras");
            Logger.info("zd", "message:======" + message + ";;;;extras:=======" + extras);
            JSONObject extraJson;
            // Defaults used when extras lack these keys or fail to parse: type 0 falls to the
            // default branch, and an empty stored token is handled before any comparison with this
            // one.
            int type = 0;
            String token = "";
            if (!TextUtils.isEmpty(extras)) {
                try {
                    extraJson = new JSONObject(extras);
                    if (extraJson.has("type"))
                        type = Integer.parseInt(extraJson.getString("type"));
                    if (extraJson.has("token")) {
                        token = extraJson.getString("token");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Still called after a JSON error, with whatever values were read before it;
                // nothing is handled at all when extras are empty.
                handlePushMessage(message, type, context, token);
            }

        }
    }

    /**
     * 处理各种推送信息
     *
     * @param message 推送的内容
     * @param type    推送的类型
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void handlePushMessage(String message, int type, Context context, String riderToken) {
        Intent intent = null;
        Bundle pushBundle = new Bundle();
        // Without the home screen on the stack, every type opens WelcomeActivity with pushType set
        // to the raw type; e.g. type 3 gives pushType 3 and id 202020. Nothing is shown unless the
        // second account entry is non-empty.
        if (!ActivityStack.getInstance().containsActivity(HomeActivity.class)) {
            intent = createIntent(context, WelcomeActivity.class);
            pushBundle = createPushBundle(type);
            notificationId = getNotificationId(type);
            if (!TextUtils.isEmpty(UserSession.getInstance().getAccount()[1])) {
                // A remote-login push is dropped here when no token is stored or when the stored
                // token equals the pushed one.
                if (type == 99) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())
                            || UserSession.getInstance().getToken().equals(riderToken))
                        return;
                }
                showNotification(context, intent, pushBundle, message);
            }
            return;
        }
        // With the home screen present, the type chooses both the notification id and the target;
        // types 5 to 7 and unknown types get an Intent with no component.
        switch (type) {
            case 1:
            case 2:
                notificationId = 101010;
                intent = createIntent(context, TradeDetailsActivity.class);
                break;
            case 3:
            case 4:
                notificationId = 202020;
                intent = createIntent(context, MyRidingCouponActivity.class);
                break;
            case 5:
                notificationId = 606060;
                intent = new Intent();
                break;
            case 6:
                notificationId = 707070;
                intent = new Intent();
                break;
            case 7:
                notificationId = 808080;
                intent = new Intent();
                break;
            case 8://消息中心
                notificationId = 909090;
                intent = createIntent(context, MessageCenterActivity.class);
                // Here pushType carries the notification id 909090, not the type 8, unlike the
                // WelcomeActivity path.
                pushBundle = createPushBundle(notificationId);
                break;
            case 80://消息中心
                notificationId = 505050;
                intent = createIntent(context, MessageCenterActivity.class);
                pushBundle = createPushBundle(notificationId);
                // Tells live subscribers to refresh the message button before the notification is
                // posted.
                EventBus.getDefault().post(new EventMessage("updateMessageButton", "1,1"));
                break;
            case 98://更新排名
                notificationId = 303030;
                intent = createIntent(context, RankListActivity.class);
                // Tells live subscribers to refresh the rank button before the notification is
                // posted.
                EventBus.getDefault().post(new EventMessage("updateRankButton", 1));
                break;
            case 99://登录异地提醒
                //如果骑行页面显示则不提示登录异地
                if (ActivityStack.getInstance().containsActivity(RidingActivity.class)) {
                    return;
                } else {
                    if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        if (!UserSession.getInstance().getToken().equals(riderToken)) {
                            notificationId = 404040;
                            showTipDialog();
                        }
                    }
                }
                return;
            default:
                // notificationId is not assigned here, so an unknown type posts under whatever id
                // the previous message on this instance set (0 on a fresh instance).
                intent = new Intent();
                break;
        }
        showNotification(context, intent, pushBundle, message);
    }

    private void showNotification(Context context, Intent intent, Bundle pushBundle, String message) {
        // The bundle rides on the intent so the opened activity can read pushType.
        intent.putExtras(pushBundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes intents to the same target share one
        // PendingIntent, and its extras are overwritten by the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSmallIcon(R.mipmap.notifi_icon);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.desk_logo));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setLights(context.getResources().getColor(R.color.app_main_color), 1000, 1000);
        notificationBuilder.build().flags = Notification.FLAG_SHOW_LIGHTS;
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        // 适配android5.0悬浮提醒
        if (Build.VERSION.SDK_INT >= 21) {
            notificationBuilder.setColor(context.getResources().getColor(R.color.app_main_color));
            notificationBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
            notificationBuilder.setFullScreenIntent(null, true);
        }
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        // Alternating off and on times in milliseconds: wait 0, vibrate 100, pause 200, vibrate
        // 300.
        notificationBuilder.setVibrate(new long[]{0, 100, 200, 300});
        // The "isReceiverPush" setting defaults to true; when it is false the builder is fully
        // configured but nothing is posted.
        if (PrefsUtils.getBoolean(context, "isReceiverPush", true)) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Mirrors the ids used in handlePushMessage's home-screen switch, so both paths group the same
     * types under the same id; unknown types map to 0.
     */
    private Integer getNotificationId(int type) {
        switch (type) {
            case 1:
            case 2:
                return 101010;
            case 3:
            case 4:
                return 202020;
            case 5:
                return 606060;
            case 6:
                return 707070;
            case 7:
                return 808080;
            case 8://消息中心
                return 909090;
            case 80://消息中心
                return 505050;
            case 98://更新排名
                return 303030;
            case 99://登录异地提醒
                return 404040;
            default:
                return 0;
        }

    }

    private Intent createIntent(Context context, Class clazz) {
        return new Intent(context, clazz);
    }

    /**
     * Stores its argument under "pushType"; callers pass either the raw type or a notification id.
     */
    private Bundle createPushBundle(int type) {
        Bundle pushBundle = new Bundle();
        pushBundle.putInt("pushType", type);
        return pushBundle;
    }


    /**
     * Runs on the main thread. It cancels the notification whose id is the event content, but only
     * for the "cancelNotifi" tag and only once onReceive has set the manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelNotification(EventMessage<Integer> message) {
        if (notificationManager != null && "cancelNotifi".equals(message.tag)) {
            notificationManager.cancel(message.content);
        }
    }

    /**
     * Attaches the dialog to whichever activity is currently on top of the stack.
     */
    private void showTipDialog() {
        ReloginDialog alertDialog = ReloginDialog.createReloginDialog(ActivityStack.getInstance().getCurrentActivity());
        alertDialog.show();
    }
}
