/*
 * Service-side implementation of the listener manager. A single process-wide instance keeps, for
 * each slot id, a RemoteCallbackList holding the listener registered most recently. dispatch looks
 * up that list and calls the Binder method named by the method string on each listener; for errors
 * it turns the code in the Bundle into a prefixed message. Dispatching onAdClosed also removes the
 * slot and kills its list, so further events for that slot id are dropped until it registers
 * again.
 */
package com.selnevik.liby.adspace.fullscreen.self;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.support.v4.util.ArrayMap;

import com.selnevik.common.utils.LogUtils;

import java.util.Collections;
import java.util.Map;

public final class MltFullScreenVideoSubImpl extends IMltFullScreenListenerManager.Stub{

    private static volatile MltFullScreenVideoSubImpl instance;
    /**
     * A synchronized map, because register and dispatch calls can arrive on different Binder
     * threads.
     */
    private Map<String,RemoteCallbackList<IMltFullScreenVideoAdListener>> listenerMap;

    private MltFullScreenVideoSubImpl(){
        listenerMap = Collections.synchronizedMap(new ArrayMap<String,RemoteCallbackList<IMltFullScreenVideoAdListener>>());
    }

    public static MltFullScreenVideoSubImpl getInstance(){
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if(instance==null){
            synchronized (MltFullScreenVideoSubImpl.class){
                if(instance==null){
                    instance = new MltFullScreenVideoSubImpl();
                }
            }
        }
        return  instance;
    }

    @Override
    public void register(String slotId, IMltFullScreenVideoAdListener listener) {
        // A fresh list per call, so a second register with the same slot id replaces the earlier
        // listener instead of adding to it; the replaced list is killed.
        RemoteCallbackList<IMltFullScreenVideoAdListener> callback = new RemoteCallbackList<>();
        callback.register(listener);
        RemoteCallbackList<IMltFullScreenVideoAdListener> old = listenerMap.put(slotId,callback);
        if(old!=null){
            // Killing the replaced list unregisters its listener, so that listener gets no further
            // calls.
            old.kill();
        }
    }

    @Override
    public void dispatch(String slotId, String method, Bundle extra){
        // Only "onAdClosed" ends a slot's registration; the string differs from the listener
        // method onAdClose that it triggers.
        boolean isRemove = "onAdClosed".equals(method);
        try{
            RemoteCallbackList<IMltFullScreenVideoAdListener> callback = isRemove?listenerMap.remove(slotId):listenerMap.get(slotId);
            if(callback!=null){
                // beginBroadcast snapshots the live listeners and must be paired with
                // finishBroadcast; the count is 0 or 1, since register puts exactly one listener
                // in each list.
                int count = callback.beginBroadcast();
                for(int i = 0; i< count; i++){
                    try{
                        IMltFullScreenVideoAdListener listener = callback.getBroadcastItem(i);
                        if(listener!=null){
                            // Method names other than these six are ignored.
                            switch (method) {
                                case "onAdShow":
                                    listener.onAdShow();
                                    break;
                                case "onAdVideoBarClick":
                                    listener.onAdVideoBarClick();
                                    break;
                                case "onAdClosed":
                                    listener.onAdClose();
                                    break;
                                case "onVideoComplete":
                                    listener.onVideoComplete();
                                    break;
                                case "onSkippedVideo":
                                    listener.onSkippedVideo();
                                    break;
                                case "onError":
                                    // Needs an extra that holds errorCode: errorCode 2 gives
                                    // "100030:2". A null extra throws here, and the catch below
                                    // handles it.
                                    int code = extra.getInt("errorCode");
                                    String errorMessage = "100030:" + code;
                                    listener.onError(code, errorMessage);
                                    break;
                            }
                        }
                    }catch (Throwable t){
                        // Catching per listener lets the loop go on and ensures finishBroadcast
                        // still runs.
                        LogUtils.d("FullScreenVideoSub","fullscreen1 '"+method+"'  throws Exception :"+t.toString());
                    }
                }
                callback.finishBroadcast();
                if(isRemove) {
                    // The list is killed after finishBroadcast; it has already been removed from
                    // the map and is not used again.
                    callback.kill();
                }
            }
        }catch (Throwable it){
            LogUtils.d("FullScreenVideoSub","fullscreen2 '"+method+"'  throws Exception :"+it.toString());
        }
    }
}
