/*
 * Asks Android for runtime permissions on behalf of an activity or support fragment and sends the
 * answer back to receivers. requestPermissions checks what is held, may show a rationale dialog,
 * then executeRequest passes the request to the fragment or ActivityCompat. The screen must
 * forward the system's answer to onRequestPermissionsResult, which splits it into granted and
 * denied lists, tells PermissionCallbacks receivers, and runs matching annotated methods through
 * reflection. The already-held path and the cancelled dialog build their own result arrays and go
 * through that same method, so receivers hear back by one route.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helper. A screen asks through one of the request methods, passes its
 * onRequestPermissionsResult on to {@link #onRequestPermissionsResult}, and hears back through
 * {@link PermissionCallbacks}; when everything asked for was granted, its
 * {@link PermissionRequest} method for that code is called again.
 */
public class PermissionUtils {

    /**
     * Told which of the asked permissions were granted and which were denied.
     */
    public interface PermissionCallbacks {

        /**
         * Called only with a non-empty list; the same list object is handed to every receiver of
         * one result.
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermission(Context context, String perm) {
        return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true for an empty array.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (!hasPermission(context, perm)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions from an activity or a support fragment. When they are all held
     * already, the host hears at once that they were granted. When the system says the user
     * should be told why, the rationale is shown first and the request follows its OK; cancelling
     * it reports the permissions as denied.
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode,
            final String... perms) {
        // The activity is needed for the check and the dialog even when the host is a fragment.
        Activity activity = getActivity(host);
        if (hasPermissions(activity, perms)) {
            int[] results = new int[perms.length];
            for (int i = 0; i < perms.length; i++) {
                results[i] = PackageManager.PERMISSION_GRANTED;
            }
            onRequestPermissionsResult(requestCode, perms, results, host);
            return;
        }
        // The loop does not stop early: one permission needing an explanation shows the rationale
        // for the whole set.
        boolean showRationale = false;
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                showRationale = true;
            }
        }
        // A null or empty rationale skips the dialog even when the system asks for one.
        if (showRationale && rationale != null && rationale.length() > 0) {
            // Not cancelable, so the dialog ends only through one of its buttons and the host
            // always hears an outcome.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executeRequest(host, requestCode, perms);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Every permission is reported denied, so no annotated method runs.
                            int[] results = new int[perms.length];
                            for (int i = 0; i < perms.length; i++) {
                                results[i] = PackageManager.PERMISSION_DENIED;
                            }
                            onRequestPermissionsResult(requestCode, perms, results, host);
                        }
                    })
                    .show();
        } else {
            // The answer comes later through the host's own result callback, which must forward it
            // here.
            executeRequest(host, requestCode, perms);
        }
    }

    /**
     * Same as requestPermissions.
     */
    public static void requestPermission(Object host, String rationale, int requestCode, String[] perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    public static void request(Object host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    /**
     * Sorts the system's answer into granted and denied, tells each receiver, and when nothing was
     * denied calls the receivers' {@link PermissionRequest} methods for the code.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Any result other than PERMISSION_GRANTED counts as denied. For example, three
        // permissions answered GRANTED, DENIED, GRANTED give two granted and one denied: both
        // callbacks fire and no annotated method runs.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that are not PermissionCallbacks can still have their annotated methods run.
        for (Object receiver : receivers) {
            if (!granted.isEmpty()) {
                if (receiver instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
            }
            if (!denied.isEmpty()) {
                if (receiver instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // An empty permission array leaves both lists empty, so nothing is called at all.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults,
            Object... receivers) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    private static void executeRequest(Object host, int requestCode, String[] perms) {
        // Requesting through the fragment sends the answer to the fragment's callback instead of
        // the activity's.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    private static Activity getActivity(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        // A host that is neither a support Fragment nor an Activity fails this cast.
        return (Activity) host;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> type = receiver.getClass();
        // Walks up the superclasses so annotated methods declared in a base screen run too;
        // getDeclaredMethods includes private methods, hence setAccessible below.
        while (type != null && type != Object.class) {
            for (Method method : type.getDeclaredMethods()) {
                PermissionRequest ann = method.getAnnotation(PermissionRequest.class);
                if (ann == null || method.getParameterTypes().length != 0) {
                    continue;
                }
                // For example, @PermissionRequest(value = 3, requestCode = 5) matches only code 5,
                // while @PermissionRequest(3) matches code 3.
                int code = ann.requestCode() != -1 ? ann.requestCode() : ann.value();
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // A RuntimeException thrown by the annotated method reaches the caller
                    // unchanged; other causes are wrapped.
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                }
            }
            type = type.getSuperclass();
        }
    }
}
