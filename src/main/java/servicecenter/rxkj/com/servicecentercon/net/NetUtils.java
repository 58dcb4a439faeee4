/*
 * One shared instance sends every request. get and post build the URL from the NetType's base
 * address plus a path, then encode params as UTF-8 form pairs. request runs the call on a daemon
 * thread from a cached pool. A 200 answer's body is read as UTF-8 and posted to the main-thread
 * handler for onSuccess; any other status or exception is posted to onError. getFromUrl skips the
 * base address. Nothing is cancelled or retried.
 */
package servicecenter.rxkj.com.servicecentercon.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;

/**
 * HTTP requests to the app's back-end on a background thread; the callback runs on the main
 * thread: onSuccess(body) for HTTP 200, onError otherwise (also when the server can't be reached).
 */
public class NetUtils {
    private static NetUtils netUtils;
    /**
     * Bound to the main looper so callbacks can touch views whatever thread the request ran on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The cached pool makes a thread for each concurrent request and reuses idle ones; daemon
     * threads don't keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "NetUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private NetUtils() {
    }

    /**
     * synchronized so two first callers can't create two instances; the context is not kept.
     */
    public static synchronized NetUtils getInstance(Context context) {
        if (netUtils == null) {
            netUtils = new NetUtils();
        }
        return netUtils;
    }

    public void get(NetType type, String path, Map<String, Object> params, NetCallBack callBack) {
        // For example, the banner type with path "x" yields banner_url + "x".
        String url = baseUrl(type) + path;
        String query = encode(params);
        if (!query.isEmpty()) {
            // Uses & when the path already has a query, so "a?x=1" plus "q=2" becomes "a?x=1&q=2".
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        request(url, null, callBack);
    }

    public void post(NetType type, String path, Map headers, Map<String, Object> params, NetCallBack callBack) {
        // encode(null) returns "", which is not null, so a POST is still made, with an empty body.
        request(baseUrl(type) + path, encode(params), callBack);
    }

    public void getFromUrl(String absoluteUrl, NetCallBack callBack) {
        request(absoluteUrl, null, callBack);
    }

    private static String baseUrl(NetType type) {
        // Every type other than banner uses BaseUrl.
        return type == NetType.banner ? NetConstant.banner_url : NetConstant.BaseUrl;
    }

    private static String encode(Map<String, Object> params) {
        // Null params give "", so get adds no "?" and post sends an empty body.
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Key and value are each URL-encoded, so {name:"a b", n:1} gives name=a+b&n=1 in
                // the map's iteration order; a null value becomes the text "null".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this is not expected.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * GET when form is null, else POST of the form body.
     */
    private void request(final String url, final String form, final NetCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Allows 10 s to connect and 20 s for each read; a timeout throws and reaches
                    // onError.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    if (form != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // The body must be written before getResponseCode, which is the call that
                        // sends the request.
                        OutputStream out = conn.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    // Only 200 counts as success; a 201 or 204 also goes to onError.
                    if (status != HttpURLConnection.HTTP_OK) {
                        conn.disconnect();
                        // Thrown rather than calling onError directly, so every failure takes the
                        // single path through the catch below.
                        throw new IOException("HTTP " + status + " " + url);
                    }
                    final String body = read(conn.getInputStream());
                    conn.disconnect();
                    // onSuccess runs on the main thread only after this worker has read the whole
                    // body.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    // e is final so the posted Runnable can capture it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(e);
                        }
                    });
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at end of stream; each pass copies the n bytes read, at most 4096.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decodes the whole body at once, so a multi-byte UTF-8 character split across chunks is
        // not broken.
        return out.toString("UTF-8");
    }
}
