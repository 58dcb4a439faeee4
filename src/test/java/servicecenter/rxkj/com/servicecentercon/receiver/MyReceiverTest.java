/*
 * Sends JPush-style broadcasts to the app's own receivers and checks what follows. A custom
 * message posts notification 888. An opened notification starts ActionActivity only when no
 * activity runs and the extra carries no planid. Registration, received-notification and
 * connection broadcasts, and a message without text, post nothing and start nothing. The last test
 * checks that PushService is declared in the manifest. push() builds each broadcast and then
 * drains the main looper, so the receiver has finished before any assertion runs.
 */
package servicecenter.rxkj.com.servicecentercon.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.view.action.ActionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, Intent extras) {
        // Each action gets the shared prefix, and the category and the target package are both the
        // app's package name, so only this app's receivers match.
        Intent intent = extras.setAction("cn.jpush.android.intent." + action).addCategory(app.getPackageName());
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        // Broadcasts are delivered through the main looper; without idle() the receiver would not
        // have run yet when the assertions execute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void customMessagePostsANotification() {
        push("MESSAGE_RECEIVED", new Intent().putExtra("cn.jpush.android.MESSAGE", "您的信访件已受理"));
        // Looks the notification up by id 888; if nothing was posted under that id, the result is
        // null and the next line throws.
        Notification notification = shadowOf(notifications()).getNotification(888);
        assertEquals("新消息", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的信访件已受理", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.applogo, notification.getSmallIcon().getResId());
    }

    @Test
    public void openedNotificationStartsTheAppOnlyWhenNothingRunsAndNoPlan() {
        // An extra with "planid" starts nothing.
        push("NOTIFICATION_OPENED", new Intent().putExtra("cn.jpush.android.EXTRA", "{\"planid\":\"p1\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With a "type" extra and no activity running, ActionActivity is started.
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a receiver context
        // rather than from an activity.
        push("NOTIFICATION_OPENED", new Intent().putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // getNextStartedActivity consumes each start as it is read, so after an ActionActivity is
        // created, this check sees only what the repeated push starts, which should be nothing.
        Robolectric.buildActivity(ActionActivity.class).setup();
        push("NOTIFICATION_OPENED", new Intent().putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loggedOnlyBroadcastsAndMissingExtrasChangeNothing() {
        push("REGISTRATION", new Intent().putExtra("cn.jpush.android.REGISTRATION_ID", "r1"));
        push("NOTIFICATION_RECEIVED", new Intent().putExtra("cn.jpush.android.NOTIFICATION_ID", 5));
        push("CONNECTION", new Intent().putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        // A MESSAGE_RECEIVED with no message extra must not post an empty notification.
        push("MESSAGE_RECEIVED", new Intent());
        assertEquals(0, shadowOf(notifications()).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushServiceIsDeclared() throws Exception {
        // getServiceInfo throws NameNotFoundException if the service is not declared, which fails
        // the test.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, PushService.class), 0));
    }
}
