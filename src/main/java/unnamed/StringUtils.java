package unnamed;

/**
 * String checks used by the screens and businesses.
 */
public class StringUtils {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(String s) {
        // trim drops only characters up to U+0020, so other Unicode spaces count as text.
        return s == null || s.trim().length() == 0;
    }
}
