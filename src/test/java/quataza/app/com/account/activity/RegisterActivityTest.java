/*
 * Walks through registration, a refused code request and a password reset on the real screens.
 * AccountRoutes exposes the last SMS code the server issued for a mobile. Each step types into
 * fields by id and taps a button through tap, which waits for a toast or the screen closing. The
 * reset test registers a fresh mobile, changes its password on the forget-password screen, and
 * then shows through the login screen that only the new password works.
 */
package quataza.app.com.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quataza.app.com.R;
import quataza.app.com.main.MainActivity;
import standin.AccountRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration and password reset: both send an SMS code to a checked mobile and use it once.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the button and waits for the answer: a toast, or the screen closing. */
    private static void tap(Activity a, int id) throws InterruptedException {
        // Without this reset, a toast from an earlier tap would end the wait at once and be read
        // as this tap's answer.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null && !a.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registeringWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        StandInServer server = StandInServer.get();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_mobile, "13900000001");
        tap(activity, R.id.btn_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_password, "abc12345");
        // Picks a code that always differs from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000. This way the wrong-code path is hit on every run.
        type(activity, R.id.et_code, "000000".equals(AccountRoutes.lastCode("13900000001")) ? "111111" : "000000");
        tap(activity, R.id.btn_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The same activity is reused, so the code requested earlier still applies and the correct
        // code now completes registration.
        type(activity, R.id.et_code, AccountRoutes.lastCode("13900000001"));
        tap(activity, R.id.btn_register);
        String sessionId = new DataManagementCenter(activity).getDataString(DataType.sp, "sessionId");
        // The userId comes from the user row the server created for this mobile. The stored
        // session must map to it, which shows the session belongs to the new account.
        assertEquals(server.find("users", "mobile", "13900000001").get("userId").getAsString(), server.sessions.get(sessionId));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRegisteredMobileGetsNoCode() throws Exception {
        StandInServer.get();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_mobile, "13800138000");
        tap(activity, R.id.btn_code);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordResetWithTheSmsCodeSetsTheNewPassword() throws Exception {
        StandInServer.get();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Uses a mobile of its own, so this test does not depend on whether the other registration
        // ran first.
        type(register, R.id.et_mobile, "13900000002");
        tap(register, R.id.btn_code);
        type(register, R.id.et_code, AccountRoutes.lastCode("13900000002"));
        type(register, R.id.et_password, "first123");
        tap(register, R.id.btn_register);

        // A new forget-password screen is built directly and requests a code for the mobile
        // registered just above.
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(reset, R.id.et_mobile, "13900000002");
        tap(reset, R.id.btn_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_code, AccountRoutes.lastCode("13900000002"));
        type(reset, R.id.et_password, "second123");
        tap(reset, R.id.btn_submit);
        // On this screen, finishing is the only sign of success checked; no toast text is
        // compared.
        assertTrue(reset.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, "13900000002");
        // The old password is tried first and must fail. That shows the reset replaced it rather
        // than leaving both working.
        type(login, R.id.et_password, "first123");
        tap(login, R.id.btn_login);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "second123");
        tap(login, R.id.btn_login);
        assertTrue(login.isFinishing());
    }
}
