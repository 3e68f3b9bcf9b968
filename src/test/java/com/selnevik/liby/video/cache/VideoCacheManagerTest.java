/*
 * Exercises the video cache through cacheVideoInternal. One test fetches an ad description and
 * caches its video twice, checking that the second call reuses the file without another download.
 * The other serves a response cut short and checks that no file is left on disk. Callbacks land in
 * the files and errors lists. waitFor idles the main looper between 10 ms polls so posted work can
 * run.
 */
package com.selnevik.liby.video.cache;

import android.os.Looper;

import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.bean.JlVideoCallback;
import com.selnevik.liby.video.util.HttpUtils;
import com.selnevik.liby.video.util.JlVideoParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {

    /**
     * Each success appends the file it reports; the reuse test expects the same file twice.
     */
    private final List<File> files = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    /**
     * Set by the async request callback in the first test and directly from the parser in the
     * second; cache() reads it on each call.
     */
    private JlVideoBean ad;

    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private void cache() {
        VideoCacheManager.getInstance().cacheVideoInternal(ad, new VideoCacheManager.CacheCallback() {
            @Override
            protected void onSuccess(File file, JlVideoBean.AdsBean bean) {
                files.add(file);
            }

            @Override
            protected void onError(int errorCode, String reason) {
                errors.add(errorCode);
            }
        });
    }

    @Test
    public void cachedVideoIsNotDownloadedAgain() throws Exception {
        StandInServer server = StandInServer.get();
        HttpUtils.requestVideo(server.baseUrl() + "ads/video?slid=9003", new JlVideoCallback<JlVideoBean>() {
            public void onSuccess(JlVideoBean result) {
                ad = result;
            }

            public void onFailure(Exception e) {
            }
        });
        waitFor(() -> ad != null);
        String path = "ads/video/file/9003.mp4";
        // Hits are counted before caching, so the final check measures only the downloads this
        // test caused: exactly one.
        int before = server.hits(path);
        cache();
        waitFor(() -> files.size() == 1);
        // The second call is checked with no wait at all, so its success must already have been
        // reported when it returns.
        cache();
        assertEquals(2, files.size());
        assertEquals(files.get(0), files.get(1));
        // A length equal to the declared videosize shows that the whole video was kept.
        assertEquals(ad.getAds().get(0).getVideosize(), files.get(1).length());
        assertEquals(before + 1, server.hits(path));
    }

    @Test
    public void videoBrokenOffByTheNetworkIsNotCached() throws Exception {
        StandInServer server = StandInServer.get();
        // The route answers with a 4096-byte body and a third argument of 20480. The test relies
        // on that pair to cut the download short.
        server.route("ads/video/file/cut.mp4", req -> new StandInServer.Raw("video/mp4", new byte[4096], 20480));
        ad = JlVideoParser.parse(HttpUtils.fetchText(server.baseUrl() + "ads/video?slid=9003"));
        // Only the URL is redirected to the cut route; every other field comes from the real ad
        // answer.
        ad.getAds().get(0).setVideourl(server.baseUrl() + "ads/video/file/cut.mp4");
        cache();
        // Waits for either callback, so a wrongful success would also end the wait and then fail
        // the next assertion.
        waitFor(() -> files.size() + errors.size() == 1);
        assertEquals(1, errors.size());
        // The test looks for a file named after the video URL's hash code in the internal cache
        // directory, and expects none after the failure.
        assertFalse(new File(CacheDirs.getInternalCacheDir(), String.valueOf(ad.getAds().get(0).getVideourl().hashCode())).exists());
    }
}
