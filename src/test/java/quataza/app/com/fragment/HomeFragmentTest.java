/*
 * Hosts HomeFragment in a plain AppCompatActivity with fine location granted and checks three
 * things. The pager has two pages. The search entry starts SearchSiteByMapActivity with the
 * coordinates of the latest fix. A refresh broadcast with code 2 moves the pager back to its first
 * page after a tab click has moved it to the second.
 */
package quataza.app.com.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quataza.app.com.R;
import quataza.app.com.home.activity.SearchSiteByMapActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void searchStartsFromTheLatestFixAndLookAtSitesShowsTheList() throws Exception {
        StandInServer.get();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Granted before the fragment is added, so any permission check it makes while starting up
        // passes.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idles once so that work the fragment posted while attaching has run before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());

        // the station list's fix reaches the home page by broadcast
        fragment.getView().findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSiteByMapActivity.class.getName(), next.getComponent().getClassName());
        // The coordinates travel as string extras, so they are compared as text.
        assertEquals("31.2304", next.getStringExtra("latitude"));
        assertEquals("121.4737", next.getStringExtra("longitude"));

        fragment.getView().findViewById(R.id.tv_tab_collect).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Sends the home refresh action with code 2. The idle afterwards lets the receiver run
        // before the page index is read.
        activity.sendBroadcast(new Intent("quataza.app.com.toRefreshHomeFragment.intent.MESSAGE_RECEIVED").putExtra("code", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }
}
