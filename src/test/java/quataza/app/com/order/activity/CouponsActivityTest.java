/*
 * Tests the coupon pager's paging. The first page has 10 rows, load-more appends pages until all
 * of user 1's unused coupons of a type are shown, a failed load-more is retried, and a recreated
 * screen's second page still lists the type-5 coupons. Every test stores a fresh StandInServer
 * session for user 1 before building CouponsActivity. Expected row counts come straight from the
 * server's coupons table through unused(), so the assertions follow whatever the table holds.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import quataza.app.com.R;
import quataza.app.com.order.fragment.CouponsCardFragment;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    /**
     * The same bounded poll as the other tests: at most 150 rounds of 20 ms, idling the main
     * looper after each sleep.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstCouponPageLoadsAndMorePagesAppend() throws Exception {
        StandInServer server = StandInServer.get();
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", server.newSession("1"));
        // Counted before the screen loads; it is the target size of the fully paged list.
        int unused = unused(server, "1");
        CouponsActivity activity = Robolectric.buildActivity(CouponsActivity.class, new Intent().putExtra("type", "0")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CouponsCardFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the first CouponsCardFragment in the manager's list; if none is found, page
            // stays null and getView below throws.
            page = page == null && f instanceof CouponsCardFragment ? (CouponsCardFragment) f : page;
        }
        final RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Exactly 10 means only the first page arrived; the next step can add rows only if the
        // table holds more than 10 matching coupons.
        assertEquals(10, list.getAdapter().getItemCount());

        // Called directly on the fragment rather than through the layout's gesture.
        page.onLoadMore();
        final int all = unused;
        waitFor(() -> list.getAdapter().getItemCount() == all);
        assertEquals(unused, list.getAdapter().getItemCount());
    }

    /**
     * Counts coupons whose userId is "1", whose couponType equals the given type and whose state
     * is "0"; for example, three such rows among others give 3. A row lacking any of these fields
     * makes getAsString throw on the null element.
     */
    private static int unused(StandInServer server, String type) {
        int n = 0;
        for (JsonElement e : server.table("coupons")) {
            JsonObject c = e.getAsJsonObject();
            n += "1".equals(c.get("userId").getAsString()) && type.equals(c.get("couponType").getAsString()) && "0".equals(c.get("state").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** The list of the pager's page at this position. */
    private static RecyclerView list(CouponsActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // This is the tag FragmentPagerAdapter gives its pages, "android:switcher:" plus the pager
        // id and position, so position 1 finds the second page; the looper is idled first so the
        // pages exist.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_coupons + ":" + position);
        return page.getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void failedLoadMoreLoadsThatPageOnTheNextTry() throws Exception {
        StandInServer server = StandInServer.get();
        DataManagementCenter center = new DataManagementCenter(RuntimeEnvironment.getApplication());
        String session = server.newSession("1");
        center.addData(DataType.sp, "sessionId", session);
        // Position 0 is the pager's first page.
        final RecyclerView list = list(Robolectric.buildActivity(CouponsActivity.class, new Intent().putExtra("type", "0")).setup().get(), 0);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The list's direct parent is cast to SwipeToLoadLayout; the cast fails if the layout
        // nests the list differently.
        SwipeToLoadLayout layout = (SwipeToLoadLayout) list.getParent();

        // An unknown session makes the next load-more fail; the wait below ends on the
        // expired-login toast.
        center.addData(DataType.sp, "sessionId", "expired");
        layout.loadMore();
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the real session is restored, the retry must fetch the page that failed, so the
        // list can reach the full unused count; a skipped page would leave it short.
        center.addData(DataType.sp, "sessionId", session);
        layout.loadMore();
        final int all = unused(server, "1");
        waitFor(() -> list.getAdapter().getItemCount() == all);
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void recreatedScreenKeepsEachPagesCouponType() throws Exception {
        StandInServer server = StandInServer.get();
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", server.newSession("1"));
        ActivityController<CouponsActivity> controller = Robolectric.buildActivity(CouponsActivity.class, new Intent().putExtra("type", "0")).setup();
        // recreate() destroys and rebuilds the activity, and position 1 is read from the rebuilt
        // one; that page must hold exactly user 1's unused type-5 coupons.
        final RecyclerView list = list(controller.recreate().get(), 1);
        final int deduction = unused(server, "5");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(deduction, list.getAdapter().getItemCount());
    }
}
