package unnamed;

/**
 * {@link DeviceInfo} under another name; {@code DeviceInfoHelper.getInstance(context)} is the
 * same object.
 */
public class DeviceInfoHelper extends DeviceInfo {

    /**
     * Private and not called here, so no DeviceInfoHelper object is ever made.
     */
    private DeviceInfoHelper(android.content.Context context) {
        super(context);
    }
}
