/*
 * Reads the version name from the package manager through App.getContext, so App.onCreate must
 * have run first; it returns "" if the package is not found.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import servicecenter.rxkj.com.servicecentercon.base.App;

public class AppUtils {

    /**
     * 当前应用的版本名
     */
    public static String getAppVersionName() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
