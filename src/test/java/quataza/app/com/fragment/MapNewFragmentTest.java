/*
 * Hosts MapNewFragment with fine location granted and checks it through the map's screen markers
 * and the station card. Twelve stations must be marked, and tapping the first fills the card.
 * Tapping the card or the search entry starts the detail or search screen, with the station and
 * location in the intent. The second test sends the map refresh broadcast with code 0, a position,
 * an operator and a station id, and expects the card to show that station. await polls up to 200
 * times at 20 ms, about four seconds, idling the main looper each time.
 */
package quataza.app.com.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import quataza.app.com.R;
import quataza.app.com.home.activity.SiteDetailActivity;
import quataza.app.com.map.activity.SearchMapActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapNewFragmentTest {

    private AppCompatActivity activity;
    private MapNewFragment fragment;

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fragment = new MapNewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Reads the markers from the map view on every call, so the await condition sees markers added
     * later.
     */
    private List<Marker> markers() {
        return ((MapView) fragment.getView().findViewById(R.id.map)).getMap().getMapScreenMarkers();
    }

    private String cardName() {
        return ((TextView) fragment.getView().findViewById(R.id.tv_stationName)).getText().toString();
    }

    @Test
    public void theStationsAreMarkedAndATappedOneOpensItsDetail() throws Exception {
        // Waiting for the full count of twelve ensures the list is complete before any marker is
        // picked.
        await(() -> markers().size() == 12);
        // Index 0 is taken as the nearest station, and its title is checked against the expected
        // free-count text.
        Marker nearest = markers().get(0);
        assertEquals("空闲6", nearest.getTitle());
        // onMarkerClick is called directly. The card's name is awaited rather than read at once,
        // because it is not set synchronously.
        fragment.onMarkerClick(nearest);
        await(() -> "人民广场地下充电站".equals(cardName()));
        fragment.getView().findViewById(R.id.ll_station).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent carries the station id and latitude as strings.
        assertEquals("S001", next.getStringExtra("stationId"));
        assertEquals("31.2304", next.getStringExtra("latitude"));

        fragment.getView().findViewById(R.id.tv_search).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("121.4737", next.getStringExtra("longitude"));
    }

    @Test
    public void aStationChosenInTheSearchIsShown() throws Exception {
        await(() -> markers().size() == 12);
        // All extras are strings, the coordinates included. Afterwards the card must name the
        // chosen station and be visible.
        activity.sendBroadcast(new Intent("quataza.app.com.toRefreshMap.intent.MESSAGE_RECEIVED").putExtra("code", "0")
                .putExtra("latitude", "31.2991").putExtra("longitude", "121.5142")
                .putExtra("operatorId", "O3").putExtra("stationId", "S009"));
        await(() -> "五角场充电站".equals(cardName()));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_station).getVisibility());
    }
}
