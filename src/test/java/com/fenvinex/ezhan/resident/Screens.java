package com.fenvinex.ezhan.resident;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.Navigator;
import unnamed.ResidentManager;
import unnamed.UserSession;

/** What the tests do on screens as a user would, and what they read back from them. */
public final class Screens {
    private Screens() {
    }

    /** Signs in the seeded account (current house h1001-0302 in Sunny Garden) and opens the main screen. */
    public static MainActivity signedInMain(AppHarness app) {
        ResidentManager.getInstance().postEvent(AccountLoginEvent.createLogin(4L, "13800000000", "123456"));
        app.runUntil(() -> UserSession.getInstance().getAccount() != null && UserSession.getInstance().getHouse() != null);
        MainActivity main = app.launch(MainActivity.class, null);
        while (startedScreen() != null) {
            // the permission request of the push setup
        }
        return main;
    }

    /** Signs in the seeded account on the sign-in screen, as the user does, and opens the main screen it starts. */
    public static MainActivity signInThroughLogin(AppHarness app) {
        LoginActivity login = app.launch(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, "13800000000");
        type(login, R.id.loginActETextPwd, "123456");
        login.findViewById(R.id.loginActBtnLogin).performClick();
        return (MainActivity) awaitStartedActivity(app);
    }

    /** Opens a module of the main screen the way its menu entries do, and follows to its screen. */
    public static Activity openModule(AppHarness app, Activity main, String sn, String name) {
        Navigator.openModule(main, sn, name);
        return app.followStartedActivity();
    }

    /** The intent of the activity the app started last, taken off the queue, or null. */
    public static Intent startedScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * What the installer reads through an install intent: a content address it is granted to read,
     * as Android 7 and later allow no file address to leave the app.
     */
    public static byte[] installerReads(Intent install) throws IOException {
        if (!ContentResolver.SCHEME_CONTENT.equals(install.getData().getScheme())
                || (install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0) {
            throw new AssertionError("the installer may not read " + install.getData());
        }
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            return in.readAllBytes();
        }
    }

    /** Waits until the app starts an activity, and opens it. */
    public static Activity awaitStartedActivity(AppHarness app) {
        app.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return app.followStartedActivity();
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a view and its children, each followed by ";". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + ";";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Taps the first TextView of the view and its children that shows the text; false if none does. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All rows of a list, drawn one by one by its adapter, as text. */
    public static String rows(AdapterView<?> list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return all.toString();
    }

    /** The list row that shows the text, drawn by its adapter. */
    public static View row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + rows(list));
    }

    /** Taps the list row that shows the text, as a finger would. */
    public static void tapRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + rows(list));
    }

    /** A finger pulling the view down from its top, far enough to refresh. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {100, 130, 200, 300, 400, 500};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the activity's TextView with the id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The text of the app's last toast, which shows its message in a view of its own. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.messageTextView)).getText().toString();
    }
}
