/*
 * Logs in through the real login screen against the StandInServer. The helper fills both fields,
 * presses the button and waits for either a toast or the activity finishing, the two outcomes the
 * screen gives. A wrong password must leave the screen open with a toast and start nothing. The
 * right one must store a session id that the server maps to user 1 and then start the main screen.
 */
package quataza.app.com.account.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quataza.app.com.R;
import quataza.app.com.main.MainActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        // Each test builds a fresh activity after the server has been obtained, so the screen's
        // requests have somewhere to go.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String mobile, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Runs up to 100 rounds of 30 ms. Sleeping before idling gives the reply time to arrive
        // before the posted work is run.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null && !activity.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login("13800138000", "654321");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensTheMainScreen() throws Exception {
        login("13800138000", "123456");
        // The session id is read back from shared preferences through the data layer, then looked
        // up in the server's session map. That ties the stored value to user 1.
        String sessionId = new DataManagementCenter(activity).getDataString(DataType.sp, "sessionId");
        assertEquals("1", StandInServer.get().sessions.get(sessionId));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
