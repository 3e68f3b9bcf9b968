/*
 * Hands the same pool Stub to every client that binds. Each request is answered by getInstance of
 * the matching manager class, so all clients are served from that one call.
 */
package com.selnevik.liby.adspace;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selnevik.liby.adspace.fullscreen.self.MltFullScreenVideoSubImpl;
import com.selnevik.liby.adspace.reward.self.MltRewardVideoSubImpl;

/**
 * The binder pool's service: code 1 gives the reward-video listener manager, code 2 the full-screen one.
 */
public class MltBinderPoolService extends Service {

    private final IMltBinderPool.Stub pool = new IMltBinderPool.Stub() {
        @Override
        public IBinder queryBinder(int binderCode) {
            switch (binderCode) {
                case 1:
                    return MltRewardVideoSubImpl.getInstance();
                case 2:
                    return MltFullScreenVideoSubImpl.getInstance();
                // Any other code gives null, which reaches a remote client as a null binder.
                default:
                    return null;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The same pool object is returned for every bind, whatever the intent.
        return pool;
    }
}
