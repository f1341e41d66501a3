package unnamed;

/**
 * {@link ToastHelper} under another name: the same shared toast.
 */
public class ToastUtils extends ToastHelper {
}
