package com.fenvinex.ezhan.resident.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.UserSession;

/**
 * The account screens as a user drives them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private Activity awaitStartedActivity() {
        app.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return app.followStartedActivity();
    }

    /** The text of the app's last toast, which shows its message in a view of its own. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.messageTextView)).getText().toString();
    }

    private void awaitToast(String text) {
        app.runUntil(() -> text.equals(toast()));
    }

    @Test
    public void signInOpensTheMainScreen() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, "13800000000");
        type(login, R.id.loginActETextPwd, "123456");

        login.findViewById(R.id.loginActBtnLogin).performClick();

        assertTrue(awaitStartedActivity() instanceof MainActivity);
        assertEquals("13800000000", UserSession.getInstance().getAccount().getPhonenum());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, "13800000000");
        type(login, R.id.loginActETextPwd, "654321");

        login.findViewById(R.id.loginActBtnLogin).performClick();

        awaitToast(string(R.string.loginAct_pwd_error));
        assertNull(UserSession.getInstance().getAccount());
    }

    @Test
    public void anEmptyPhoneNumberIsRefused() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        type(login, R.id.loginActETextPwd, "123456");

        login.findViewById(R.id.loginActBtnLogin).performClick();
        app.run(300);

        assertEquals(string(R.string.loginAct_input_phone_null_hint), toast());
        assertNull(UserSession.getInstance().getAccount());
    }
}
