/*
 * ActionActivity is the launcher activity. Started normally, it waits about two seconds on the
 * main looper, then starts HomeActivity and finishes. Started with the boolean extra "isrelod", it
 * does both at once.
 */
package servicecenter.rxkj.com.servicecentercon.view.action;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

    @Test
    public void launcherOpensHomeAfterTwoSeconds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent that the package manager returns must point to ActionActivity.
        assertEquals(ActionActivity.class.getName(), launch.getComponent().getClassName());
        ActionActivity splash = Robolectric.buildActivity(ActionActivity.class, launch).setup().get();

        // After 1900 ms nothing has started; 200 ms later, at 2100 ms, HomeActivity has started,
        // so the delay lies between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void reloadOpensHomeAtOnce() {
        // The extra key is spelled "isrelod", as ActionActivity reads it.
        Intent reload = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class).putExtra("isrelod", true);
        ActionActivity splash = Robolectric.buildActivity(ActionActivity.class, reload).setup().get();

        // No looper idling is needed; the start already happens during setup().
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
