/*
 * Checks whether one fixed external app is installed and opens a named activity in it, passing a
 * phone number and a name as extras. Calling isAppInstalled first avoids the
 * ActivityNotFoundException that startActivity throws when the target component is absent.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AppJumpUtil {
    public static final String PACKAGE_NAME = "io.dcloud.hbuilder.LitigationCloudPlatform";
    public static final String CLASS_NAME = "io.dcloud.PandoraEntry";

    /**
     * 判断app是否安装
     *
     * @param context 上下文
     */
    public static boolean isAppInstalled(Context context) {
        PackageManager manager = context.getPackageManager();

        try {
            // Called only for its exception: an absent package throws NameNotFoundException, which
            // becomes false.
            manager.getPackageInfo(PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 跳转到目标应用
     *
     * @param context   上下文
     * @param userphone 手机号码
     * @param username  姓名
     */
    public static void JumpToActivity(Context context, String userphone, String username) {
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, CLASS_NAME);
        intent.putExtra("userphone", userphone);//传递手机号码
        intent.putExtra("username", username);//传递姓名
        context.startActivity(intent);
    }
}
