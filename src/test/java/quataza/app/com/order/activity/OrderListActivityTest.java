/*
 * Exercises the order history list. It loads 10 orders and pages in the rest of user 1's orders,
 * and the action button on an unpaid row must open OrderPayActivity. A second test swaps in a
 * stale session so load-more fails and expects the expired-login toast. It then restores the
 * session and expects the retried load to bring the list to the full order count. Expected totals
 * are counted from the server's orders table rather than fixed.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import quataza.app.com.ButterKnifeClicks;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;

import com.google.gson.JsonElement;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Counts every row of the orders table whose userId is "1", whatever its state.
     */
    private static int orders(StandInServer server) {
        int orders = 0;
        for (JsonElement e : server.table("orders")) {
            orders += "1".equals(e.getAsJsonObject().get("userId").getAsString()) ? 1 : 0;
        }
        return orders;
    }

    @Test
    public void listLoadsPagesAndAnUnpaidRowOpensPayment() throws Exception {
        StandInServer server = StandInServer.get();
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", server.newSession("1"));
        int orders = orders(server);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The first page holds 10 rows, so user 1 must own more than 10 orders for load-more to
        // add any.
        assertEquals(10, list.getAdapter().getItemCount());

        // Calls the activity's load-more hook directly rather than through the swipe layout.
        activity.onLoadMore();
        final int all = orders;
        waitFor(() -> list.getAdapter().getItemCount() == all);
        assertEquals(orders, list.getAdapter().getItemCount());

        // Measuring and laying the list out at 1080 × 20000 px gives the rows view holders;
        // findViewHolderForAdapterPosition returns null for a row that was never laid out, and
        // itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Clicks the action of the first row whose status reads 待支付 and stops; if no row
            // matches, nothing is clicked and the intent read next is null.
            if ("待支付".contentEquals(((TextView) row.findViewById(R.id.tv_status)).getText())) {
                row.findViewById(R.id.tv_status_action).performClick();
                break;
            }
        }
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order named by the intent's chargeSeq must be in state 40 on the server when payment
        // opens.
        assertEquals("40", server.find("orders", "chargeSeq", pay.getStringExtra("chargeSeq")).get("orderState").getAsString());
    }

    @Test
    public void failedLoadMoreIsShownAndLoadsThatPageOnTheNextTry() throws Exception {
        StandInServer server = StandInServer.get();
        DataManagementCenter center = new DataManagementCenter(RuntimeEnvironment.getApplication());
        String session = server.newSession("1");
        center.addData(DataType.sp, "sessionId", session);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Here the refresh layout is found by its id rather than as the list's parent.
        SwipeToLoadLayout layout = activity.findViewById(R.id.refresh);

        center.addData(DataType.sp, "sessionId", "expired");
        layout.loadMore();
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        center.addData(DataType.sp, "sessionId", session);
        layout.loadMore();
        // More than 10 rows shows that at least the retried page arrived; the assertion then
        // demands all of user 1's orders.
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        assertEquals(orders(server), list.getAdapter().getItemCount());
    }
}
