/*
 * Lets a subclass supply its own views during layout inflation, and checks request codes before an
 * intent sender is started for a result. Both onCreateView overloads ask createCustomView first
 * and fall back to the superclass only when it returns null. startIntentSenderForResult rejects
 * codes that use the upper 16 bits, unless inFragmentTransition is true or the code is -1.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.support.v4.app.SupportActivity;
import android.util.AttributeSet;
import android.view.View;

abstract class AbstractActivityBase extends SupportActivity {
    /**
     * While true, startIntentSenderForResult skips the 16-bit request code check entirely.
     */
    boolean inFragmentTransition;

    /**
     * Return null to let the superclass inflate the tag. Parent is null when this is called from
     * the three-argument onCreateView.
     */
    abstract View createCustomView(View parent, String name, Context context, AttributeSet attrs);

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createCustomView(parent, name, context, attrs);
        if (view == null) {
            view = super.onCreateView(parent, name, context, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = createCustomView(null, name, context, attrs);
        if (view == null) {
            view = super.onCreateView(name, context, attrs);
        }
        return view;
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent,
                                           int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        if (!inFragmentTransition) {
            // -1 means no result is wanted, so it is passed through without the check.
            if (requestCode != -1) {
                checkRequestCode(requestCode);
            }
        }
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask,
                flagsValues, extraFlags);
    }

    static void checkRequestCode(final int requestCode) {
        // The mask keeps only bits 16 to 31. For example, 0x10001 has bit 16 set and throws, while
        // 0xFFFF passes. Any negative code other than -1 has the sign bit set and throws.
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }
}
