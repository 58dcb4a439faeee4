/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative label measured against the current
 * clock. Text that cannot be parsed is returned as is.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 友好的时间显示
 */
public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * @param time 格式 yyyy-MM-dd HH:mm:ss
     * @return 刚刚 / N分钟前 / N小时前（今天）/ 昨天HH:mm / yyyy-MM-dd；无法解析时原样返回
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        Date date;
        try {
            date = new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long millis = date.getTime();
        long now = System.currentTimeMillis();
        // Example: now 10:30 and time 10:05 gives span 25 min, so the result is "25分钟前". A time in
        // the future makes span negative, which skips every relative case and falls through to the
        // plain date.
        long span = now - millis;
        if (span >= 0) {
            if (span < 60 * 1000) {
                return "刚刚";
            }
            if (span < 60 * 60 * 1000) {
                return span / (60 * 1000) + "分钟前";
            }
            // Midnight of today in the default time zone; it separates "hours ago" from
            // "yesterday".
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayStart = calendar.getTimeInMillis();
            if (millis >= todayStart) {
                // Integer division drops the remainder: a span of 2 h 50 min shows "2小时前".
                return span / (60 * 60 * 1000) + "小时前";
            }
            // Yesterday's start is taken as exactly 24 hours before today's midnight. A time of
            // 23:00 yesterday gives "昨天23:00"; anything earlier gives the date alone.
            if (millis >= todayStart - 24 * 60 * 60 * 1000) {
                return new SimpleDateFormat("昨天HH:mm", Locale.getDefault()).format(date);
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
