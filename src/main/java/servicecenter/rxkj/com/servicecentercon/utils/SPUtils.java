/*
 * Reads and writes plain strings in the private preferences file "sp_config"; each instance opens
 * that same file.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 普通字符串存储
 */
public class SPUtils {
    private SharedPreferences sp;

    public SPUtils(Context context) {
        sp = context.getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives "" rather than null, so an unset key reads the same as one stored as
        // empty.
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes to disk synchronously before returning.
        sp.edit().putString(key, value).commit();
    }
}
