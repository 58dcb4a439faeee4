/*
 * Checks the text that getFriendlyTimeSpanByNow gives for "yyyy-MM-dd HH:mm:ss" strings at the
 * edges of each range: under a minute, whole minutes, whole hours, yesterday with its HH:mm, and
 * any other day as the bare date, while unparseable input comes back unchanged. The test moves the
 * default time zone so that local time is exactly noon, which makes the expected strings
 * independent of when the test runs.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static servicecenter.rxkj.com.servicecentercon.utils.TimeUtils.getFriendlyTimeSpanByNow;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    /**
     * Milliseconds in one day, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;
    /**
     * The JVM-wide default zone is saved here and restored in tearDown, so later tests see the
     * zone they started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void friendlyTimeByRange() {
        long now = System.currentTimeMillis();
        // a zone where it is now 12:00:00.000, whatever the machine's hour
        TimeZone.setDefault(new SimpleTimeZone((int) (DAY / 2 - now % DAY), "noon"));
        // The formatter is created after setDefault, so the dates it prints belong to the noon
        // zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(now);
        String yesterday = day.format(now - DAY);
        String before = day.format(now - 2 * DAY);
        String tomorrow = day.format(now + DAY);

        // 59 s before noon still counts as just now, and exactly 60 s becomes one minute.
        assertEquals("刚刚", getFriendlyTimeSpanByNow(today + " 11:59:01"));
        assertEquals("1分钟前", getFriendlyTimeSpanByNow(today + " 11:59:00"));
        // 3,599 s gives 59 minutes, while exactly 3,600 s switches to one hour.
        assertEquals("59分钟前", getFriendlyTimeSpanByNow(today + " 11:00:01"));
        assertEquals("1小时前", getFriendlyTimeSpanByNow(today + " 11:00:00"));
        assertEquals("12小时前", getFriendlyTimeSpanByNow(today + " 00:00:00"));
        // Anything on yesterday's date is shown as HH:mm with the seconds dropped.
        assertEquals("昨天23:59", getFriendlyTimeSpanByNow(yesterday + " 23:59:59"));
        assertEquals("昨天00:00", getFriendlyTimeSpanByNow(yesterday + " 00:00:00"));
        // Two days back, and a future date, both fall through to the plain date.
        assertEquals(before, getFriendlyTimeSpanByNow(before + " 23:59:59"));
        assertEquals(tomorrow, getFriendlyTimeSpanByNow(tomorrow + " 08:00:00"));
        assertEquals("不是时间", getFriendlyTimeSpanByNow("不是时间"));
    }
}
