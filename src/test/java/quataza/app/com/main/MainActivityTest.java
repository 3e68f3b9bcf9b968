/*
 * Robolectric tests for MainActivity against StandInServer. launch() stores the given sessionId,
 * builds the activity and gives startup requests about 300 ms. The tests cover the login gate on
 * tabs, expired sessions, the server tips dialog, the update dialog with a download that works and
 * one that fails, and exit on a double back press. nextStarted() skips the permission-request
 * intents so assertions see the real next screen or install intent.
 */
package quataza.app.com.main;

import android.app.AlertDialog;
import quataza.app.com.ButterKnifeClicks;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;


import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import standin.AccountRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set in setUp() before every test. The tests read and change its tables directly.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.get();
        ButterKnifeClicks.enable();
    }

    private MainActivity launch(String sessionId) throws Exception {
        // The sessionId is written to the application before the activity is built, so
        // MainActivity sees it from its first request. An empty string stands for logged out.
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", sessionId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is never true, so this always runs the full 10 rounds of a 30 ms sleep
        // followed by an idle, about 300 ms.
        waitFor(() -> false, 10);
        return main;
    }

    /**
     * Unlike await in the other test classes, this never asserts, so each caller checks the result
     * itself after the wait.
     */
    private static void waitFor(Callable<Boolean> done, int rounds) throws Exception {
        for (int i = 0; i < rounds && !done.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity started, past the permission requests the tabs make. */
    private static Intent nextStarted(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Skips intents that have neither a component nor data. An install intent has data, so it
        // is kept even without a component.
        while (next != null && next.getComponent() == null && next.getData() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    private static void assertOpensLogin(MainActivity main) {
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Going to login must also reset the stored sessionId to an empty string.
        assertEquals("", new DataManagementCenter(main).getDataString(DataType.sp, "sessionId"));
    }

    @Test
    public void aTabThatNeedsASessionGoesToLoginWithoutOne() throws Exception {
        MainActivity main = launch("");
        main.findViewById(R.id.tab_bbs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensLogin(main);
    }

    @Test
    public void theActivitiesTabListsTheArticlesWithASession() throws Exception {
        MainActivity main = launch(server.newSession("1"));
        main.findViewById(R.id.tab_bbs).performClick();
        // The ListView is created only when the tab's content loads, so the wait first checks that
        // it exists and only then checks its adapter.
        waitFor(() -> main.findViewById(R.id.lv_huodong) != null && ((ListView) main.findViewById(R.id.lv_huodong)).getAdapter() != null, 100);
        ListView list = (ListView) main.findViewById(R.id.lv_huodong);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("新用户首充立减10元", ((Map) list.getAdapter().getItem(0)).get("title"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void anExpiredSessionAnswerSendsTheUserToLogin() throws Exception {
        MainActivity main = launch("expired-session");
        main.findViewById(R.id.tab_my).performClick();
        // With "expired-session" stored, the server's answer to the My tab request must finish the
        // activity. The same login checks as the no-session case then apply.
        waitFor(main::isFinishing, 100);
        assertOpensLogin(main);
    }

    @Test
    public void theTipsDialogShowsTheServersTips() throws Exception {
        launch(server.newSession("1"));
        // The expected text is read from the first row of the server's tips table rather than
        // written out, so the test follows that data.
        String tips = server.table("tips").get(0).getAsJsonObject().get("tips").getAsString();
        List<String> messages = new ArrayList<>();
        // Message texts from every showing dialog are collected on each round until one matches
        // the tips. Dialogs without an android.R.id.message view are ignored.
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = (TextView) dialog.findViewById(android.R.id.message);
                if (dialog.isShowing() && message != null) {
                    messages.add(message.getText().toString());
                }
            }
            return messages.contains(tips);
        }, 100);
        assertTrue(messages.contains(tips));
    }

    @Test
    public void aNewerVersionOffersTheUpdateDialogThatDownloadsAndInstallsIt() throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("version", "1.1.0");
        row.addProperty("apk", "files/quataza-1.1.0.apk");
        server.table("appVersions").add(row);
        // Only this test calls AccountRoutes.serveApks. The 1.2.0 test below leaves it out and
        // expects the download to fail.
        AccountRoutes.serveApks(server);
        try {
            MainActivity main = launch(server.newSession("1"));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 100);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("有新内容", shadowOf(update).getTitle().toString());
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Peeks without taking the intent off the queue, and waits until a started intent with
            // data exists. nextStarted() then takes it, passing over earlier permission requests.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null && shadowOf(main).peekNextStartedActivity().getData() != null, 200);
            Intent install = nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // The added version row is removed even when an assertion fails, so later tests don't
            // see an update dialog.
            server.table("appVersions").remove(row);
        }
    }

    @Test
    public void anUpdatePackageTheServerLacksEndsInDownloadFailed() throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("version", "1.2.0");
        row.addProperty("apk", "files/quataza-1.2.0.apk");
        server.table("appVersions").add(row);
        try {
            launch(server.newSession("1"));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 100);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // String.valueOf turns a missing toast into the text "null" instead of throwing, so
            // polling can go on until the failure toast appears.
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载失败"), 200);
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载失败"));
        } finally {
            server.table("appVersions").remove(row);
        }
    }

    @Test
    public void twoBackPressesWithinThreeSecondsExit() throws Exception {
        MainActivity main = launch(server.newSession("1"));
        // The first back press must only warn. The second, sent straight after, falls inside the
        // three-second window and must finish the activity and kill the process, which
        // ShadowProcess records for this pid.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
