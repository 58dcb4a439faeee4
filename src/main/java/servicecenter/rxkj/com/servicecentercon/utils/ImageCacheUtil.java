/*
 * Loads bitmaps by URL through three tiers: an in-memory LruCache, JPEG files in the app cache
 * directory, and an HTTP download on a five-thread pool. getBitmap tries memory first, then disk.
 * Otherwise it blocks until the download task ends; that task has written the image to disk and
 * memory, so the second memory lookup returns it. A disk hit is copied into memory, so later calls
 * skip the file read. One shared instance comes from getImageCacheUtil.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片工具类
 */
public class ImageCacheUtil {
    public static final int SUCCESS = 100;
    public static final int FAILED = 200;
    private static ImageCacheUtil imageCacheUtil;
    private static final String tag = "ImageCacheUtil";
    private LruCache<String, Bitmap> lruCache;
    private File cacheDir;
    private ImageCacheUtil(Context context) {
        cacheDir = context.getCacheDir();
        // The budget is one eighth of the heap limit in bytes, which matches the byte units of
        // sizeOf. With a 256 MB limit the cache holds 32 MB, about eight 1000×1000 ARGB_8888
        // bitmaps of 4,000,000 bytes each.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8L);
        lruCache = new LruCache<String, Bitmap>(cacheSize) {
            /**
             * @return Bitmap的占用内存
             */
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * 单例的实现
     */
    public static ImageCacheUtil getImageCacheUtil(Context context) {

        // The first caller's context fixes cacheDir, and later calls get that same instance
        // whatever context they pass.
        if (imageCacheUtil == null) {
            imageCacheUtil = new ImageCacheUtil(context);
        }
        return imageCacheUtil;
    }

    private Bitmap bitmap;

    /**
     * 显示图片的方法
     */
    public Bitmap getBitmap(String imgUrl) {

        bitmap = lruCache.get(imgUrl);

        Log.i(tag, imgUrl);

        if (bitmap != null) {
            Log.i(tag, "从内存中取得的图片");
            return bitmap;
        } else {
            bitmap = getBitmapFromFile(imgUrl);
            if (bitmap != null) {
                Log.i(tag, "从文件中取得的图片");
                return bitmap;
            } else {
                getBitmapFromNet(imgUrl);
                Log.i(tag, "从网络中取得的图片");
                // This is null when the download failed or got a non-200 code, because the task
                // then puts nothing in the cache.
                return lruCache.get(imgUrl);
            }
        }
    }
    /**
     * Built with the no-argument constructor, so it delivers messages to the looper of the thread
     * that creates the instance. It only stores the latest downloaded bitmap, or null, in the
     * shared field.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SUCCESS:
                    bitmap = (Bitmap) msg.obj;
                    break;
                case FAILED:
                    bitmap = null;
                    break;
            }
        }
    };

    private void getBitmapFromNet(String imgUrl) {

        try {
            // get() waits for the task, so the download, the file write and the cache insert are
            // all done before getBitmap reads the cache again. Exceptions inside run are caught
            // there, not here.
            newFixedThreadPool.submit(new DownLoadImageRunnable(imgUrl)).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class DownLoadImageRunnable implements Runnable {
        private HttpURLConnection connection;
        private String imgUrl;

        public DownLoadImageRunnable(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public void run() {
            try {
                URL url = new URL(imgUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    Message msg = Message.obtain();
                    msg.obj = bitmap;
                    msg.what = SUCCESS;
                    handler.sendMessage(msg);
                    // The image is written to disk before the memory insert, so it outlives
                    // eviction from memory and process restarts.
                    writeToFile(imgUrl, bitmap);
                    Log.i(tag, "将图片存入文件成功！");
                    lruCache.put(imgUrl, bitmap);
                    Log.i(tag, "将图片存入内存成功！");
                } else {
                    handler.obtainMessage(FAILED).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(FAILED).sendToTarget();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(5);

    public void writeToFile(String imgUrl, Bitmap bitmap) {

        try {
            // The file name is the MD5 encoding of the URL minus its first ten characters.
            // getBitmapFromFile builds the same name, so both must change together.
            String fileName = MD5Encoder.encode(imgUrl).substring(10);
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(new File(cacheDir, fileName)));
            // Saved as quality-100 JPEG, so any transparency in the source is lost on disk.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap getBitmapFromFile(String imgUrl) {

        String fileName = null;
        try {
            fileName = MD5Encoder.encode(imgUrl).substring(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());

            if (imgUrl != null && bitmap != null) {
                lruCache.put(imgUrl, bitmap);
                Log.i(tag, "文件中存入内存");
            }
            return bitmap;
        } else {
            return null;
        }

    }
}
