/*
 * Robolectric test for SiteCollectFragment, hosted in a bare AppCompatActivity with location
 * permission and a session for user "1". It polls until the favourites list fills, then checks the
 * order of the rows and that the "look at sites" button sends a broadcast.
 */
package quataza.app.com.home.fragment;

import android.Manifest;
import quataza.app.com.ButterKnifeClicks;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import quataza.app.com.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SiteCollectFragmentTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    /**
     * Binds a new view holder for the position, so each row's name can be read whether or not the
     * RecyclerView laid it out.
     */
    private String name(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(new FrameLayout(list.getContext()), 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_stationName)).getText().toString();
    }

    @Test
    public void listsTheUsersFavouritesNearestFirst() throws Exception {
        StandInServer s = StandInServer.get();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Fine location is granted before the fragment is added, so the list can be ordered by
        // distance from the current position.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The session must be stored before commitNow(), which creates the fragment's view and can
        // start the favourites request.
        new DataManagementCenter(activity).addData(DataType.sp, "sessionId", s.newSession("1"));
        SiteCollectFragment fragment = new SiteCollectFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.swipe_target);
        // Polls for up to 200 rounds of idle plus 20 ms (about 4 seconds) until any row appears.
        // The count is then asserted exactly, so a partial or extra result still fails.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("陆家嘴滨江充电站", name(list, 0));
        assertEquals("静安寺充电站", name(list, 1));

        fragment.getView().findViewById(R.id.tv_looksites).performClick();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked. Its "code" extra must be "2".
        assertEquals("2", sent.get(sent.size() - 1).getStringExtra("code"));
    }
}
