/*
 * Wraps one shared Gson that parses server JSON into the project's generic envelope classes; each
 * method pairs an envelope type with the caller's payload class. getInstance creates the instance
 * lazily under a class lock.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import servicecenter.rxkj.com.servicecentercon.base.BaseArrayBean;
import servicecenter.rxkj.com.servicecentercon.base.BaseBean;
import servicecenter.rxkj.com.servicecentercon.base.BaseListArrayBean;
import servicecenter.rxkj.com.servicecentercon.base.ParameterizedTypeImpl;
import servicecenter.rxkj.com.servicecentercon.base.ThirdBaseArrayBean;
import servicecenter.rxkj.com.servicecentercon.base.ThirdBaseBean;

public class JsonUtils {
    public Gson gson;

    private static JsonUtils jsonUtils;

    private JsonUtils() {
        gson = new Gson();
    }

    public static JsonUtils getInstance() {
        if (jsonUtils == null) {
            synchronized (JsonUtils.class) {
                if (jsonUtils == null) {
                    jsonUtils = new JsonUtils();
                }
            }
        }
        return jsonUtils;
    }


    public <T> BaseBean<T> fromJsonObject(String reader, Class<T> clazz) {
        // Gson gets a parameterized Type built from BaseBean and clazz, not the raw class. So in
        // fromJsonObject(json, User.class) the field holding T is parsed as User rather than a
        // generic map, and the other methods do the same with their own envelopes.
        Type type = new ParameterizedTypeImpl(BaseBean.class, new Class[]{clazz});
        return gson.fromJson(reader, type);
    }

    public <T> BaseArrayBean<T> fromJsonArray(String reader, Class<T> clazz) {

        Type type = new ParameterizedTypeImpl(BaseArrayBean.class, new Class[]{clazz});

        return gson.fromJson(reader, type);

    }


    public <T> BaseListArrayBean<T> fromJsonListArray(String reader, Class<T> clazz) {

        Type type = new ParameterizedTypeImpl(BaseListArrayBean.class, new Class[]{clazz});

        return gson.fromJson(reader, type);
    }

    public <T> ThirdBaseArrayBean<T> fromThirdJsonArray(String reader, Class<T> clazz) {


        Type type = new ParameterizedTypeImpl(ThirdBaseArrayBean.class, new Class[]{clazz});
        return gson.fromJson(reader, type);
    }

    public <T> ThirdBaseBean<T> fromThirdJsonObject(String reader, Class<T> clazz) {

        Type type = new ParameterizedTypeImpl(ThirdBaseBean.class, new Class[]{clazz});
        return gson.fromJson(reader, type);
    }
}
