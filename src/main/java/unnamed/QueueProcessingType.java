package unnamed;

/**
 * The order in which Universal Image Loader runs waiting load tasks: first in first out, or the
 * newest request first.
 */
public enum QueueProcessingType {
    FIFO,
    LIFO;

    /**
     * Converted by constant name, so both enums must keep identical names or valueOf throws.
     */
    com.nostra13.universalimageloader.core.assist.QueueProcessingType toLibraryType() {
        return com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(name());
    }
}
