/*
 * Tests the My tab and the screens it opens against one shared StandInServer, whose user 1 row is
 * edited per test and restored afterwards. myTab writes the wanted verification statuses into that
 * row, stores a fresh session for user 1, hosts MyFragment and waits for both the balance text and
 * a dialog. That way, tests start after the profile has loaded. open re-enables ButterKnife
 * clicks, taps a row and builds the activity from the intent the row started. rows reads a list
 * screen's adapter items as strings, and shows searches a view tree for visible text.
 */
package quataza.app.com.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import quataza.app.com.ButterKnifeClicks;
import quataza.app.com.R;
import quataza.app.com.my.activity.MyCommentListActivity;
import quataza.app.com.my.activity.VerifyTaxiActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Unlike the other helpers, this one does not assert at the end. After about three seconds the
     * caller simply continues, and checks the condition itself if it needs to.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Searches depth first. A TextView matches only when its whole text equals the string and the
     * view itself is visible; a parent's visibility is not consulted.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Kept so a test can pause and resume the host later and then look at the refreshed tab.
     */
    private ActivityController<AppCompatActivity> host;

    /** Taps a row of the "My" tab and opens the screen it starts, with the intent it starts it with. */
    @SuppressWarnings("unchecked")
    private static Activity open(View tab, int row) throws Exception {
        // Re-enabled before every tap, since an earlier tap may have left ButterKnife's click gate
        // closed.
        ButterKnifeClicks.enable();
        tab.findViewById(row).performClick();
        // The started intent is read from the application shadow. The screen is then built with
        // that same intent so that its extras arrive.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The cast is unchecked because Class.forName returns a wildcard class.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static List<String> rows(Activity screen) throws Exception {
        ListView list = screen.findViewById(R.id.lv_records);
        // Waits for the adapter to be set before reading it. Items are compared by their string
        // form, so the tests match on the exact text.
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** The "My" tab for user 1 with the given real-name, car-type and taxi statuses. */
    private View myTab(String user, String car, String taxi) throws Exception {
        StandInServer server = StandInServer.get();
        // Edits the row object the server holds directly, so the fragment's profile request sees
        // these statuses.
        JsonObject row = server.find("users", "userId", "1");
        row.addProperty("userAuthStatus", user);
        row.addProperty("carAuthStatus", car);
        row.addProperty("driverAuthStatus", taxi);
        // A new session for user 1 is stored under sessionId, so the fragment's requests go out as
        // that user.
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", server.newSession("1"));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        final MyFragment my = new MyFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        // The wait ends only on a filled balance together with some dialog. Since it does not
        // assert, a status set that shows no dialog just waits out the three seconds.
        waitFor(() -> ((TextView) my.getView().findViewById(R.id.tv_balance)).length() > 0 && ShadowDialog.getLatestDialog() != null);
        return my.getView();
    }

    @After
    public void restoreSeededStatuses() throws Exception {
        JsonObject row = StandInServer.get().find("users", "userId", "1");
        row.addProperty("userAuthStatus", "1");
        row.addProperty("carAuthStatus", "");
        row.addProperty("driverAuthStatus", "");
    }

    @Test
    public void showsTheServersUserDataAndAsksForRealNameVerificationAfterAFailure() throws Exception {
        // With real-name status 2, the tab is expected to show the failed state and the dialog to
        // ask for real-name verification.
        View view = myTab("2", "", "");
        JsonObject user = StandInServer.get().find("users", "userId", "1");
        assertEquals(user.get("balance").getAsString(), ((TextView) view.findViewById(R.id.tv_balance)).getText().toString());
        // The grade label is expected as L, then the server's userGrade, then the member suffix.
        assertEquals("L" + user.get("userGrade").getAsString() + "会员", ((TextView) view.findViewById(R.id.tv_userGrade)).getText().toString());
        assertTrue(shows(view, "认证失败"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(shows(prompt.getWindow().getDecorView(), "您还没有进行实名认证"));
    }

    @Test
    public void verifiedUserWithoutVehicleVerificationIsToldWhichOneToDo() throws Exception {
        // Real name is verified and both vehicle statuses are empty, so the dialog must say which
        // vehicle verification applies.
        View view = myTab("1", "", "");
        assertTrue(shows(view, "已认证"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "出租车司机进行出租车认证，网约车司机进行车型认证"));
    }

    @Test
    public void rowsThatNeedTheProfileDoNothingBeforeItArrives() throws Exception {
        // With an empty session id stored, the four rows are pressed with no profile loaded, and
        // none of them may start an activity.
        ButterKnifeClicks.enable();
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", "");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MyFragment my = new MyFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        for (int row : new int[]{R.id.rl_my_integral, R.id.rl_my_shimingrenzheng, R.id.rl_my_chexingrenzheng, R.id.rl_my_carshimingrenzheng}) {
            my.getView().findViewById(row).performClick();
            // Re-enabled after each press, so a row that does nothing cannot leave the gate closed
            // for the next row.
            ButterKnifeClicks.enable();
        }
        // Null here means none of the four rows started a screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void myCommentsListTheUsersCommentsNewestFirst() throws Exception {
        List<String> rows = rows(open(myTab("1", "", ""), R.id.rl_my_pingjia));
        // Each row joins station name, score and comment text. The newer comment must be present
        // and come before the older one.
        int newer = rows.indexOf("世纪公园充电站  5分\n雨棚下充电很方便");
        assertTrue(newer >= 0 && rows.indexOf("世纪公园充电站  4分\n车位宽敞，充电顺利") > newer);
    }

    @Test
    public void feedbackListsTheUsersFeedbackNewestFirst() throws Exception {
        List<String> rows = rows(open(myTab("1", "", ""), R.id.rl_my_fankuai));
        // Feedback rows join station, message and time on separate lines. The later entry must be
        // present and listed first.
        int newer = rows.indexOf("世纪公园充电站\n停车场入口的指示牌看不清\n2024-03-12 10:30:00");
        assertTrue(newer >= 0 && rows.indexOf("人民广场地下充电站\n3号桩的充电枪线缆有破损\n2024-03-10 08:40:00") > newer);
    }

    @Test
    public void aUserWithoutCommentsSeesTheEmptyListText() throws Exception {
        // A user with only an id, added for this test and removed at its end so later tests see
        // the original table.
        JsonObject user = new JsonObject();
        user.addProperty("userId", "no-records");
        StandInServer.get().table("users").add(user);
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", StandInServer.get().newSession("no-records"));
        // Built directly rather than through the tab, since only the list screen and its empty
        // text are under test.
        Activity comments = Robolectric.buildActivity(MyCommentListActivity.class).setup().get();
        assertTrue(rows(comments).isEmpty());
        assertTrue(shows(comments.getWindow().getDecorView(), "暂无评价"));
        StandInServer.get().table("users").remove(user);
    }

    @Test
    public void carTypeVerificationRefusesAnEmptyPlateThenSendsItAndTheTabShowsPending() throws Exception {
        // Car status 2 is set for the tab; the car-type row opens the plate form.
        View tab = myTab("1", "2", "");
        Activity car = open(tab, R.id.rl_my_chexingrenzheng);
        // The empty submit is checked right away with no wait, so its refusal toast must appear
        // synchronously.
        car.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        ((EditText) car.findViewById(R.id.et_value)).setText("沪A12345");
        car.findViewById(R.id.btn_submit).performClick();
        // The screen finishing marks a successful send. The server row must then hold the plate
        // with car status 0.
        waitFor(car::isFinishing);
        JsonObject user = StandInServer.get().find("users", "userId", "1");
        assertEquals("沪A12345", user.get("plateNumber").getAsString());
        assertEquals("0", user.get("carAuthStatus").getAsString());
        // Pausing and resuming the host is expected to make the tab reload, after which it must
        // show the pending text.
        host.pause().resume();
        waitFor(() -> shows(tab, "待审核"));
        assertTrue(shows(tab, "待审核"));
    }

    @Test
    public void expiredTaxiVerificationSendsTheLicenceNumberAndAVerifiedOneShowsNoForm() throws Exception {
        // Taxi status 3 is expected to open the taxi form in its expired state.
        Activity taxi = open(myTab("1", "", "3"), R.id.rl_my_carshimingrenzheng);
        assertTrue(shows(taxi.getWindow().getDecorView(), "认证状态：失效认证"));
        ((EditText) taxi.findViewById(R.id.et_value)).setText("3101000123");
        taxi.findViewById(R.id.btn_submit).performClick();
        waitFor(taxi::isFinishing);
        JsonObject user = StandInServer.get().find("users", "userId", "1");
        assertEquals("3101000123", user.get("certificateNo").getAsString());
        assertEquals("0", user.get("driverAuthStatus").getAsString());
        // Built directly with an authStatus extra of 1, to check that a verified status hides the
        // submit button.
        Activity verified = Robolectric.buildActivity(VerifyTaxiActivity.class, new Intent().putExtra("authStatus", "1")).setup().get();
        assertTrue(shows(verified.getWindow().getDecorView(), "认证状态：已认证"));
        assertEquals(View.GONE, verified.findViewById(R.id.btn_submit).getVisibility());
    }
}
