/*
 * The server is started first, and its address is written into NetConstant's three address fields
 * before any activity exists. Then a last known GPS location is set and the launcher activity is
 * launched. After advancing the main looper two seconds, the code starts the activity the splash
 * asked for and lets background replies land. It then saves the splash, the next screen and every
 * dialog still showing as numbered PNG files. The server is stopped after the last picture.
 */
package servicecenter.rxkj.com.servicecentercon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric is the host. It starts the back-end stand-in on loopback, points
 * the app's address settings at it, gives the device a position, launches the app through the
 * manifest's launcher intent as a phone would, and writes a PNG of each screen it shows.
 * It is no test: `mvn test` leaves it out; run it with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    /**
     * Pictures go to the folder named by the start.out system property, or to target/start when it
     * is unset.
     */
    private final File out = new File(System.getProperty("start.out", "target/start"));

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which url() reports afterwards.
        BackendServer server = BackendServer.start(0);
        NetConstant.BaseUrl = server.url();
        NetConstant.BaseUrl_Img = server.url();
        NetConstant.banner_url = server.url();

        Context context = RuntimeEnvironment.getApplication();
        // A fixed position is set as the GPS provider's last known location, so a lookup of the
        // last known position returns it without a real fix.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup drives the activity's lifecycle through to resume, so its views exist and can be
        // drawn.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        shot(splash.getWindow().getDecorView(), "1-splash");

        // This runs the main-looper tasks scheduled within the next two seconds; the splash must
        // have started its next activity by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Twenty rounds of a real 100 ms sleep and an idle, about two seconds in all, let replies
        // from other threads arrive. The work those replies post on the main looper then runs
        // before the picture is taken.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shot(home.getWindow().getDecorView(), "2-home");
        // Dialog pictures are numbered on from 3, after the splash and home pictures.
        int n = 3;
        // The shown list can still hold dialogs that were dismissed, so only those still showing
        // are drawn.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shot(dialog.getWindow().getDecorView(), (n++) + "-dialog");
            }
        }
        server.stop();
    }

    private void shot(View view, String name) throws Exception {
        // A view that was never laid out, such as a dialog's window, has width 0, and createBitmap
        // refuses a zero size. So the view is measured within 1080 by 1920 pixels and laid out at
        // the origin.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        out.mkdirs();
        File file = new File(out, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
