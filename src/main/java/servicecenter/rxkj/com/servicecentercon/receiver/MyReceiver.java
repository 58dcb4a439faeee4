/*
 * Handles JPush broadcasts by dispatching on the intent action. It logs registration and
 * notification IDs, turns pass-through messages into a local system notification, and may reopen
 * the app when a notification is tapped. setTopApp uses getPlanId to read a planid from the JSON
 * extras and uses App's activity count to decide whether to launch ActionActivity.
 */
package servicecenter.rxkj.com.servicecentercon.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.view.action.ActionActivity;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception in the branches below is caught and dropped, so the broadcast finishes
        // without crashing; a null bundle where an action expects extras is one such case.
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
                //这里的消息是通过透传的方式进行传递，透传的消息是没有声音和通知
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Tapping a notification may relaunch the app; see setTopApp for when it does.
                setTopApp(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                //富媒体回调不做处理

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds one line per bundle key. The notification ID is read as an int and the connection
     * change as a boolean. The JSON extras are expanded into one line per inner key, and every
     * other value is printed through its toString. Empty extras are skipped, and malformed extras
     * JSON adds nothing for that key.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    //从附加字段中取出planid
    private static String getPlanId(Bundle bundle) {
        // Scans the keys for the extras entry, parses it as JSON and keeps its planid value. It
        // returns null when the extras are absent, empty or malformed, or have no planid. For
        // example, extras {"planid":"7"} give "7".
        String planid = null;
        for (String s : bundle.keySet()) {
            if (s.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        if ("planid".equals(myKey)) {
                            planid = json.optString(myKey);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            }
        }
        return planid;
    }

    /**
     * 透传消息没有通知只能在程序中通过弹出dialog或者发送广播的方式进行展现处理
     *
     * @param context
     * @param bundle
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // Every custom message is posted under the fixed ID 888, so a newer message replaces the
        // one still shown instead of adding another.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder build = new Notification.Builder(context);
        build.setSmallIcon(R.mipmap.applogo);
        build.setTicker("新消息");
        build.setWhen(System.currentTimeMillis());
        build.setContentTitle("新消息");
        build.setContentText(bundle.getString("cn.jpush.android.MESSAGE"));
        build.setDefaults(Notification.DEFAULT_ALL);
        build.setAutoCancel(true);// 打开程序后图标消失
        Notification notification = build.build();
        // Assigning flags overwrites what the builder set. The notification still dismisses when
        // tapped, and FLAG_NO_CLEAR keeps it from being removed when all notifications are
        // cleared.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
        notificationManager.notify(888, notification);
    }


    public static void setTopApp(Context context, Bundle bundle) {
        // The app is relaunched only when the tapped notification has no planid and App counts
        // zero activities. With a planid, or with any activity alive, nothing is started. For
        // example, planid "5" with the app closed starts nothing.
        String planId = getPlanId(bundle);
        Log.e(TAG, "planId===================" + planId);
        if (TextUtils.isEmpty(planId) && App.getInstance().getActivityCount() == 0) {
            Intent intent = new Intent(context, ActionActivity.class);
            // The push extras are forwarded, so ActionActivity receives the same keys the
            // broadcast carried.
            intent.putExtras(bundle);
            // NEW_TASK is needed to start an activity from a receiver context, which has no task
            // of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

    }

    /**
     * 判断程序在后台还是前台(备用不用)
     *
     * @param context
     * @return
     */
    public static boolean isBackground(final Context context) {
        // Finds this app's process by package name and returns true only for
        // IMPORTANCE_BACKGROUND. Any other importance, or no matching process, gives false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    return true;
                } else {
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }


}
