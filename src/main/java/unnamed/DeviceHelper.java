/*
 * Hands out DeviceInfo's shared instance under another static name; the private constructor blocks
 * creating the subclass.
 */
package unnamed;

import android.content.Context;

/**
 * {@link DeviceInfo} under another name.
 */
public class DeviceHelper extends DeviceInfo {

    private DeviceHelper(Context context) {
        super(context);
    }

    public static DeviceInfo forContext(Context context) {
        return getInstance(context);
    }
}
