/*
 * Checks that ImageCacheUtil serves a bitmap from memory first, then from a file in the cache
 * directory, and only then from the network. cacheFile() computes the name of the cache file for a
 * URL, and with small set it writes a 3x2 PNG there, so the returned width shows which layer
 * answered: 96 for the server's image, 3 for the planted file.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import servicecenter.rxkj.com.servicecentercon.Support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheUtilTest {
    @Rule
    public final Support.Running app = new Support.Running();

    private static File cacheFile(String url, boolean small) throws Exception {
        // The name is the MD5Encoder text with its first ten characters dropped; if the cache
        // names its files any other way, these file checks look at the wrong file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), MD5Encoder.encode(url).substring(10));
        if (small) {
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        return file;
    }

    @Test
    public void memoryThenFileThenNetwork() throws Exception {
        ImageCacheUtil cache = ImageCacheUtil.getImageCacheUtil(RuntimeEnvironment.getApplication());
        String fetched = app.server.url() + "/img/banner1.png";
        // The first request for this URL must go to the network, and the result is then written to
        // disk.
        assertEquals(96, cache.getBitmap(fetched).getWidth());
        assertTrue(cacheFile(fetched, false).exists());
        // The file on disk is overwritten after the fetch; the width is still 96, so the copy in
        // memory is used before the file.
        cacheFile(fetched, true);
        assertEquals(96, cache.getBitmap(fetched).getWidth());

        String filed = app.server.url() + "/img/banner2.png";
        // This file is planted before any request for the URL, so a width of 3 proves the file is
        // read before the network; after the file is deleted, the width is still 3, so the decoded
        // file was also kept in memory.
        cacheFile(filed, true);
        assertEquals(3, cache.getBitmap(filed).getWidth());
        assertTrue(cacheFile(filed, false).delete());
        assertEquals(3, cache.getBitmap(filed).getWidth());
    }
}
