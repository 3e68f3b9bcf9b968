/*
 * Sends requests through BaseMvpPresenter.addSubscription with an ApiCallBack that records each
 * callback as a string in events, then checks their order. A failed Observable is expected to give
 * a translated failure message before finished. A reply with code 4002 still reaches onSuccess but
 * also sends a broadcast with MESSAGE_RECEIVED_ACTION and that code.
 */
package business.com.lib_base.network;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.BaseMvpView;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.model.CommonModel;
import quataza.app.com.util.SignUtils;
import rx.Observable;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiCallBackTest {

    /**
     * JUnit makes a new test instance per method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private void call(Observable<Feed<CommonFeed>> request) throws Exception {
        // An empty anonymous subclass, since only addSubscription is used and no view is attached.
        new BaseMvpPresenter<BaseMvpView>() {
        }.addSubscription(request, new ApiCallBack<Feed<CommonFeed>>() {
            @Override
            public void onSuccess(Feed<CommonFeed> feed) {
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
        // The callbacks run only when the main looper is idled, so the loop idles it repeatedly
        // until finished is recorded or 10 s pass. The sleep gives work on other threads time to
        // post its results.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("finished") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aFailedRequestReachesOnFailureThenOnFinished() throws Exception {
        // A ConnectException is expected to map to the network-failure text in the assertion
        // below.
        call(Observable.<Feed<CommonFeed>>error(new ConnectException("refused")));
        assertEquals(Arrays.asList("failure 网络连接失败，请检查网络", "finished"), events);
    }

    @Test
    public void anUnknownSessionBroadcastsTokenExpired() throws Exception {
        // StandInServer answers this path with req.user(). With the session no-such-session, the
        // test expects a feed with code 4002.
        StandInServer.get().route("rest/test/session", req -> req.user());
        // The request is built with the app's own getParams, so only the session differs from a
        // normal call.
        call(new CommonModel().getTipsInfo("rest/test/session", SignUtils.getParams(null, "no-such-session")));
        // Code 4002 still arrives in onSuccess, since the code is data in the feed rather than a
        // failure.
        assertEquals(Arrays.asList("success 4002", "finished"), events);
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so any broadcasts sent earlier do not matter.
        assertEquals(ApiCallBack.MESSAGE_RECEIVED_ACTION, sent.get(sent.size() - 1).getAction());
        assertEquals("4002", sent.get(sent.size() - 1).getStringExtra("code"));
    }
}
