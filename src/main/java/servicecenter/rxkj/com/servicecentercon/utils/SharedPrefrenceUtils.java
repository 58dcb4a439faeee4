/*
 * Stores any Serializable object under a key by Java-serializing it, Base64-encoding the bytes and
 * saving the text in the private preferences file "object_data". getObject reverses those steps.
 * Both methods print failures and never throw them.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以 Base64 文本在一个 SharedPreferences 文件里存取可序列化对象
 */
public class SharedPrefrenceUtils {
    private static final String FILE_NAME = "object_data";

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The object must be Serializable. Otherwise writeObject throws
            // NotSerializableException, an IOException, which is caught below, and nothing is
            // stored.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes the stream's buffered bytes into bos. toByteArray must come after
            // it, or the data would be incomplete.
            oos.close();
            // SharedPreferences holds only simple types, so the bytes are kept as Base64 text.
            String text = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            getSp(context).edit().putString(key, text).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 没有存过时为 null
     */
    public static Object getObject(Context context, String key) {
        String text = getSp(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
