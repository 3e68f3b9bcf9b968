/*
 * Drives the station search screen through its keyword field and checks three outcomes. A single
 * hit, once clicked, is broadcast back to the map and closes the screen; no hit shows the empty
 * view; a shortened keyword replaces the results of the longer one. Each test calls
 * StandInServer.get() before building the activity. The search answers arrive off the main thread,
 * so the tests poll in bounded loops that idle the main looper and sleep between checks.
 */
package quataza.app.com.map.activity;

import android.content.Intent;
import quataza.app.com.ButterKnifeClicks;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import quataza.app.com.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchMapActivityTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    @Test
    public void aChosenStationGoesBackToTheMapByBroadcast() throws Exception {
        // Called before the activity is built; its result is not kept in this test.
        StandInServer.get();
        SearchMapActivity activity = Robolectric.buildActivity(SearchMapActivity.class, new Intent()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        ((EditText) activity.findViewById(R.id.edt_keyword)).setText("陆家嘴滨江");
        // At most 200 rounds of 20 ms, about 4 s; the loop stops as soon as the adapter has a row,
        // and a timeout shows up below as a wrong count of 0.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // Creating and binding position 0 directly gives the row's views, with their click
        // listener, without measuring or laying out the RecyclerView; view type 0 is used.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(new FrameLayout(activity), 0);
        list.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.rl_item).performClick();

        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so any broadcasts the activity sent earlier do not
        // affect the assertions.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("quataza.app.com.toRefreshMap.intent.MESSAGE_RECEIVED", last.getAction());
        assertEquals("S005", last.getStringExtra("stationId"));
        assertEquals("O2", last.getStringExtra("operatorId"));
        assertEquals("31.2399", last.getStringExtra("latitude"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingFoundShowsTheEmptyView() throws Exception {
        StandInServer.get();
        SearchMapActivity activity = Robolectric.buildActivity(SearchMapActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.edt_keyword)).setText("无此地点");
        View empty = activity.findViewById(R.id.ll_empty);
        // The same bounded poll, ending when the empty view turns VISIBLE or after about 4 s.
        for (int i = 0; i < 200 && empty.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void shorteningTheKeywordDropsTheStationsOfTheLongerOne() throws Exception {
        StandInServer server = StandInServer.get();
        // Taken before the activity exists, so the loop below can tell when the long keyword's
        // search has reached the server.
        int lookups = server.hits("rest/app/v3/common/getStationList");
        SearchMapActivity activity = Robolectric.buildActivity(SearchMapActivity.class, new Intent()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        EditText keyword = (EditText) activity.findViewById(R.id.edt_keyword);
        keyword.setText("陆家嘴滨江");
        // This wait only sleeps and never idles the looper, so the long keyword's answer can still
        // be waiting on the main thread when the keyword is shortened, which is the order the test
        // needs.
        for (int i = 0; i < 200 && server.hits("rest/app/v3/common/getStationList") == lookups; i++) {
            Thread.sleep(20);
        }
        keyword.setText("陆家");
        // A fixed 25 rounds, about 0.5 s, rather than a condition, giving the responses to both
        // searches the chance to be delivered before the count is checked.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // only the place for "陆家", not the station found for "陆家嘴滨江"
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
