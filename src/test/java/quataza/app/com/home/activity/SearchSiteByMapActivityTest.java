/*
 * Robolectric tests for the map search flow. SearchSiteByMapActivity first lists places near the
 * given coordinates, and typing a keyword replaces the list with matching stations and places. A
 * row click hands its name and coordinates to SearchSiteActivity, which lists stations near that
 * destination and offers map-app navigation for each one. Results arrive asynchronously from
 * StandInServer, so the tests poll with await() and read rows through row().
 */
package quataza.app.com.home.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import quataza.app.com.ButterKnifeClicks;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import quataza.app.com.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchSiteByMapActivityTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    /**
     * Each round checks the condition, idles the main looper and sleeps 20 ms, for up to 200
     * rounds (about 4 seconds). The final assertTrue calls the condition again, so a timeout fails
     * the test instead of passing quietly.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Creates and binds a fresh view holder for the position. Any row's text can then be read
     * without depending on which rows the RecyclerView has actually laid out. View type 0 is used
     * for every position.
     */
    static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(new FrameLayout(list.getContext()), 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_stationName)).getText().toString();
    }

    @Test
    public void showsServerStationsThenPlacesAndARowOpensTheStationsNearIt() throws Exception {
        StandInServer.get();
        // Both coordinates are passed as strings. The latitude 31.2304 is expected back unchanged
        // as the "latitude" extra of the next screen.
        Intent intent = new Intent().putExtra("latitude", "31.2304").putExtra("longitude", "121.4737");
        final SearchSiteByMapActivity activity = Robolectric.buildActivity(SearchSiteByMapActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // the nearby places first
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("人民广场附近的充电站", row(list, 0));

        ((EditText) activity.findViewById(R.id.edt_keyword)).setText("静安寺");
        // After the keyword, exactly two rows are expected: the station found by name first, then
        // the place near it.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("静安寺充电站", row(list, 0));
        assertEquals("静安寺附近的充电站", row(list, 1));

        // Row 1 is the place, not the station. Its click must start SearchSiteActivity with the
        // place name and the place latitude 31.2236 as the destination. It must keep the starting
        // latitude and finish this screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(new FrameLayout(activity), 0);
        list.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.rl_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSiteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("静安寺", next.getStringExtra("stationName"));
        assertEquals("31.2236", next.getStringExtra("destinationLat"));
        assertEquals("31.2304", next.getStringExtra("latitude"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearingTheKeywordDropsTheStationsFoundForIt() throws Exception {
        StandInServer server = StandInServer.get();
        // The getStationList count is taken before typing, so the loop below can tell when the
        // keyword search has reached the server.
        int lookups = server.hits("rest/app/v3/common/getStationList");
        Intent intent = new Intent().putExtra("latitude", "31.2304").putExtra("longitude", "121.4737");
        final SearchSiteByMapActivity activity = Robolectric.buildActivity(SearchSiteByMapActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        ((EditText) activity.findViewById(R.id.edt_keyword)).setText("静安寺");
        // This loop waits only for the request count to rise, up to about 4 seconds. It never
        // idles the main looper, so clear is clicked before the test lets the main looper process
        // the keyword reply.
        for (int i = 0; i < 200 && server.hits("rest/app/v3/common/getStationList") == lookups; i++) {
            Thread.sleep(20);
        }
        activity.findViewById(R.id.tv_clear).performClick();
        // A fixed 25 rounds (about half a second) is used instead of await, because the expected
        // end state, a nearby place in row 0, was already true before the keyword was typed.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // back to the nearby places, without the station found for "静安寺"
        assertEquals("人民广场附近的充电站", row(list, 0));
    }

    @Test
    public void theNextScreenListsTheStationsNearTheDestinationNearestFirst() throws Exception {
        StandInServer.get();
        Intent intent = new Intent().putExtra("destinationLat", "31.2236").putExtra("destinationLng", "121.4459")
                .putExtra("stationName", "静安寺");
        final SearchSiteActivity activity = Robolectric.buildActivity(SearchSiteActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // SearchSiteActivity is started alone with the destination extras the previous screen
        // sends. Twelve stations are expected, ordered by distance from the destination, so the
        // station at 静安寺 comes first.
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("静安寺充电站", row(list, 0));
        assertEquals("中山公园充电站", row(list, 1));
    }

    @Test
    public void aResultsNavigationButtonOffersTheMapAppsForItsStation() throws Exception {
        StandInServer.get();
        Intent intent = new Intent().putExtra("destinationLat", "31.2236").putExtra("destinationLng", "121.4459");
        final SearchSiteActivity activity = Robolectric.buildActivity(SearchSiteActivity.class, intent).setup().get();
        // Registering a package with this name with the shadow package manager makes the map app
        // count as installed. The navigation choice can then start it rather than ending in an
        // install prompt.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(activity.getPackageManager()).installPackage(amap);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() == 12);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(new FrameLayout(activity), 0);
        list.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.tv_navi).performClick();
        // Idling lets the dialog fragment commit, so findFragmentByTag("") can find it on the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.tv_gaode).performClick();
        // Only the data string of the started intent is compared. The expected URI carries lat
        // 31.2236 and lon 121.4459 and an empty keywords parameter.
        assertEquals("androidamap://navi?sourceApplication=amap&lat=31.2236&lon=121.4459&keywords=&dev=0&style=2",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
