/*
 * Follows one charging session from display to stop. A session for user 1 is stored under the
 * sessionId key, ChargeingActivity is opened for a charge sequence, and its station name and
 * energy are compared with the StandInServer order row. Pressing stop must start OrderPayActivity
 * with the same sequence, leave the order's orderState at 40 on the server, and finish the screen.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import quataza.app.com.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeingActivityTest {

    /**
     * Polls up to 150 times with 20 ms sleeps, about 3 s, idling the main looper after each sleep
     * so posted callbacks run; on timeout it returns silently and leaves the caller's assertions
     * to fail.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheChargingStateAndStopsIntoPayment() throws Exception {
        StandInServer server = StandInServer.get();
        // Stored before the activity is built, so the session is already present when setup() runs
        // the activity's creation.
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", server.newSession("1"));
        final ChargeingActivity activity = Robolectric.buildActivity(ChargeingActivity.class,
                new Intent().putExtra("chargeSeq", "C202403150001")).setup().get();
        final TextView elect = activity.findViewById(R.id.tv_elect);
        waitFor(() -> elect.length() > 0);
        assertEquals("人民广场地下充电站", ((TextView) activity.findViewById(R.id.tv_stationName)).getText().toString());
        // The shown energy must match the server row's totalElect text exactly, character for
        // character.
        assertEquals(server.find("orders", "chargeSeq", "C202403150001").get("totalElect").getAsString(), elect.getText().toString());

        activity.findViewById(R.id.btn_stop).performClick();
        // peek rather than get, so the check does not consume the started intent that the next
        // line reads.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("C202403150001", pay.getStringExtra("chargeSeq"));
        assertEquals("40", server.find("orders", "chargeSeq", "C202403150001").get("orderState").getAsString());
        assertTrue(activity.isFinishing());
    }
}
