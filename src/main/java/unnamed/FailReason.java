package unnamed;

/**
 * Universal Image Loader's FailReason as the app's listeners receive it: why an image could not
 * be shown (its type and the cause).
 */
public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {

    public FailReason(FailType type, Throwable cause) {
        super(type, cause);
    }
}
