/*
 * Tests the sign-in, sign-up, password reset, password change, profile editing and QQ sign-in
 * flows by typing into the real screens and clicking their buttons, with a fresh AppHarness and
 * stub server for each test. Values the server generates or stores are read straight from its JSON
 * store while holding the store's lock. requestSmsCode waits until the store holds a picture code,
 * types it, taps send, and then waits for the SMS code filed under the phone number. The checks
 * look at the screen the app starts next, the latest toast, UserSession's account and the store's
 * contents, and tearDown's stop resets the app's singletons between tests.
 */
package com.fenvinex.ezhan.resident.ui.account;

import static com.fenvinex.ezhan.resident.Screens.awaitStartedActivity;
import static com.fenvinex.ezhan.resident.Screens.clickText;
import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.signInThroughLogin;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static com.fenvinex.ezhan.resident.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialog;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;

import cn.sharesdk.framework.ShareSDK;
import stubserver.StubServer;
import unnamed.ResidentManager;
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

    /**
     * Polls for up to ten seconds, because the toast shows only once the server's answer has come
     * back.
     */
    private void awaitToast(String text) {
        app.runUntil(() -> text.equals(toast()));
    }

    @Test
    public void signInOpensTheMainScreen() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, "13800000000");
        type(login, R.id.loginActETextPwd, "123456");

        login.findViewById(R.id.loginActBtnLogin).performClick();

        assertTrue(awaitStartedActivity(app) instanceof MainActivity);
        assertEquals("13800000000", UserSession.getInstance().getAccount().getPhonenum());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, "13800000000");
        type(login, R.id.loginActETextPwd, "654321");

        login.findViewById(R.id.loginActBtnLogin).performClick();

        // The expected text is the app's loginAct_pwd_error string, and no account may be left in
        // the session.
        awaitToast(string(R.string.loginAct_pwd_error));
        assertNull(UserSession.getInstance().getAccount());
    }

    @Test
    public void anEmptyPhoneNumberIsRefused() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        type(login, R.id.loginActETextPwd, "123456");

        login.findViewById(R.id.loginActBtnLogin).performClick();
        app.run(300);

        // Only the password was typed, so the toast must be the empty-phone hint and nothing gets
        // signed in.
        assertEquals(string(R.string.loginAct_input_phone_null_hint), toast());
        assertNull(UserSession.getInstance().getAccount());
    }

    /**
     * Returns a top-level key of the store when collection is null, otherwise the key inside that
     * nested object, and null when it is absent; for example stored(null, "imgCode") or
     * stored("smsCodes", phone).
     */
    private String stored(String collection, String key) {
        synchronized (app.server.store()) {
            com.google.gson.JsonElement value = collection == null ? app.server.store().get(key)
                    : app.server.store().getAsJsonObject(collection).get(key);
            return value == null ? null : value.getAsString();
        }
    }

    /** Types the picture code the stand-in issued and asks for an SMS code; returns that code. */
    private String requestSmsCode(Activity screen, int sendButton, String phone) {
        // Uses the picture-code field id resetPwdActETextImgValue; the QQ binding screen passes
        // its own field id through the four-argument form.
        return requestSmsCode(screen, R.id.resetPwdActETextImgValue, sendButton, phone);
    }

    private String requestSmsCode(Activity screen, int pictureCodeField, int sendButton, String phone) {
        // The store holds a picture code only after the screen has asked for one, so the test
        // waits for it before typing.
        app.runUntil(() -> stored(null, "imgCode") != null);
        type(screen, pictureCodeField, stored(null, "imgCode"));
        screen.findViewById(sendButton).performClick();
        // The SMS code is filed under the phone number once the send request has been answered.
        app.runUntil(() -> stored("smsCodes", phone) != null);
        return stored("smsCodes", phone);
    }

    @Test
    public void signUpTakesThePictureAndSmsCodesThenSignsIn() {
        RegisterActivity register = app.launch(RegisterActivity.class, null);
        type(register, R.id.registerActETextAccount, "13911117777");
        type(register, R.id.registerActETextPwd, "secret12");
        register.findViewById(R.id.registerActBtnRegister).performClick();
        // followStartedActivity runs with no wait, so the click itself must start the verify
        // screen.
        Activity verify = app.followStartedActivity();
        assertTrue(verify instanceof MsgVerifyActivity);

        String sms = requestSmsCode(verify, R.id.msgVerifyActBtnReSend, "13911117777");
        type(verify, R.id.msgVerifyActETextMsg, sms);
        verify.findViewById(R.id.msgVerifyActBtnRegisterAndLogin).performClick();

        assertTrue(awaitStartedActivity(app) instanceof MainActivity);
        assertEquals("13911117777", UserSession.getInstance().getAccount().getPhonenum());
        // The account is kept on the phone with the session the server issued.
        assertEquals("13911117777", stored("sessions", unnamed.AccountStore.findAccount("13911117777").getToken()));
    }

    @Test
    public void signUpWithAWrongSmsCodeIsRefused() {
        // Launched directly with the extras the register screen would pass, which skips that
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgVerifyActivity.class)
                .putExtra("phone", "13911118888").putExtra("password", "secret12");
        MsgVerifyActivity verify = app.launch(MsgVerifyActivity.class, intent);
        String sms = requestSmsCode(verify, R.id.msgVerifyActBtnReSend, "13911118888");
        // Types whichever of two six-digit codes differs from the one issued, so the code is wrong
        // whatever the server made: an issued 000000 gives 111111, and anything else gives 000000.
        type(verify, R.id.msgVerifyActETextMsg, sms.equals("000000") ? "111111" : "000000");

        verify.findViewById(R.id.msgVerifyActBtnRegisterAndLogin).performClick();
        // A refused sign-up starts nothing to wait for, so the test runs a fixed second and then
        // checks that no screen opened and no account was signed in.
        app.run(1000);

        assertNull(UserSession.getInstance().getAccount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void passwordResetSignsInWithTheNewPassword() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, "13800000000");
        // The number is typed on login before the forget-password tap, and the reset screen then
        // asks for codes for that number without it being typed again.
        login.findViewById(R.id.loginActBtnForgetPwd).performClick();
        Activity reset = app.followStartedActivity();
        assertTrue(reset instanceof ForgetPwdActivity);

        String sms = requestSmsCode(reset, R.id.resetPwdActBtnReSend, "13800000000");
        type(reset, R.id.resetPwdActETextMsg, sms);
        type(reset, R.id.resetPwdActETextNewPwd, "new1");
        reset.findViewById(R.id.resetPwdActBtnResetPwd).performClick();
        // A four-character password is refused at once with a toast, read right after the click
        // with no run in between.
        assertEquals("The password must be 6 to 16 characters long", toast());
        app.run(300);
        // The retry uses eight characters, inside the 6 to 16 range the toast names.
        type(reset, R.id.resetPwdActETextNewPwd, "newpass1");
        reset.findViewById(R.id.resetPwdActBtnResetPwd).performClick();

        assertTrue(awaitStartedActivity(app) instanceof MainActivity);
        assertEquals("13800000000", UserSession.getInstance().getAccount().getPhonenum());
    }

    @Test
    public void passwordChangeReturnsToSignInAndTheOldPasswordFails() {
        MainActivity main = signInThroughLogin(app);
        main.findViewById(R.id.MainActRBtn5).performClick();
        // Settings sits on the page behind the fifth bottom button, and this run lets that page
        // come up.
        app.run(300);
        main.findViewById(R.id.userFrgViewSetting).performClick();
        Activity settings = app.followStartedActivity();
        // The change-password entry is found by the text it shows, since clickText looks for text
        // and not for an id.
        clickText(settings.getWindow().getDecorView(), string(R.string.settingAct_modify_pwd));
        Activity change = app.followStartedActivity();
        assertTrue(change instanceof PwdUpdateActivity);

        type(change, R.id.pwdUpdateActETextOldPwd, "123456");
        type(change, R.id.pwdUpdateActETextNewPwd, "changed1");
        type(change, R.id.pwdUpdateActETextConfirmPwd, "changed1");
        change.findViewById(R.id.pwdUpdateActBtnUpdate).performClick();
        // After the change the app shows a message dialog, and its right button leads back to
        // sign-in.
        app.runUntil(() -> expiredSessionDialog() != null);
        expiredSessionDialog().findViewById(R.id.rightTextView).performClick();

        assertTrue(awaitStartedActivity(app) instanceof LoginActivity);
        // The password saved in AppConfig is cleared after the change.
        assertEquals("", unnamed.AppConfig.getInstance().getPassword());
        // A direct login with the old password must now be refused; runUntil waits until the event
        // holds the server's response.
        AccountLoginEvent old = AccountLoginEvent.createLogin(40L, "13800000000", "123456");
        ResidentManager.getInstance().postEvent(old);
        app.runUntil(() -> old.response() != null);
        assertFalse(old.response().isSuccess());
    }

    /**
     * Returns the first ShowMsgDialog that is still showing, or null when none is.
     */
    private static Dialog expiredSessionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ShowMsgDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Finds the account with phone 13800000000 in the store's accounts array and returns the key's
     * value as a string, or null when the key is missing, is JSON null, or no account matches.
     */
    private String storedAccount(String key) {
        synchronized (app.server.store()) {
            for (com.google.gson.JsonElement account : app.server.store().getAsJsonArray("accounts")) {
                if ("13800000000".equals(account.getAsJsonObject().get("phone").getAsString())) {
                    com.google.gson.JsonElement value = account.getAsJsonObject().get(key);
                    return value == null || value.isJsonNull() ? null : value.getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void accountInfoSavesANewNicknameAndAvatar() throws Exception {
        MainActivity main = signInThroughLogin(app);
        main.findViewById(R.id.MainActRBtn5).performClick();
        app.run(300);
        main.findViewById(R.id.userFrgViewUserInfo).performClick();
        Activity info = app.followStartedActivity();
        assertTrue(info instanceof AccountInfoActivity);

        info.findViewById(R.id.accountInfoActLayoutNiceName).performClick();
        app.run(200);
        // The nickname editor is the latest dialog: its first EditText takes the name and the text
        // matching general_ok confirms it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class).setText("Neighbour");
        clickText(dialog, string(R.string.general_ok));
        // Waits until the server has saved the new nickname.
        app.runUntil(() -> "Neighbour".equals(storedAccount("nick")));

        // An 8 by 8 PNG written to the app's files folder is the picture to pick.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        OutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        info.findViewById(R.id.accountInfoActLayoutAvatar).performClick();
        Activity picker = app.followStartedActivity();
        // The avatar tap opens a picker screen that asks for a result; answering that request with
        // a urls list holding the file's path counts as the user's choice.
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("urls", picked));
        app.runUntil(() -> storedAccount("avatar") != null);
        String avatar = storedAccount("avatar");
        synchronized (app.server.store()) {
            // The part after the last slash of the saved avatar must be a key of the store's files
            // object, which shows the upload reached the server.
            assertTrue(app.server.store().getAsJsonObject("files").has(avatar.substring(avatar.lastIndexOf('/') + 1)));
        }

        info.finish();
        Activity reopened = app.launch(AccountInfoActivity.class, null);
        // The reopened screen is given 1.5 seconds to show the saved nickname.
        app.run(1500);
        assertEquals("Neighbour", ((TextView) reopened.findViewById(R.id.accountInfoActTViewNiceName)).getText().toString());

        // A nickname and a WeChat binding made on another phone come with the account info fetched on opening.
        synchronized (app.server.store()) {
            // The first account in the store is changed directly, with no request from this phone.
            app.server.store().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("nick", "Upstairs");
            app.server.store().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("bindWechat", true);
        }
        reopened.finish();
        Activity again = app.launch(AccountInfoActivity.class, null);
        // Only the account info fetched when the screen opens can bring the new nickname, so the
        // test waits for the text; the WeChat flag then reaches the session's account as well.
        app.runUntil(() -> "Upstairs".equals(((TextView) again.findViewById(R.id.accountInfoActTViewNiceName)).getText().toString()));
        assertTrue(UserSession.getInstance().getAccount().getIsBindWechat());
    }

    @Test
    public void qqSignInOfAnUnboundAccountBindsItWithTheCodesAndSignsIn() {
        // Sets up the QQ identity used for the sign-in; the harness's endProcess clears ShareSDK's
        // USERS map when the test ends.
        ShareSDK.signInAs("QQ", "qq-open-id-1", "QQ neighbour");

        LoginActivity login = app.launch(LoginActivity.class, null);
        login.findViewById(R.id.loginActBtnQQLogin).performClick();
        // A QQ identity with no bound account leads to the binding screen, not the main screen.
        Activity bind = awaitStartedActivity(app);
        assertTrue(bind instanceof ThirdPartBindActivity);

        type(bind, R.id.bindActETextAccount, "13800000000");
        // The binding screen has its own picture-code field, so the four-argument form is used.
        String sms = requestSmsCode(bind, R.id.bindActETextImgValue, R.id.bindActBtnReSend, "13800000000");
        type(bind, R.id.bindActETextMsg, sms);
        bind.findViewById(R.id.bindActBtnBind).performClick();

        assertTrue(awaitStartedActivity(app) instanceof MainActivity);
        assertEquals("13800000000", UserSession.getInstance().getAccount().getPhonenum());
        // After binding, the session's account reports QQ as bound.
        assertTrue(UserSession.getInstance().getAccount().getIsBindQQ());
    }
}
