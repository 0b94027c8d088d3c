/*
 * Listens for push SDK broadcasts, logs each one with its extras flattened by bundleToString, and
 * branches on the action string. Only the custom-message action does more than log. For it,
 * sendMessageBroadcast re-sends the message text and its JSON extras as the app's own
 * "com.ixnotia.MESSAGE_RECEIVED_ACTION" broadcast, which the other receiver in this package
 * handles. Registration, notification, open, rich-push and connection actions are only logged.
 */
package com.ixnotia.app.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixnotia.app.common.utils.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush用BroadcastReceiver
 */

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Extras are logged before dispatch, for every action including unhandled ones.
        Logger.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            sendMessageBroadcast(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Read as an int because the SDK stores this id as one; getString would return null
            // for it.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Logger.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.debug(TAG, "[MyReceiver] 用户点击打开了通知");
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.error(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }

    }

    /**
     * 发送消息到message_receiver
     *
     * @param context
     * @param bundle
     */
    private void sendMessageBroadcast(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Restricting the broadcast to this app's package means only this app's receivers get the
        // forwarded message.
        Intent msgIntent = new Intent("com.ixnotia.MESSAGE_RECEIVED_ACTION");
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra("message", message);
        // Extras are forwarded only if they parse into a JSON object with at least one key. "{}"
        // or malformed text is dropped, and the receiving side then skips the message, since it
        // acts only on non-empty extras.
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (null != extraJson && extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {

            }

        }
        context.sendBroadcast(msgIntent);
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // These two keys hold an int and a boolean, so they are read with typed getters
            // instead of getString.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra string is noted in the log and left out of the result.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Logger.info(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each JSON key becomes its own line; e.g. {"type":"8"} yields
                        // "key:cn.jpush.android.EXTRA, value: [type - 8]".
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure logs an error and drops only this key's lines; the loop goes
                    // on with the other keys.
                    Logger.error(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
