/*
 * Robolectric tests for PublishCommentActivity. open() builds the activity for one order and
 * stores a session id, then each test works the star row, the text field and the submit button.
 * The saved path polls until the activity finishes. It then checks the result intent and the
 * comment and order rows that StandInServer now holds. The empty path expects a toast and an
 * activity that stays open.
 */
package quataza.app.com.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quataza.app.com.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishCommentActivityTest {

    private PublishCommentActivity open() throws Exception {
        StandInServer s = StandInServer.get();
        Intent intent = new Intent().putExtra("operatorId", "O1").putExtra("stationId", "S001").putExtra("orderId", "C202403080001");
        PublishCommentActivity activity = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        // The session id is stored after setup() returns, so it is in place by the time submit is
        // clicked.
        new DataManagementCenter(activity).addData(DataType.sp, "sessionId", s.newSession("1"));
        return activity;
    }

    @Test
    public void aSavedCommentReturnsIsSaveAndIsStoredWithItsRating() throws Exception {
        PublishCommentActivity activity = open();
        ((ViewGroup) activity.findViewById(R.id.star)).getChildAt(3).performClick();
        ((EditText) activity.findViewById(R.id.edt_content)).setText("充电很快");
        // The fourth star (child index 3) was clicked above, which is why the stored score is
        // expected to be 4.
        activity.findViewById(R.id.tv_submit).performClick();
        // Each round idles the main looper and sleeps 20 ms, for at most 200 rounds. A reply that
        // arrives off the main looper therefore has about 4 seconds to finish the activity before
        // the assertions run.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("is_save"));
        JsonObject stored = StandInServer.get().find("comments", "orderId", "C202403080001");
        assertEquals(4, stored.get("score").getAsInt());
        assertEquals("充电很快", stored.get("content").getAsString());
        // The order row is looked up by chargeSeq using the same value as the orderId extra. This
        // checks that saving the comment also set that order's isComment to "1".
        assertEquals("1", StandInServer.get().find("orders", "chargeSeq", "C202403080001").get("isComment").getAsString());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        PublishCommentActivity activity = open();
        // No text was entered, so the click has to stop before anything is sent. The toast is
        // checked without any waiting.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
