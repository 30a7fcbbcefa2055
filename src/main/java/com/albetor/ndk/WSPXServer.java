/*
 * Bridges Java to a native server library. Static methods load and initialize the library, and
 * each instance runs the native server on its own thread named Thread-WSPX. A start call stores a
 * WSPXSettings object and starts the thread, whose run method serializes the settings and passes
 * them to the native startServer. The native side reports back through the static onCallback
 * dispatcher, which updates the shared bindPort, the abnormal flag and the static MaaCore service.
 * Control methods first check the static initialized and abnormal flags, then wrap any native
 * Throwable in an NdkException.
 */
package com.albetor.ndk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.albetor.sdk.core.crash.CrashReportConfig;
import com.albetor.sdk.core.crash.CrashReporter;
import com.albetor.sdk.diagnosis.accesslog.AccessLogWriter;
import com.albetor.sdk.service.MaaCore;
import com.albetor.sdk.utils.Logger;
import com.albetor.sdk.utils.NdkException;
import com.albetor.sdk.utils.StorageUtil;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class WSPXServer extends Thread {

    /**
     * Static, but each constructor assigns it, so the most recently built WSPXServer's service
     * receives every static callback.
     */
    public static MaaCore service;

    public static final String threadName = "Thread-WSPX";

    public static final String logTag = Logger.getLogTag("");

    public static int stateStarting = 2;
    public static int stateRunning = 3;
    public static int stateStopping = 4;
    public static int stateFailed = 5;
    /**
     * Never assigned, so it keeps Java's default of 0, the same value isStarted treats as started.
     */
    public static int stateDefault;
    // this state will not be used in c code, but just for flag
    public static final int NOT_STARTED = -1;
    public static final int STATE_STOPPED = 6;


    public static final int DEFAULT_PORT = 9527;

    public static final String EMPTY = "";

    // Server callbacks
    public static final int CALLBACK_BIND_PORT = 0;
    public static final int CALLBACK_DNS_HIJACK = 1;
    public static final int CALLBACK_DNS_HIJACK_COMPLETED = 2;
    public static final int CALLBACK_NDK_CRASHED = 3;
    public static final int CALLBACK_REQUEST_COUNT = 4;
    public static final int CALLBACK_ACCESS_LOG = 5;
    public static final int CALLBACK_ABNORMAL = 6;
    public static final int CALLBACK_AUTH_REQUEST = 7;
    public static final int CALLBACK_FLUSH_CACHE = 8;

    public static String defaultTag = EMPTY;

    /**
     * Static and shared by all instances; it stays -1 until onBindPortCreated stores a port, and
     * waitForStart counts any value above 0 as a successful start.
     */
    public static final AtomicInteger bindPort = new AtomicInteger(NOT_STARTED);

    /**
     * Per-instance state: -1 before any start and 0 once started. It becomes 2 or 3 after a failed
     * or timed-out startSync, 6 after stopServerIfRunning, and -1 again when the native server
     * returns 0.
     */
    public AtomicInteger serverState;

    public WSPXSettings settingsProvider;

    /**
     * Set only by loadNative after the library loads; stop, hijack detection and debug-log calls
     * return early while it is false.
     */
    public static boolean initialized = false;
    /**
     * Set only by markAbnormal and never cleared in this class, so after a native abnormal report
     * every start returns 5 and the guarded calls return early.
     */
    public static boolean abnormal = false;

    public static String fetchVersion() throws NdkException {
        try {
            return getVersion();
        } catch (Throwable cause) {
            throw new NdkException("getVersion", cause);
        }
    }

    /**
     * Any failure, including UnsatisfiedLinkError from a library that is not loaded, is rethrown
     * as NdkException.
     */
    public static String fetchABI() throws NdkException {
        try {
            return getABI();
        } catch (Throwable cause) {
            throw new NdkException("", cause);
        }
    }

    public static native int init(int logLevel, boolean collectCrash, String libPath, String filesPath);
    public static native String getABI();
    public static native String getVersion();

    public WSPXServer(MaaCore service) {
        super(threadName);
        this.service = service;
        serverState = new AtomicInteger(NOT_STARTED);
    }

    public static int getBindPort() {
        return bindPort.get();
    }

    public final boolean isStarted() {
        return serverState.get() == 0;
    }

    /**
     * A second call on the same instance returns the current state without starting the thread
     * again. The result is 0 when started, 2 when the thread ended or the wait was interrupted, 3
     * on timeout and 5 when abnormal.
     */
    public final int startSync(WSPXSettings settings, long timeoutMS) {
        if (abnormal) {
            return 5;
        }
        if (serverState.get() != NOT_STARTED) {
            Log.w(logTag, "startSync: already started");
            return serverState.get();
        }
        settingsProvider = settings;
        super.start();
        serverState.set(waitForStart(timeoutMS));
        return serverState.get();
    }

    public final int startAsync(WSPXSettings settings) {
        if (abnormal) {
            return 5;
        }
        if (serverState.get() != NOT_STARTED) {
            return serverState.get();
        }
        settingsProvider = settings;
        super.start();
        // The state is set to 0 right after the thread starts, without waiting for a bound port,
        // so isStarted is true even if run fails later.
        serverState.set(0);
        return serverState.get();
    }

    /**
     * wait for start success , about timeout ms
     */
    private int waitForStart(long timeoutMs) {
        try {
            // The first 10 ms join gives run a chance to fail fast, for example when serialize
            // returns null and the thread ends.
            join(10);
        } catch (InterruptedException e) {
            Logger.info(logTag, "WSPX thread exit", e);
            return 2;
        }

        // The cast comes before the division, and each pass waits up to 50 ms. A 1000 ms timeout
        // gives 20 passes, about 1010 ms in all, while a timeout under 50 ms gives no pass and
        // returns 3 straight after the first join.
        int loop = (int)timeoutMs / 50;
        for (int i = 0; i < loop; i++) {
            if (!isAlive()) {
                return 2;
            }
            // A positive bindPort, stored by onBindPortCreated, is taken as proof that the server
            // has bound.
            if (bindPort.get() > 0) {
                return 0;
            }
            try {
                join(50);
            } catch (InterruptedException e) {
                // left out
            }
        }
        return 3;
    }

    /**
     * Stops the native server if it is running.
     * @throws NdkException
     */
    public final void stopServerIfRunning() throws NdkException {
        if(!initialized) {
            return;
        }
        if(!isStarted()) {
            return;
        }
        if(abnormal) {
            Logger.w("NDK is in an abnormal state.", new Object[0]);
            return;
        }

        // The state moves to 6 before the native call, so isStarted is false even if stopServer
        // throws, and later start calls on this instance return 6.
        serverState.set(STATE_STOPPED);
        try {
            stopServer();
        } catch (Throwable cause) {
            throw new NdkException("stopServer", cause);
        }
    }

    public final void startDnsHijackDetection(String[] hosts) throws NdkException {
        if(!initialized) {
            return ;
        }
        if (abnormal) {
            Logger.w("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        if (!isStarted()) {
            Logger.i("NDK is not start");
            return;
        }
        try {
            startHijackDetection(hosts);
        } catch (Throwable cause) {
            throw new NdkException("startHijackDetection", cause);
        }
    }

    public final void onNetworkChanged() throws NdkException {
        if(abnormal) {
            Logger.w("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        // Each network change resends the full serialized settings; a null from serialize skips
        // the native call.
        byte[] setting = settingsProvider.serialize();
        if (setting == null) {
            Logger.w("settings is null, cancel notify network change", new Object[0]);
            return;
        }
        try {
            notifyNetworkChange(setting);
        } catch (Throwable cause) {
            throw new NdkException("notifyNetworkChange", cause);
        }
    }

    public final boolean pushSettings() throws NdkException {
        if (abnormal) {
            Logger.w("NDK is in an abnormal state.", new Object[0]);
            return false;
        }
        byte[] freshSettings = settingsProvider.serialize();
        if (freshSettings == null) {
            return false;
        }
        int ret = 0;
        try {
           ret = notifyUpdateSettings(freshSettings);
        } catch (Throwable cause) {
            throw new NdkException("notifyUpdateSettings", cause);
        }
        // Only a native result of 0 counts as success; an abnormal state or null settings return
        // false without a native call.
        return ret == 0;
    }

    @Override
    public void run() {
        Logger.w("WSPXServer run");
        // Runs on the server thread; returning here ends the thread, which waitForStart reports as
        // 2.
        byte[] existConfig = settingsProvider.serialize();
        if (existConfig == null) {
            Log.e(EMPTY, "settings is null, cancel start server");
            return;
        }
        try {
            int result = startServer(existConfig);
            Log.w(logTag, EMPTY+result);
            // A 0 result resets the state to -1, so isStarted becomes false. Every returned result
            // reaches service.onServerExit, while a thrown Throwable is only logged and skips that
            // call.
            if (result == 0) {
                serverState.set(NOT_STARTED);
            }
            service.onServerExit(result);
        } catch (Throwable cause) {
            Log.e(logTag, "call startServer", cause);
        }
    }

    public final void setDebugLog(int level, String logPath) throws NdkException {
        if(!initialized) {
            return;
        }
        if(abnormal) {
            Logger.w("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        try {
            setDebugLogSettings(level, logPath);
        } catch (Throwable cause) {
            throw new NdkException("setDebugLogSettings", cause);
        }
    }

    public static int loadNative(Context context) {
        try {
            // fetchABI runs after loading, so a library that loads but cannot answer getABI still
            // gives -2 and leaves initialized false.
            WSPXSettings.loadLibrary(context, "");
            Log.i(EMPTY, String.format(Locale.US, "Current CPU is %s", fetchABI()));
        } catch (UnsatisfiedLinkError e) {
            Log.e(logTag, "please copy libcom.maa.wspxld.so to your libs", e);
            return -1;
        } catch (Throwable cause) {
            Log.e(logTag, "unable to loadLibrary libcom.maa.wspxld.so", cause);
            return -2;
        }
        initialized = true;
        return 0;
    }

    public static int initWSPX(Context context, boolean useBugly) throws NdkException {
        if (abnormal) {
            Logger.w("InitWSPX failed because NDK is in an abnormal state.", new Object[0]);
            return -1;
        }
        try {
            String cachedir = StorageUtil.getLibPath(context) + "";
            String filesPath = context.getFilesDir().getAbsolutePath();
            Logger.i(logTag, "initWSPX: logLevel=%d, collectCrash=%b, libPath=%s, filesPath=%s",
                    new Object[]{Integer.valueOf(5), Boolean.valueOf(useBugly), cachedir, filesPath});
            // The log level is fixed at 5, and crash collection is on only when the caller's flag
            // is true and CrashReportConfig is not disabled.
            return init(5, !CrashReportConfig.isDisabled() && useBugly, cachedir, filesPath);
        } catch (Throwable cause) {
            Log.e(logTag, "WSPX init error", cause);
            throw new NdkException("init", cause);
        }
    }

    public static int onBindPortCreated(int newPort) {
        Logger.i(logTag, "[onCallback] on_bind_port_create: %d", new Object[]{Integer.valueOf(newPort)});
        // Only a changed port is stored and reported, so repeated callbacks with the same port
        // notify the service once.
        if (newPort != bindPort.get()) {
            bindPort.set(newPort);
            service.onBindPortChanged();
        }
        return 0;
    }

    public static int onDnsHijackDetected(String hostIpJson) {
        if (TextUtils.isEmpty(hostIpJson)) {
            Logger.w("[onCallback] onDnsHijackDetectCompleted: content is empty", new Object[0]);
            return 0;
        }
        Logger.i(logTag, "[onCallback] onDnsHijackDetectCompleted: %s", new Object[]{hostIpJson});
        // The result is handled on a new thread, so the native callback gets 0 back without
        // waiting for DnsHijackManager.
        new Thread(new HijackResultTask(hostIpJson)).start();

        return 0;
    }

    public static int onNdkCrashed(String crashInfo) {
        // The service is told of the crash even when the content is empty; only non-empty content
        // goes to CrashReporter.
        service.onNdkCrashed();
        if (TextUtils.isEmpty(crashInfo)) {
            Logger.w(logTag, "[onCallback] onNDKCrashed: content is empty");
        } else {
            Logger.i(logTag, "[onCallback] onNDKCrashed: %s", new Object[]{crashInfo});
            CrashReporter.getInstance().report(crashInfo);
        }

        return 0;
    }


    public static int onRequestCountChange(int count) {
        Logger.i(logTag, "[onCallback] onRequestCountChange: %d", new Object[]{Integer.valueOf(count)});
        service.onRequestCountChanged(count);
        return 0;
    }

    public static int onAccessLog(String logCont, String logPath) {
        Logger.i(logTag, "[onCallback] on_diagnosis_accesslog: %s", new Object[]{logCont});
        // The content is logged in every case but written to the access log only when it is
        // non-empty.
        if(!TextUtils.isEmpty(logCont)) {
            AccessLogWriter.write(logCont, logPath);
        }
        return 0;
    }

    public static int markAbnormal() {
        abnormal = true;
        service.onNdkAbnormal();
        return 0;
    }

    // Requests through the auth host and the settings host are not passed on
    public static int onAuthHostRequest(String host, String url, int port) {
        final String kHostMauth = "mauth.vendor.example";
        MaaCore trampoline = service;
        // The fixed auth host and the settings server's host skip requestHostAuth and return 0;
        // any other host returns service.requestHostAuth's result.
        boolean shouldPacc = !host.equals(kHostMauth);
        if (shouldPacc) {
            String settingsAddr = trampoline.getConfig().settingsServer.getAddress();
            Uri settingsUri = null;
            // With an empty settings address only the fixed auth host is skipped. Otherwise a host
            // equal to the host parsed from that address also returns 0.
            if (!TextUtils.isEmpty(settingsAddr)) {
                settingsUri = Uri.parse(settingsAddr);
                shouldPacc = !host.equals(settingsUri.getHost());
            }
        }
        int ret = 0;
        if (shouldPacc) {
            ret = service.requestHostAuth(host, url, port);
        }

        return ret;
    }

    /**
     * Entry point for native callbacks: each type maps to one handler, and arg1 carries the port,
     * the count or the auth port. Type 1 and unknown types do nothing, type 8 flushes
     * CoreManager's cache, and all three return 0.
     */
    public static int onCallback(int callbackType, int arg1, int arg2, String content, String content2) {
        int ret = 0;
        switch (callbackType) {
            case CALLBACK_BIND_PORT:
                ret = onBindPortCreated(arg1);
                break;
            case CALLBACK_DNS_HIJACK:
                break;
            case CALLBACK_DNS_HIJACK_COMPLETED:
                ret = onDnsHijackDetected(content);
                break;
            case CALLBACK_NDK_CRASHED:
                ret = onNdkCrashed(content);
                break;
            case CALLBACK_REQUEST_COUNT:
                ret = onRequestCountChange(arg1);
                break;
            case CALLBACK_ACCESS_LOG:
                ret = onAccessLog(content, content2);
                break;
            case CALLBACK_ABNORMAL:
                ret = markAbnormal();
                break;
            case CALLBACK_AUTH_REQUEST:
                // The order is swapped here: content2 is the host and content is the url.
                ret = onAuthHostRequest(content2, content, arg1);
                break;
            case CALLBACK_FLUSH_CACHE:
                com.albetor.sdk.core.CoreManager.getInstance().flushCache();
                break;
            default:
                break;
        }
        return ret;
    }

    public static String getDefaultString() {
        return EMPTY;
    }

    public final void applyBypassRemoteProxy(boolean isWifi) throws NdkException {
        if(abnormal) {
            Logger.w("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        try {
            // The bypass flag is the inverse of isWifi: on Wi-Fi it passes false, otherwise true.
            setBypassRemoteProxy(isWifi ? false : true);
        } catch (Throwable cause) {
            throw new NdkException("setBypassRemoteProxy", cause);
        }
    }

    private void applyCompressionType(int type) throws NdkException {
        if (abnormal) {
            Logger.w("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        try {
            setCompressionType(type);
        } catch (Throwable cause) {
            throw new NdkException("setBypassRemoteProxy", cause);
        }
    }

    /**
     * Every byte array passed to these natives comes from settingsProvider.serialize().
     */
    private native int startServer(byte[] settingsJson);
    private native int stopServer();
    private native int notifyNetworkChange(byte[] settingsJson);
    private native int notifyUpdateSettings(byte[] json);
    private native void setDebugLogSettings(int debugLevel, String path);
    private native void setAccessLogPath(String path);
    private native void startHijackDetection(String[] hostArray);
    private native void setCompressionType(int type);
    private native void setBypassRemoteProxy(boolean bypass);
}
