/* Stand-in for the phone-key SDK's engine (cn.trust.mobile.key.sdk.api.MoKeyEngine): written for this project; not the real library.
 * No key server. The device's key store is the SharedPreferences file "mokey": boolean "reset_" + keyId marks a
 * key that must be reset first. doUserLogin's token is keyId:qrData:md5hex(keyId:qrData:mokey), which the
 * stand-in back-end checks. Results come on the main looper. */
package cn.trust.mobile.key.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.trust.mobile.key.sdk.api.Interface.OnActivateResult;
import cn.trust.mobile.key.sdk.api.Interface.OnUserLoginResult;
import cn.trust.mobile.key.sdk.api.Interface.OnUserResetResult;
import cn.trust.mobile.key.sdk.entity.Configs;

public class MoKeyEngine {

    private static final int OK = 0;
    private static final int ERR_PARAM = 160001;
    private static final int ERR_NEED_RESET = 160105;

    private final SharedPreferences keyStore;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MoKeyEngine(Context context, Configs configs) {
        keyStore = context.getSharedPreferences("mokey", Context.MODE_PRIVATE);
    }

    public void activateMoKey(String keyId, final OnActivateResult callback) {
        final int errorCode = TextUtils.isEmpty(keyId) ? ERR_PARAM : OK;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onActivateResult(errorCode);
            }
        });
    }

    public void doUserLogin(String keyId, String qrData, final OnUserLoginResult callback) {
        final int errorCode;
        final String accToken;
        if (TextUtils.isEmpty(keyId) || TextUtils.isEmpty(qrData)) {
            errorCode = ERR_PARAM;
            accToken = null;
        } else if (keyStore.getBoolean("reset_" + keyId, false)) {
            errorCode = ERR_NEED_RESET;
            accToken = null;
        } else {
            errorCode = OK;
            accToken = keyId + ":" + qrData + ":" + md5hex(keyId + ":" + qrData + ":mokey");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUserLoginResult(errorCode, accToken);
            }
        });
    }

    public void doUserReset(String keyId, String qrData, final OnUserResetResult callback) {
        final int errorCode;
        if (TextUtils.isEmpty(keyId) || TextUtils.isEmpty(qrData)) {
            errorCode = ERR_PARAM;
        } else {
            keyStore.edit().remove("reset_" + keyId).commit();
            errorCode = OK;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUserResetResult(errorCode);
            }
        });
    }

    public String getErrMsg(int errorCode) {
        switch (errorCode) {
            case OK:
                return "成功";
            case ERR_PARAM:
                return "参数不能为空";
            case ERR_NEED_RESET:
                return "密钥需要重置";
            default:
                return "未知错误";
        }
    }

    private static String md5hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
