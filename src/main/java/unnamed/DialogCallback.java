package unnamed;

/**
 * Receives a dialog's outcome. Every method has a default so a listener overrides only the ones it
 * needs: a positive answer arrives as onOk or onAction, goes on to onConfirm, then to
 * onDialogResult, then to onResult(tag, data); a negative one arrives as onCancel, goes on to
 * onDialogCancel, then to onResult(tag). The tag is the one the dialog was created with, so one
 * listener can tell its dialogs apart; data is what the user entered or chose, or null.
 */
public interface DialogCallback {

    /**
     * Each default hands on to the next step. Overriding a step without calling
     * DialogCallback.super stops the steps after it.
     */
    default void onOk(Object tag, Object data) {
        onConfirm(tag, data);
    }

    default void onAction(Object tag, Object data) {
        onConfirm(tag, data);
    }

    default void onConfirm(Object tag, Object data) {
        onDialogResult(tag, data);
    }

    default void onDialogResult(Object tag, Object data) {
        onResult(tag, data);
    }

    default void onResult(Object tag, Object data) {
    }

    default void onCancel(Object tag) {
        onDialogCancel(tag);
    }

    default void onDialogCancel(Object tag) {
        onResult(tag);
    }

    /**
     * End of the negative chain. This one-argument onResult is a separate overload from
     * onResult(tag, data).
     */
    default void onResult(Object tag) {
    }

    /**
     * The dialog went away, whichever way it was closed.
     */
    default void onDismiss(Object tag) {
    }
}
