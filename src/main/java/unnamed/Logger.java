package unnamed;

import android.util.Log;

/**
 * The app's logger, written over android.util.Log. {@link #init(String)} sets the tag and, through
 * the returned settings, the level; messages with arguments are formatted with String.format.
 * {@link #tag(String)} writes one message under another tag.
 */
public class Logger {
    /**
     * Until init runs, messages go under the tag "Logger" with every message written and the
     * thread name shown.
     */
    private static String logTag = "Logger";
    private static LogLevel logLevel = LogLevel.FULL;
    private static boolean showThreadInfo = true;

    /**
     * Sets the tag of every later message and returns the settings to go on with.
     */
    public static Settings init(String tag) {
        logTag = tag;
        return new Settings();
    }

    /**
     * Returned by init: each setter changes the logger and returns the same settings.
     */
    public static class Settings {
        /**
         * Leaves the thread name out of every later message, tagged ones included.
         */
        public Settings hideThreadInfo() {
            showThreadInfo = false;
            return this;
        }

        public Settings logLevel(LogLevel level) {
            logLevel = level;
            return this;
        }
    }

    /**
     * Writes under a tag of its own instead of the one init set.
     */
    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /**
     * Tagged messages still follow the level and the thread-name setting that init's settings
     * chose.
     */
    public static class Tagged {
        private final String tag;

        private Tagged(String tag) {
            this.tag = tag;
        }

        public void info(String message) {
            write(Log.INFO, tag, message, null);
        }

        public void error(String message) {
            write(Log.ERROR, tag, message, null);
        }
    }

    /**
     * d and debug write the same thing, as do e and error.
     */
    public static void d(String message, Object... args) {
        write(Log.DEBUG, logTag, format(message, args), null);
    }

    public static void e(String message, Object... args) {
        write(Log.ERROR, logTag, format(message, args), null);
    }

    public static void debug(String message, Object... args) {
        write(Log.DEBUG, logTag, format(message, args), null);
    }

    public static void info(String message, Object... args) {
        write(Log.INFO, logTag, format(message, args), null);
    }

    /**
     * A single Throwable argument selects the overload below instead, so its stack trace is
     * written and it is never formatted into the message.
     */
    public static void error(String message, Object... args) {
        write(Log.ERROR, logTag, format(message, args), null);
    }

    /**
     * Writes the message with the throwable's stack trace.
     */
    public static void error(String message, Throwable t) {
        write(Log.ERROR, logTag, message, t);
    }

    /**
     * Written as it is, without formatting, so '%' needs no escaping.
     */
    public static void log(String message) {
        write(Log.DEBUG, logTag, message, null);
    }

    /**
     * Arguments are applied only when there are some, so a message holding a '%' of its own is
     * written as it is.
     */
    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        // A mismatch such as "%d" with a String throws IllegalFormatException to the caller.
        return String.format(message, args);
    }

    /**
     * A null message (an exception without one, say) is written as "null".
     */
    private static void write(int priority, String tag, String message, Throwable t) {
        // Checked first, so NONE also skips building the thread name and stack trace.
        if (logLevel == LogLevel.NONE) {
            return;
        }
        String text = String.valueOf(message);
        if (showThreadInfo) {
            // For example "[main] loaded 3 items".
            text = "[" + Thread.currentThread().getName() + "] " + text;
        }
        if (t != null) {
            // The trace follows on the next lines, in the same println call.
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, text);
    }
}
