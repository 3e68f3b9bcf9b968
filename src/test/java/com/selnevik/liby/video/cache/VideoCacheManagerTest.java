package com.selnevik.liby.video.cache;

import android.os.Looper;

import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.bean.JlVideoCallback;
import com.selnevik.liby.video.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {

    private final List<File> files = new ArrayList<>();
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
        int before = server.hits(path);
        cache();
        waitFor(() -> files.size() == 1);
        cache();
        assertEquals(2, files.size());
        assertEquals(files.get(0), files.get(1));
        assertEquals(ad.getAds().get(0).getVideosize(), files.get(1).length());
        assertEquals(before + 1, server.hits(path));
    }
}
