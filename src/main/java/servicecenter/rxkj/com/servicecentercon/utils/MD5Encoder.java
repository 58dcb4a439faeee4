/*
 * Hashes a string by passing it straight to App.getMD5 and returning that result unchanged.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import servicecenter.rxkj.com.servicecentercon.base.App;

/**
 * MD5，十六进制
 */
public class MD5Encoder {

    public static String encode(String string) throws Exception {
        return App.getMD5(string);
    }
}
