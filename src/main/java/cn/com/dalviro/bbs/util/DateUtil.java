/*
 * Turns two timestamps into a dotted day range.
 */
package cn.com.dalviro.bbs.util;

public class DateUtil {
    /** "2019-10-12 09:00:00", "2019-10-14 18:00:00" -> "2019.10.12 - 2019.10.14"，同一天只显示一次 */
    public static String formatRange(String start, String end) {
        String from = day(start);
        String to = day(end);
        if (to.isEmpty() || to.equals(from)) {
            return from;
        }
        return from + " - " + to;
    }

    private static String day(String time) {
        if (time == null) {
            return "";
        }
        // Keeps the first 10 characters and replaces '-' with '.'; shorter strings are kept whole,
        // and a null end yields just the start day.
        return (time.length() > 10 ? time.substring(0, 10) : time).replace('-', '.');
    }
}
