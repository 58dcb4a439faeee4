/*
 * Checks whether the app may post notifications and opens the system page where the user can
 * change that. The check goes through NotificationManagerCompat, so it works the same on every
 * supported Android version.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public class NotifyUtils {

    public static boolean isNotifyPermissionOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置
     */
    public static void openNotifyPermissionSetting(Context context) {
        Intent intent;
        // From API 26 there is a page just for an app's notification settings, chosen by the
        // package extra. Older versions fall back to the app details page, addressed by a
        // "package:<name>" URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }
}
