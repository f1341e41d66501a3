package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between the time texts of the server and the database ("yyyy-MM-dd HH:mm:ss", or a
 * shorter prefix of it such as "yyyy-MM-dd" or "yyyy-MM") and milliseconds, plus the display
 * formats of the screens. All of it is in the device's time zone.
 *
 * <p>The parse methods (parseTime, toMillis, parseMillis, parseToMillis, parseDate) all read the
 * same forms; a text of digits only is taken as an epoch time, in milliseconds when it has more
 * than ten digits and in seconds otherwise. A null or unreadable text throws
 * IllegalArgumentException.
 */
public class TimeUtils {
    /** The form times are sent and stored in. */
    public static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Also a prefix of PATTERN_TIME, so parse reads it.
     */
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    /** Tried in order; each is a prefix of the next one up. */
    private static final String[] PARSE_PATTERNS = {
            PATTERN_TIME, "yyyy-MM-dd HH:mm", PATTERN_DATE, "yyyy-MM"
    };

    // ---- text to time ----

    public static long parseTime(String time) {
        return parse(time);
    }

    public static long toMillis(String time) {
        return parse(time);
    }

    public static long parseMillis(String time) {
        return parse(time);
    }

    public static long parseToMillis(String time) {
        return parse(time);
    }

    public static long parseDate(String time) {
        return parse(time);
    }

    public static Date toDate(String time) {
        return new Date(parse(time));
    }

    /**
     * The value a Long time column stores; a null text stores null.
     */
    public static Long toStoredTime(String time) {
        return time == null ? null : parse(time);
    }

    /**
     * The text of a stored Long time column; null gives null.
     */
    public static String fromStoredTime(Long millis) {
        return millis == null ? null : format(millis);
    }

    private static long parse(String time) {
        if (time == null) {
            throw new IllegalArgumentException("time is null");
        }
        String text = time.trim();
        // Digit-only text is an epoch time, never a compact date. Over 19 digits, parseLong throws
        // NumberFormatException, which is an IllegalArgumentException as the class promises.
        if (text.matches("\\d+")) {
            long value = Long.parseLong(text);
            // Ten digits or fewer are seconds: "1700000000" gives 1700000000000. Eleven or more
            // are taken as milliseconds unchanged.
            return text.length() > 10 ? value : value * 1000L;
        }
        for (String pattern : PARSE_PATTERNS) {
            // The four patterns have distinct lengths (19, 16, 10, 7), so at most one is tried.
            // Text without zero padding, such as "2020-1-5", matches none and throws.
            if (text.length() == pattern.length()) {
                try {
                    // A new SimpleDateFormat is made per call because instances are not
                    // thread-safe. Locale.US keeps the digits ASCII whatever the device locale.
                    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                    // Non-lenient parsing rejects a month 13 or day 40 instead of rolling them
                    // into the next year or month.
                    format.setLenient(false);
                    // Parsed in the device's default time zone, matching format.
                    return format.parse(text).getTime();
                } catch (ParseException e) {
                    // Tries the next form.
                }
            }
        }
        throw new IllegalArgumentException("unreadable time: " + time);
    }

    // ---- time to text ----

    /** "yyyy-MM-dd HH:mm:ss", the stored form, which parseTime reads back. */
    public static String format(long millis) {
        return format(new Date(millis), PATTERN_TIME);
    }

    public static String format(Date date, String pattern) {
        // Formats with the default locale. Text from format(long) reads back through parse only
        // when that locale writes ASCII digits.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The time of day only, "HH:mm:ss", the line the screens show under the date. */
    public static String formatTime(long millis) {
        return format(new Date(millis), "HH:mm:ss");
    }

    public static String formatTime(Date date) {
        return format(date, "HH:mm:ss");
    }

    public static String formatTime(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return format(new Date(millis), PATTERN_DATE);
    }

    public static String formatDate(Date date) {
        return format(date, PATTERN_DATE);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /** "MM-dd". */
    public static String formatDateShort(long millis) {
        return format(new Date(millis), "MM-dd");
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    public static String formatDateTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** "HH:mm". */
    public static String formatClock(long millis) {
        return format(new Date(millis), "HH:mm");
    }

    /** The month number, "MM". */
    public static String formatMonth(long millis) {
        return format(new Date(millis), "MM");
    }

    /** "yyyy-MM". */
    public static String formatMillis(long millis) {
        return format(new Date(millis), "yyyy-MM");
    }

    /** The day a group of records falls on, "yyyy-MM-dd". */
    public static String formatGroupTime(long millis) {
        return format(new Date(millis), PATTERN_DATE);
    }

    /**
     * A length of time in seconds as "mm:ss", or "H:mm:ss" from one hour up; a negative length
     * counts as 0.
     */
    public static String formatDuration(long seconds) {
        // A negative length is clamped so no minus sign appears in the output.
        seconds = Math.max(0, seconds);
        // Example: 3725 seconds gives 1 h, 2 min, 5 s, shown as "1:02:05". 125 seconds shows as
        // "02:05".
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    // ---- calendar questions ----

    public static int getDaysInMonth(long millis) {
        return calendar(millis).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = calendar(a);
        Calendar cb = calendar(b);
        // Comparing YEAR and DAY_OF_YEAR in the device zone compares calendar days. Two times a
        // few minutes apart across midnight differ.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isDifferentDay(long a, long b) {
        return !isSameDay(a, b);
    }

    public static boolean isSameMonth(long a, long b) {
        Calendar ca = calendar(a);
        Calendar cb = calendar(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);
    }

    public static boolean isSameYear(long a, long b) {
        return calendar(a).get(Calendar.YEAR) == calendar(b).get(Calendar.YEAR);
    }

    private static Calendar calendar(long millis) {
        // A new Calendar each call, in the default zone and locale.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }
}
