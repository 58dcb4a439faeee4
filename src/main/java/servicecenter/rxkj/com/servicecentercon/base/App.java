/*
 * Keeps a static reference to the application for code that has no Context, and counts how many
 * activities are started. At launch it starts the push service only when the "Select" preference
 * is non-empty. getInstance and getContext return null until onCreate has run. getMD5 is a
 * standalone hash helper.
 */
package servicecenter.rxkj.com.servicecentercon.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.jpush.android.api.JPushInterface;
import servicecenter.rxkj.com.servicecentercon.utils.SPUtils;

public class App extends Application {
    public static App mApplication;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it equals started minus
     * stopped activities; 0 means none is started.
     */
    private int activityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run later in onCreate can already use getContext.
        mApplication = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When one activity opens another, the new one is started before the old one is
                // stopped, so the count goes 1, 2, 1 and does not reach 0 during the switch.
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        //用户同意过隐私政策才初始化
        if (!TextUtils.isEmpty(new SPUtils(this).getString("Select"))) {
            // Skipped while the preference is empty; push then stays uninitialised unless iniData
            // is called later.
            iniData();
        }
    }

    /**
     * 需要用户同意后才初始化的内容（推送）
     */
    public void iniData() {
        JPushInterface.init(this);
    }

    public static App getInstance() {
        return mApplication;
    }

    public static Context getContext() {
        return mApplication;
    }

    /**
     * 当前处于前台（已 start）的 activity 数
     */
    public int getActivityCount() {
        return activityCount;
    }

    /**
     * MD5，小写十六进制
     */
    public static String getMD5(String str) {
        try {
            // The hash of the UTF-8 bytes is 16 bytes long, so the result is always 32 hex
            // characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff maps a negative byte into 0 to 255, so byte -1 gives "ff"; %02x pads
                // small values, so 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms must support both MD5 and UTF-8, so these are not expected; they are
            // wrapped unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
