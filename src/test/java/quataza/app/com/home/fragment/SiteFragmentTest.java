/*
 * Robolectric tests for SiteFragment, the paged station list. setUp() hosts the fragment in a bare
 * AppCompatActivity with location granted and an empty preferVehicle. It then waits for the first
 * page of 10 rows from StandInServer. The tests cover paging through onLoadMore(), the quick and
 * popup filters, the login gate on row clicks, and the map-app choice on a row's navigation
 * button.
 */
package quataza.app.com.home.fragment;

import android.Manifest;
import quataza.app.com.ButterKnifeClicks;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.home.activity.SiteDetailActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SiteFragmentTest {

    /**
     * activity, fragment and list are set in setUp() before every test and read by row(), name()
     * and popupClick().
     */
    private AppCompatActivity activity;
    private SiteFragment fragment;
    private RecyclerView list;

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        StandInServer.get();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // preferVehicle is set to an empty string, so the first page is not narrowed by a
        // preferred vehicle and holds the full first 10 stations.
        new DataManagementCenter(activity).addData(DataType.sp, "preferVehicle", "");
        fragment = new SiteFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = (RecyclerView) fragment.getView().findViewById(R.id.swipe_target);
        // Every test starts from exactly 10 rows. The counts below (12, 4, 2) are measured against
        // this first page.
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    /**
     * Binds a new holder for the position, so the returned view can be clicked or read even if the
     * RecyclerView never laid that row out.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(new FrameLayout(activity), 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_stationName)).getText().toString();
    }

    /** Clicks the chip with this text in the filter popup. */
    private void popupClick(String text) {
        // Only the latest popup window is searched, and the first view with matching text is
        // clicked. The filter popup must therefore already be open.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        popup.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void theListStartsNearestFirstAndPagesOnLoadMore() throws Exception {
        assertEquals("人民广场地下充电站", name(0));
        assertEquals("豫园充电站", name(1));
        // The second page adds 2 rows (10 to 12), with the farthest station last. A third
        // onLoadMore must show the no-more-data toast right away, without another request
        // finishing.
        fragment.onLoadMore();
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("浦东机场充电站", name(11));
        fragment.onLoadMore();
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theQuickFilterAndThePopupNarrowTheListAndResetClearsThem() throws Exception {
        // The parking-free quick filter leaves 4 stations. The popup's toilet filter on top of it
        // leaves 2, so the two filters combine.
        fragment.getView().findViewById(R.id.tv_ParkingFree).performClick();
        await(() -> list.getAdapter().getItemCount() == 4);

        fragment.getView().findViewById(R.id.ll_filter).performClick();
        popupClick("卫生间");
        popupClick("确定");
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("人民广场地下充电站", name(0));
        assertEquals("陆家嘴滨江充电站", name(1));

        fragment.getView().findViewById(R.id.ll_filter).performClick();
        // Reset in the popup must clear both the popup choice and the quick filter, bringing back
        // all 10 rows.
        popupClick("重置");
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aRowOpensTheDetailWhenLoggedInAndLoginOtherwise() throws Exception {
        // A non-empty sessionId counts as logged in, so the row opens SiteDetailActivity with the
        // station id and the current latitude.
        new DataManagementCenter(activity).addData(DataType.sp, "sessionId", "abc");
        row(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S001", next.getStringExtra("stationId"));
        assertEquals("31.2304", next.getStringExtra("latitude"));

        // With the sessionId set to an empty string, the same row must open LoginActivity instead.
        new DataManagementCenter(activity).addData(DataType.sp, "sessionId", "");
        row(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void navigationOpensTheChosenMapAppOrAsksToInstallIt() throws Exception {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Only this map app's package is registered. The chooser can launch it, while the other
        // choice finds nothing installed and shows a toast.
        shadowOf(activity.getPackageManager()).installPackage(amap);
        row(0).findViewById(R.id.tv_navi).performClick();
        // Idling commits the dialog fragment, which was shown with the empty tag, so
        // findFragmentByTag("") can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.tv_gaode).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started intent is also limited to the map app's package. The URI carries the row's
        // rounded coordinates, 31.231 and 121.474.
        assertEquals("androidamap://navi?sourceApplication=amap&lat=31.231&lon=121.474&keywords=&dev=0&style=2", next.getDataString());
        assertEquals("com.autonavi.minimap", next.getPackage());

        // The button is clicked again for a fresh dialog, because the first choice used up the
        // previous one.
        row(0).findViewById(R.id.tv_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.tv_baidu).performClick();
        assertEquals("请先安装百度地图客户端", ShadowToast.getTextOfLatestToast());
    }
}
