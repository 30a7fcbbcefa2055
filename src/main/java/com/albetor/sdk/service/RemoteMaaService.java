/*
 * Hosts a MaaCore in a bound service and exposes it through a RemoteMaaInterface stub, so clients
 * in other processes drive it over IPC. Each stub method forwards to the core. Most of them catch
 * any Throwable, log it and return a fallback value, so failures reach the caller as results.
 * Calling stop shuts the core down and ends the process shortly after, and destroying the service
 * also ends the process.
 */
package com.albetor.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.albetor.sdk.ipc.RemoteMaaInterface;
import com.albetor.sdk.ipc.MaaListener;
import com.albetor.sdk.ipc.StartParams;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.proxy.Address;

public class RemoteMaaService extends Service {

    public final static String TAG = Logger.makeTag("");

    /**
     * Built in onCreate, which the framework runs before onBind hands out the binder.
     */
    public MaaCore core;
    /**
     * Created in onCreate, so it posts to that thread's looper; it is used only to delay the exit
     * in stop.
     */
    public Handler handler;

    public final Binder binder = new RemoteMaaInterface.RemoteMaaStub() {
        @Override
        public int start(StartParams startParams) throws RemoteException {
            TAG.getClass();
            try {
                return core.start(startParams);
            } catch (Throwable t) {
                Logger.error(TAG, "MaaServiceImpl.start", t);
                // Callers get -6 when start throws instead of returning a code from the core.
                return -6;
            }
        }

        @Override
        public void stop() throws RemoteException {
            TAG.getClass();
            try {
                // Stops the proxy and then shuts down the core. If either step throws, it is
                // logged and the exit is still scheduled.
                core.stopProxy(0);
                core.shutdown();
            } catch (Throwable t) {
                Logger.error(TAG, "MaaServiceImpl.stop", t);
            }
            // Posting with a 10 ms delay lets stop return to its caller before the process exits.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info(TAG, "kill maa_remote process");
                    System.exit(0);
                }
            }, 10);
        }

        @Override
        public Address getAddress() throws RemoteException {
            try {
                return core.getAddress();
            } catch (Throwable t) {
                Logger.error(TAG, "getAddress", t);
                // Null is returned when reading the address throws.
                return null;
            }
        }

        @Override
        public void setInternal(boolean internal) throws RemoteException {
            // These three setters have no catch, unlike the methods around them, so an exception
            // from the core is not handled here.
            core.setInternal(internal);
        }

        @Override
        public void setMiddleware(boolean middleware, boolean internal) throws RemoteException {
            core.setMiddleware(middleware, internal);
        }

        @Override
        public void setMiddlewareIndex(int middlewareIndex) throws RemoteException {
            core.setMiddlewareIndex(middlewareIndex);
        }

        @Override
        public void unregisterListener(MaaListener maaListener) throws RemoteException {
            try {
                core.unregisterListener(maaListener);
            } catch (Throwable throwable) {
                Logger.error(TAG, "unRegisterListener", throwable);
            }
        }

        @Override
        public void registerListener(MaaListener maaListener) throws RemoteException {
            try {
                core.registerListener(maaListener);
            } catch (Throwable throwable) {
                Logger.error(TAG, "registerListener", throwable);
            }
        }

        @Override
        public boolean setViaProxy(boolean enabled) throws RemoteException {
            try {
                return core.setViaProxy(enabled);
            } catch (Throwable throwable) {
                Logger.error(TAG, "setViaProxy", throwable);
                // False is returned both when the core returns false and when it throws.
                return false;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        core = new MaaCore(this, false);
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // A bound service is destroyed once all its clients have unbound, so the process ends when
        // the last client leaves.
        super.onDestroy();
        Log.i(TAG, "All process which use maa_remote has been exit, maa_remote process exit");
        System.exit(0);
    }

}
