/*
 * Keeps one process-wide connection to MltBinderPoolService and hands out an IBinder for each ad
 * type from the remote pool. getInstance creates the single instance, and its constructor binds
 * the service. The calling thread then blocks on a CountDownLatch until onServiceConnected stores
 * the pool and counts the latch down. A death recipient linked to the pool's binder clears the
 * stored pool and binds again when the remote process dies. queryBinder reads the shared
 * binderPool field under the instance lock and returns null while no pool is connected.
 */
package com.selnevik.liby.adspace;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.selnevik.common.utils.LogUtils;

import java.util.concurrent.CountDownLatch;

/**
 * 跨进程Binder连接管理
 */
public final class BinderPoolManager {

    /**
     * 连接断开时执行的Binder重连 内容
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        // Runs when the remote process dies. The old recipient is unlinked and binderPool cleared
        // before rebinding, so queryBinder returns null until the new connection arrives.
        @Override
        public void binderDied() {
            LogUtils.d("MltBinder", "binder died.");
            //移除连接死亡时的监听
            binderPool.asBinder().unlinkToDeath(deathRecipient, 0);
            binderPool = null;
            connectService();
        }
    };

    /**
     * server与client连接的callback
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("MltBinder", "BinderPool......onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //server的binder对象通过IMltBinderPool.Stub.asInterface()转换成client能调用的接口对象
            binderPool = IMltBinderPool.Stub.asInterface(service);
            // linkToDeath throws RemoteException if the remote binder is already dead; that is
            // only logged, and the latch is still counted down below so the waiting connectService
            // caller is released either way.
            try {
                //设置binder死亡的监听，当binder意外死亡的时候，可以重新连接
                binderPool.asBinder().linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                LogUtils.d("MltBinder", "onServiceConnected throws :" + e.toString());
            }
            connectLatch.countDown();
            LogUtils.d("MltBinder",
                    "onServiceConnected - binderService consume time ："
                            + (System.currentTimeMillis() - connectStartTime));
        }
    };

    private Context context;
    /**
     * Set in onServiceConnected and cleared in binderDied; while it is null, queryBinder returns
     * null instead of calling the remote side.
     */
    private IMltBinderPool binderPool;

    private long connectStartTime;
    /**
     * Replaced with a fresh latch with a count of one on every connectService call, so each bind
     * waits for its own onServiceConnected.
     */
    private CountDownLatch connectLatch;

    /**
     * volatile so the double-checked locking in getInstance publishes the fully constructed
     * instance to other threads.
     */
    private static volatile BinderPoolManager instance = null;

    public static BinderPoolManager getInstance(Context context) {

        if (instance == null) {
            synchronized (BinderPoolManager.class) {
                if (instance == null) {
                    instance = new BinderPoolManager(context);
                }
            }
        }

        return instance;
    }

    private BinderPoolManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an Activity passed
        // by the first caller.
        this.context = context.getApplicationContext();
        connectService();
    }

    /**
     * 根据不同的广告类型，get到相应数据源的Binder对象
     * @param binderCode 不同的广告类型
     * @return 相应的Binder对象，未连接或出错时为null
     */
    public synchronized IBinder queryBinder(final int binderCode) {
        IBinder binder = null;
        try {
            if (binderPool != null) {
                binder = binderPool.queryBinder(binderCode);
            }

        } catch (RemoteException e) {
            LogUtils.d("MltBinder",e.toString());
        }
        return binder;
    }

    /**
     * 绑定BinderPool服务
     */
    private synchronized void connectService() {
        LogUtils.d("MltBinder","BinderPool......connectBinderPoolService: "+ Thread.currentThread().getName());
        connectLatch = new CountDownLatch(1);
        Intent service = new Intent(context, MltBinderPoolService.class);
        context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        // Only used for the elapsed-time log in onServiceConnected.
        connectStartTime = System.currentTimeMillis();
        try {
            //等待服务连接完成
            connectLatch.await();
        } catch (InterruptedException e) {
            // If interrupted, the wait ends before a connection arrives and binderPool may still
            // be null.
            LogUtils.d("MltBinder","connectBinderPoolService throws: " + e.toString());
        }
    }
 }
