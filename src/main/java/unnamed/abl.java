package unnamed;

/**
 * The app's logger under its short name; {@link #b(String, Object...)} writes a debug message.
 */
public class abl extends Logger {

    public static void b(String message, Object... args) {
        d(message, args);
    }
}
