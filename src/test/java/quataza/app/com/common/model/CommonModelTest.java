/*
 * Runs the tips request from CommonModel through addSubscription on an anonymous BaseMvpPresenter.
 * Each ApiCallBack callback is recorded as a string, so the test can check the full sequence:
 * start, success with code 0, finished. The call helper blocks until finished is recorded or ten
 * seconds pass, idling the main looper every 10 ms. If finished never comes, the assertion on the
 * event list fails rather than the wait.
 */
package quataza.app.com.common.model;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import business.com.lib_base.base.Feed;
import business.com.lib_base.network.ApiCallBack;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.BaseMvpView;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.util.SignUtils;
import rx.Observable;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonModelTest {

    private final List<String> events = new ArrayList<>();
    private final List<Feed<CommonFeed>> feeds = new ArrayList<>();

    private void call(Observable<Feed<CommonFeed>> request) throws Exception {
        // An empty anonymous subclass is enough because only addSubscription is used.
        new BaseMvpPresenter<BaseMvpView>() {
        }.addSubscription(request, new ApiCallBack<Feed<CommonFeed>>() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(Feed<CommonFeed> feed) {
                feeds.add(feed);
                // The code is part of the event text, so a reply with a nonzero code still calls
                // onSuccess but fails the list comparison.
                events.add("success " + feed.getCode());
            }

            @Override
            public void onFailure(String msg) {
                events.add("failure " + msg);
            }

            @Override
            public void onFinished() {
                events.add("finished");
            }
        });
        // Uses a wall-clock deadline rather than a loop count; the loop also ends as soon as
        // finished is recorded.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("finished") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void tipsComeBackThroughTheCallbacksInOrder() throws Exception {
        StandInServer.get();
        // The params map comes from SignUtils, given an empty map and null.
        call(new CommonModel().getTipsInfo("rest/app/v3/getTips", SignUtils.getParams(new HashMap<String, String>(), null)));
        assertEquals(Arrays.asList("start", "success 0", "finished"), events);
        assertTrue(feeds.get(0).getData().getTips().length() > 0);
    }
}
