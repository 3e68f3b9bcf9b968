package quataza.app.com.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import quataza.app.com.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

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

    /** The "My" tab for user 1 with the given real-name, car-type and taxi statuses. */
    private View myTab(String user, String car, String taxi) throws Exception {
        StandInServer server = StandInServer.get();
        JsonObject row = server.find("users", "userId", "1");
        row.addProperty("userAuthStatus", user);
        row.addProperty("carAuthStatus", car);
        row.addProperty("driverAuthStatus", taxi);
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", server.newSession("1"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final MyFragment my = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        waitFor(() -> ((TextView) my.getView().findViewById(R.id.tv_balance)).length() > 0 && ShadowDialog.getLatestDialog() != null);
        return my.getView();
    }

    @After
    public void restoreSeededStatuses() throws Exception {
        JsonObject row = StandInServer.get().find("users", "userId", "1");
        for (String status : new String[]{"userAuthStatus", "carAuthStatus", "driverAuthStatus"}) {
            row.addProperty(status, "0");
        }
    }

    @Test
    public void showsTheServersUserDataAndAsksForRealNameVerificationAfterAFailure() throws Exception {
        View view = myTab("2", "", "");
        JsonObject user = StandInServer.get().find("users", "userId", "1");
        assertEquals(user.get("balance").getAsString(), ((TextView) view.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("L" + user.get("userGrade").getAsString() + "会员", ((TextView) view.findViewById(R.id.tv_userGrade)).getText().toString());
        assertTrue(shows(view, "认证失败"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(shows(prompt.getWindow().getDecorView(), "您还没有进行实名认证"));
    }

    @Test
    public void verifiedUserWithoutVehicleVerificationIsToldWhichOneToDo() throws Exception {
        View view = myTab("1", "", "");
        assertTrue(shows(view, "已认证"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "出租车司机进行出租车认证，网约车司机进行车型认证"));
    }
}
