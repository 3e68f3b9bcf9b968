/*
 * Robolectric tests for SiteDetailActivity, started with an operatorId and stationId. The tests
 * check the station header, which facility rows are shown, today's date on the use chart and the
 * feedback launch. They also check that the use fragment hides the chart for a station without
 * data, and how the hotline click behaves before and after the service info arrives. Data comes
 * from StandInServer asynchronously, so tests poll with await().
 */
package quataza.app.com.home.activity;

import android.content.Intent;
import quataza.app.com.ButterKnifeClicks;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import business.com.commonutils.DateStyle;
import business.com.commonutils.DateUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import quataza.app.com.R;
import quataza.app.com.home.fragment.UseInfoContentFragment;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SiteDetailActivityTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    /**
     * Checks the condition, idles the main looper and sleeps 20 ms, for up to 200 rounds (about 4
     * seconds). The final assertTrue then fails the test if the condition never held.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void showsTheStationOnlyItsFacilitiesAndTodaysUse() throws Exception {
        StandInServer.get();
        Intent intent = new Intent().putExtra("operatorId", "O3").putExtra("stationId", "S004")
                .putExtra("latitude", "31.2304").putExtra("longitude", "121.4737");
        final SiteDetailActivity activity = Robolectric.buildActivity(SiteDetailActivity.class, intent).setup().get();
        // All three conditions are awaited together, because the station info, the operator name
        // and the chart can each arrive on their own reply.
        await(() -> "徐家汇商圈充电站".equals(((TextView) activity.findViewById(R.id.tv_stationName)).getText().toString())
                && "浦江电力".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString())
                && activity.findViewById(R.id.lineChart).getVisibility() == View.VISIBLE);
        assertEquals("021-61110003", ((TextView) activity.findViewById(R.id.tv_tell_value)).getText().toString());
        // 徐家汇 has a store and a canopy, and no toilet, restaurant or lounge
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bianlidain).getVisibility());
        // Each facility row is either VISIBLE or GONE. GONE is asserted rather than just "not
        // visible", so the hidden rows must take no space.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_yupeng).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_weishengjian).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cangting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_xiuxishi).getVisibility());
        // tv_null staying GONE shows that the empty-facilities view is not shown when at least one
        // facility exists.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_null).getVisibility());
        // Today's date is built in yyyy-MM-dd form and passed through the same
        // DateUtil.reformatDate call with MM_DD_CN, so the expected text follows the machine's
        // current date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(DateUtil.reformatDate(today, DateStyle.MM_DD_CN), ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void anotherStationWithoutUseHidesTheChartOfTheFirst() throws Exception {
        // The added station has only its two ids, so it has no use data. It is removed in the
        // finally block so the other tests reading the shared stations table never see it.
        JsonObject empty = new JsonObject();
        empty.addProperty("stationId", "S900");
        empty.addProperty("operatorId", "O3");
        StandInServer.get().table("stations").add(empty);
        final SiteDetailActivity activity = Robolectric.buildActivity(SiteDetailActivity.class,
                new Intent().putExtra("operatorId", "O3").putExtra("stationId", "S004")).setup().get();
        await(() -> activity.findViewById(R.id.lineChart).getVisibility() == View.VISIBLE);
        ((UseInfoContentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_useinfo)).filterData("O3", "S900");
        try {
            await(() -> activity.findViewById(R.id.lineChart).getVisibility() != View.VISIBLE);
        } finally {
            StandInServer.get().table("stations").remove(empty);
        }
    }

    @Test
    public void theHotlineWaitsForTheServiceInfoAndAnInterruptedPermissionRequestPlacesNoCall() throws Exception {
        StandInServer.get();
        // S999 is an unknown station, so no service info arrives. Clicking the number straight
        // after setup must not open any dialog.
        SiteDetailActivity unknown = Robolectric.buildActivity(SiteDetailActivity.class,
                new Intent().putExtra("operatorId", "O1").putExtra("stationId", "S999")).setup().get();
        unknown.findViewById(R.id.tv_tell_value).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        ButterKnifeClicks.enable();
        final SiteDetailActivity activity = Robolectric.buildActivity(SiteDetailActivity.class,
                new Intent().putExtra("operatorId", "O3").putExtra("stationId", "S004")).setup().get();
        // The number text must match the server's value before the click, so the dialog is opened
        // only once the service info is on screen.
        await(() -> "021-61110003".equals(((TextView) activity.findViewById(R.id.tv_tell_value)).getText().toString()));
        activity.findViewById(R.id.tv_tell_value).performClick();
        ArrayList<View> call = new ArrayList<>();
        // The dialog's call button is found by its text 呼叫 anywhere in the dialog's decor view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(call, "呼叫", View.FIND_VIEWS_WITH_TEXT);
        call.get(0).performClick();
        // The first started intent is taken off the queue here, so the final check sees only what
        // the permission result leads to.
        shadowOf(activity).getNextStartedActivity(); // the permission request
        // The request is answered with empty permission and result arrays, as an interrupted
        // request reports it. With nothing granted, no further activity may be started.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void feedbackOpensWithTheStationsIds() throws Exception {
        StandInServer.get();
        Intent intent = new Intent().putExtra("operatorId", "O1").putExtra("stationId", "S001");
        SiteDetailActivity activity = Robolectric.buildActivity(SiteDetailActivity.class, intent).setup().get();
        // The stationId and operatorId extras must be passed to FeedbackActivity unchanged.
        activity.findViewById(R.id.rl_fankui).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S001", next.getStringExtra("stationId"));
        assertEquals("O1", next.getStringExtra("operatorId"));
    }
}
