/* Stand-in for the push client (cn.jpush.android.api.JPushInterface): written for this project; not the real library.
 * No push cloud: init registers the device (a run can read the id, getRegistrationID), setAlias keeps the alias
 * so a run can read it (getAlias()). A run delivers pushes as cn.jpush.android.intent.* broadcasts to the app's receiver. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {

    private static String alias;

    public static void init(Context context) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putString("registration_id", UUID.randomUUID().toString()).commit();
    }

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("registration_id", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
