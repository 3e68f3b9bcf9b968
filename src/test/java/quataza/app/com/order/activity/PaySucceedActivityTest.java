/*
 * Opens the payment success screen for a paid order, with a session for user 1 stored first, and
 * checks two things. Exactly one view ends up in the ad container. Once clicked, the ticket print
 * row becomes unclickable, shows the printed toast and leaves ticketPrinted at 1 on the server's
 * order row. A bounded looper poll waits for each asynchronous result.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import quataza.app.com.ButterKnifeClicks;
import android.os.Looper;
import android.view.ViewGroup;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import quataza.app.com.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaySucceedActivityTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    /**
     * At most 150 rounds of 20 ms, about 3 s, idling the main looper after each sleep; on timeout
     * it returns and the assertions fail.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheBannerAdAndPrintsTheTicketOnce() throws Exception {
        StandInServer server = StandInServer.get();
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", server.newSession("1"));
        // All extras are strings, matching the totalMoney string extra that the success intent
        // carries in the payment tests.
        Intent intent = new Intent().putExtra("totalMoney", "30.6").putExtra("chargeSeq", "C202403100001").putExtra("discount", "1");
        final PaySucceedActivity activity = Robolectric.buildActivity(PaySucceedActivity.class, intent).setup().get();
        final ViewGroup ad = activity.findViewById(R.id.ad_container);
        // Waits for any child, then requires exactly one, so a second ad view added in the
        // meantime fails the test.
        waitFor(() -> ad.getChildCount() > 0);
        assertEquals(1, ad.getChildCount());

        activity.findViewById(R.id.ll_ticketPrint).performClick();
        // The row turning unclickable marks the end of printing, so the toast and server row are
        // read only after it.
        waitFor(() -> !activity.findViewById(R.id.ll_ticketPrint).isClickable());
        assertFalse(activity.findViewById(R.id.ll_ticketPrint).isClickable());
        assertEquals("小票打印成功，请到站点领取", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.find("orders", "chargeSeq", "C202403100001").get("ticketPrinted").getAsString());
        // '>= 1' only proves that a print request was made; that printing happens once rests on
        // the row being unclickable above.
        assertTrue(server.hits("rest/app/v3/charging/printTicket") >= 1);
    }
}
