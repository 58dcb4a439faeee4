/* Stand-in for the push client (cn.jpush.android.api.JPushInterface): written for this project; not the real library.
 * No push cloud: init does nothing, setAlias keeps the alias so a run can read it (getAlias()).
 * A run delivers pushes as cn.jpush.android.intent.* broadcasts to the app's receiver. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
