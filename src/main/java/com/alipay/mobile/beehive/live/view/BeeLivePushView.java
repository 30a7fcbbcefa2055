/*
 * Wraps a live push engine view in a FrameLayout and drives it from a host Activity. setLiveConfig
 * asks for camera and then microphone permission, and only when both pass does it build the inner
 * LivePushView, apply the config and start preview. Engine callbacks become numeric state, network
 * and error codes, which go to the ILiveListener and to PushStatistics. Every state move goes
 * through changeState, so LiveStateUtils decides whether start, pause, resume and stop may reach
 * the engine. A refused move skips the engine call and its report.
 */
package com.alipay.mobile.beehive.live.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alipay.mobile.beehive.live.BeeLiveResource;
import com.alipay.mobile.beehive.live.config.LivePushConfig;
import com.alipay.mobile.beehive.live.listeners.ILiveListener;
import com.alipay.mobile.beehive.live.statistics.PushReportEvent;
import com.alipay.mobile.beehive.live.statistics.PushStatistics;
import com.alipay.mobile.beehive.live.utils.LogUtils;
import com.alipay.mobile.nebula.permission.H5PermissionCallback;
import com.alipay.mobile.nebula.util.H5NetworkUtil;
import com.alipay.mobile.nebula.util.H5Utils;

public class BeeLivePushView extends FrameLayout {
    /**
     * Set only when the constructor's context is an Activity; permission requests are made against
     * it, and it stays null otherwise.
     */
    Activity activity;            // 上下文
    ILiveListener liveListener;   // 推流状态回调
    private String appId;                      // 应用ID
    /**
     * Created in createPushView and added as a full-size child, so it is null until permissions
     * have passed; public controls check it before use.
     */
    private LivePushView livePushView;            // 推流引擎
    private Context context;
    /**
     * Cleared on each createPushView and stop, so only the first STATE_CAMERA_OPEN after either
     * sends 1101 and later repeats are dropped.
     */
    private boolean cameraOpened;         // 摄像头是否开启
    /**
     * Cleared with cameraOpened, so only the first STATE_MIC_OPEN after each build or stop sends
     * 1102.
     */
    private boolean micOpened;            // 麦克风是否开启
    /**
     * Set only at the end of a successful createPushView; it blocks a second build and tells
     * realStart whether to build first or push at once.
     */
    private boolean viewReady;            // 推流引擎是否初始化完毕
    private LivePushConfig liveConfig;            // 推流配置
    private LiveStateUtils stateUtils;            // 状态维护工具
    /**
     * Kept for callers through setKey and getKey; nothing else in this class reads it.
     */
    private String key;
    public BeeLivePushView(Context context) {
        super(context);
        initView(context);
    }

    public BeeLivePushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BeeLivePushView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Shared by all three constructors, so the layout and state holder exist before any public
     * method runs.
     */
    private void initView(Context context) {
        this.context = context;
        if (context != null && context instanceof Activity) {
            this.activity = (Activity) context;
        }
        // Inflates the static layout into this view; the engine view is added after it, later, in
        // createPushView.
        LayoutInflater.from(context).inflate(BeeLiveResource.layout.layout_live_push_view, this);
        stateUtils = new LiveStateUtils();
    }

    /**
     * 设置应用信息
     *
     * @param appId      应用ID
     * @param appVersion 应用版本，仅用于日志
     */
    public void setAppInfo(String appId, String appVersion) {
        LogUtils.info("BeeLivePushView", "setAppInfo, appId=" + appId + ", appVersion=" + appVersion);
        // appVersion is only logged; appId is copied into every report built by buildReportEvent.
        this.appId = appId;
    }

    /**
     * 设置LiveListener
     *
     * @param liveListener ${@link ILiveListener}
     */
    public void setLiveListener(ILiveListener liveListener) {
        this.liveListener = liveListener;
    }

    /**
     * 设置推流配置，必须先设置LivePushConfig
     * 再创建LivePushView
     *
     * @param liveConfig ${@link LivePushConfig}
     */
    public void setLiveConfig(LivePushConfig liveConfig) {
        // The config is stored before permissions are asked, so the callback and applyConfig read
        // this field. If either permission is denied, nothing is built, and the listener gets
        // -1300 or -1301 from checkCameraAndMicPermission.
        this.liveConfig = liveConfig;
        checkCameraAndMicPermission(new H5PermissionCallback() {
            @Override
            public void onRequestPermissionsResult(boolean pass) {
                LogUtils.debug("BeeLivePushView", "setLiveConfig, request Permission, granted=" + pass);
                if (pass) {
                    createPushView(BeeLivePushView.this.liveConfig);
                }
            }
        });
    }

    /**
     * 先检测相机权限，再检测录音权限
     */
    private void checkCameraAndMicPermission(final H5PermissionCallback callback) {
        // The requests are chained: the microphone request is made only inside the camera
        // callback. A denial at either step reports its own error to liveListener, -1300 for the
        // camera or -1301 for the microphone, and then passes false. The callback gets true only
        // after both pass. A null callback is allowed.
        final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
        final String[] micPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
        LogUtils.debug("BeeLivePushView", "checkCameraAndMicPermission, request Camera Permission");
        H5Utils.requestPermissions(activity, cameraPermissions, new H5PermissionCallback() {
            @Override
            public void onRequestPermissionsResult(boolean pass) {
                LogUtils.debug("BeeLivePushView", "checkCameraAndMicPermission, Camera Permission=" + pass);
                if (pass) {
                    LogUtils.debug("BeeLivePushView", "checkCameraAndMicPermission, request Mic Permission");
                    // 检测Mic权限
                    H5Utils.requestPermissions(activity, micPermissions, new H5PermissionCallback() {
                        @Override
                        public void onRequestPermissionsResult(boolean pass) {
                            LogUtils.debug("BeeLivePushView", "checkCameraAndMicPermission, Mic Permission=" + pass);
                            if (pass) {
                                if (callback != null) {
                                    callback.onRequestPermissionsResult(true);
                                }
                            } else {
                                if (liveListener != null) {
                                    liveListener.onError(-1301, "MicroPhone Permission Denied!");
                                }
                                if (callback != null) {
                                    callback.onRequestPermissionsResult(false);
                                }
                            }
                        }
                    });
                } else {
                    if (liveListener != null) {
                        liveListener.onError(-1300, "Camera Permission Denied!");
                    }
                    if (callback != null) {
                        callback.onRequestPermissionsResult(false);
                    }
                }
            }
        });
    }


    /**
     * Builds and configures the engine once. It sets state 1001, adds the engine view, validates
     * and applies the config, hooks up the listeners and starts preview. Any failure goes through
     * handleError with -1000.
     */
    private void createPushView(LivePushConfig liveConfig) {
        if (viewReady) {
            return;
        }
        // State 1001 is set without notifying the listener; if LiveStateUtils refuses it, nothing
        // is built.
        if (!changeState(1001, false)) {
            return;
        }
        cameraOpened = false;
        micOpened = false;

        // The engine view is added before the config is checked, so it is already in the layout
        // and non-null when handleError runs for a bad config.
        livePushView = new LivePushView(context, context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(livePushView, layoutParams);
        if (!isConfigValid(liveConfig)) {
            handleError(-1000, "Param Invalid");
            return;
        }

        // Each engine fault maps to a fixed code passed to handleError, which also moves the state
        // to 1005.
        livePushView.setOnLiveErrorListener(new LivePushView.ILiveErrorListener() {
            @Override
            public void onCameraError() {
                LogUtils.error("BeeLivePushView", "onCameraError");
                handleError(-1302, "Camera Error");
            }

            @Override
            public void onMicError() {
                LogUtils.error("BeeLivePushView", "onMicError");
                handleError(-1303, "Microphone Error");
            }

            @Override
            public void onSDCardUnavailable() {
                LogUtils.error("BeeLivePushView", "onSDCardUnavailable");
                handleError(-1401, "SDCard Unavailable");
            }

            @Override
            public void onDiskSpaceNotEnough() {
                LogUtils.error("BeeLivePushView", "onDiskSpaceNotEnough");
                handleError(-1400, "Disk Space Not Enough");
            }

            @Override
            public void onNetWorkFailed() {
                LogUtils.error("BeeLivePushView", "onNetWorkFailed");
                handleError(-1500, "Network Failed");
            }

            @Override
            public void onUnknownError() {
                LogUtils.error("BeeLivePushView", "onUnknownError");
                handleError(-1000, "Unknown Error");
            }
        });
        // Start maps to 1003, and both finish and cancel map to 1005. Prepared runs
        // handlePrepared. Congestion start and end go to onNetworkStatus as 1000 and 1001, not to
        // onState.
        livePushView.setOnStateChangedListener(new LivePushView.IStateChangedListener() {
            @Override
            public void onStateChanged(LivePushView.LIVE_STATE liveState) {
                LogUtils.debug("BeeLivePushView", "onState, state=" + liveState);
                switch (liveState) {
                    case STATE_START:
                        changeState(1003, true);
                        return;
                    case STATE_FINISH:
                        changeState(1005, true);
                        return;
                    case STATE_CANCEL:
                        changeState(1005, true);
                        return;
                    case STATE_PREPARED:
                        handlePrepared();
                        return;
                    case STATE_CAMERA_OPEN:
                        if (!cameraOpened && liveListener != null) {
                            liveListener.onState(1101);
                        }
                        cameraOpened = true;
                        return;
                    case STATE_MIC_OPEN:
                        if (!micOpened && liveListener != null) {
                            liveListener.onState(1102);
                        }
                        micOpened = true;
                        return;
                    case STATE_NET_CONGESTION_START:
                        handleNetworkChanged(1000, "congestion start");
                        return;
                    case STATE_NET_CONGESTION_END:
                        handleNetworkChanged(1001, "congestion end");
                        return;
                }
            }
        });
        livePushView.setOnNetStatusListener(new LivePushView.INetStatusListener() {
        });
        // Gets this.liveConfig, the object stored by setLiveConfig, which realStart passes on as
        // well.
        if (!applyConfig(livePushView, this.liveConfig)) {
            handleError(-1000, "Param Invalid");
            return;
        }
        // Removed only in release, so network changes keep reaching the listener after stop.
        H5NetworkUtil.getInstance().addListener(networkListener);
        // Pushing waits for STATE_PREPARED, which calls handlePrepared.
        livePushView.startPreview();
        // Left false on any earlier return, so realStart will call createPushView again.
        viewReady = true;
    }

    private static boolean isConfigValid(LivePushConfig config) {
        return config != null && !TextUtils.isEmpty(config.pushUrl);
    }

    private boolean applyConfig(LivePushView derivedPushPresenter, LivePushConfig liveConfig) {
        if (liveConfig == null || derivedPushPresenter == null) {
            return false;
        }

        LogUtils.info("BeeLivePushView", "setPushConfig, config=" + liveConfig);
        if (TextUtils.isEmpty(liveConfig.pushUrl) || !liveConfig.pushUrl.startsWith("rtmp://")) {
            return false;
        }
        derivedPushPresenter.setPushUrl(liveConfig.pushUrl);
        if (TextUtils.isEmpty(liveConfig.resolution) || "SD".equalsIgnoreCase(liveConfig.resolution)) {
            derivedPushPresenter.setLiveResolution(0);
        } else if ("HD".equalsIgnoreCase(liveConfig.resolution)) {
            derivedPushPresenter.setLiveResolution(1);
        } else if ("FHD".equalsIgnoreCase(liveConfig.resolution)) {
            derivedPushPresenter.setLiveResolution(2);
        } else {
            derivedPushPresenter.setLiveResolution(0);
        }

        derivedPushPresenter.setAutoFocus(liveConfig.autoFocus);
        derivedPushPresenter.setCameraEnable(liveConfig.cameraEnable);

        // 1为竖屏，0为横屏
        if (TextUtils.isEmpty(liveConfig.orientation) || "vertical".equalsIgnoreCase(liveConfig.orientation)) {
            // Empty, "vertical" or any unknown orientation all give 1; only "horizontal", in any
            // case, gives 0.
            derivedPushPresenter.setLiveOrientation(1);
        } else if ("horizontal".equalsIgnoreCase(liveConfig.orientation)) {
            derivedPushPresenter.setLiveOrientation(0);
        } else {
            derivedPushPresenter.setLiveOrientation(1);
        }

        // 0为前置摄像头，1为后置摄像头
        if ("front".equals(liveConfig.devicePosition)) {
            derivedPushPresenter.setCameraFacing(0);
        } else if ("back".equals(liveConfig.devicePosition)) {
            derivedPushPresenter.setCameraFacing(1);
        }

        // 美颜值：非正数为-1，最大为90
        int beautyValue = (int) this.liveConfig.beauty;
        if (beautyValue <= 0) {
            beautyValue = -1;
        } else if (beautyValue > 90) {
            beautyValue = 90;
        }
        derivedPushPresenter.setBeautyValue(beautyValue);
        return true;
    }


    /**
     * Runs on STATE_PREPARED. Mute is applied only if the move to 1002 is accepted. With autoPush
     * set, pushing goes through start(), which asks permissions again before realStart.
     */
    private void handlePrepared() {
        if (livePushView == null || liveConfig == null) {
            return;
        }
        LogUtils.info("BeeLivePushView", "handlePrepared");
        if (changeState(1002, true)) {
            livePushView.setMute(liveConfig.mute);

            if (liveConfig.autoPush) {
                LogUtils.info("BeeLivePushView", "handlePrepared, auto push, start now");
                start();
            }
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * 开始推流，需先检测权限
     */
    public void start() {
        LogUtils.info("BeeLivePushView", "start");
        checkCameraAndMicPermission(new H5PermissionCallback() {
            @Override
            public void onRequestPermissionsResult(boolean pass) {
                if (pass) {
                    LogUtils.info("BeeLivePushView", "start, permission=" + pass);
                    realStart();
                }
            }
        });
    }

    /**
     * Before the view is built, it sets autoPush and builds it, so pushing begins later from
     * handlePrepared. Once built, an accepted move to 1003 starts the engine and sends a "started"
     * report. On a 2G, 3G or 4G network it also sends 1100, so the listener learns at once that it
     * is on mobile data.
     */
    private void realStart() {
        LogUtils.info("BeeLivePushView", "realStart");
        if (!viewReady) {
            liveConfig.autoPush = true;
            createPushView(liveConfig);
        } else {
            if (changeState(1003, true) && livePushView != null) {
                livePushView.start();
                PushStatistics.report(buildReportEvent("started", 1003));
                String network = H5NetworkUtil.getInstance().getNetworkString();
                if (!TextUtils.isEmpty(network) && (network.equals("4G") || network.equals("3G") || network.equals("2G"))) {
                    handleNetworkChanged(1100, "");
                }
            }
        }
        // Runs in both branches, even when the state move was refused.
        setScreenOn(true);
    }


    /**
     * 停止推流
     */
    public void stop() {
        // Moves to 1006 without an onState call, while the report carries 1005.
        LogUtils.info("BeeLivePushView", "stop");
        if (changeState(1006, false) && livePushView != null) {
            livePushView.stop();
            PushStatistics.report(buildReportEvent("stopped", 1005));
        }
        // Cleared whatever the result, so the camera and mic open events are reported again after
        // the next start.
        cameraOpened = false;
        micOpened = false;
        setScreenOn(false);
    }

    /**
     * 释放推流资源
     */
    public void release() {
        LogUtils.info("BeeLivePushView", "release");
        // Stops, then detaches the network listener; the engine view stays a child of this layout.
        stop();
        H5NetworkUtil.getInstance().removeListener(networkListener);
    }

    /**
     * 暂停推流
     */
    public void pause() {
        LogUtils.info("BeeLivePushView", "pause");
        // Pause is state 1004; a refused move skips the engine call and the report, but the screen
        // flag is still cleared.
        if (changeState(1004, true) && livePushView != null) {
            livePushView.pause();
            PushStatistics.report(buildReportEvent("paused", 1004));
        }
        setScreenOn(false);
    }

    /**
     * 继续推流
     */
    public void resume() {
        LogUtils.info("BeeLivePushView", "resume");
        // Resume uses the same 1003 as start; LiveStateUtils decides whether it is allowed from
        // the current state.
        if (changeState(1003, true) && livePushView != null) {
            livePushView.resume();
            PushStatistics.report(buildReportEvent("resumed", 1003));
        }
        setScreenOn(true);
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        LogUtils.info("BeeLivePushView", "switchCamera");
        if (livePushView != null) {
            livePushView.switchCamera();
        }
    }

    /**
     * 快照
     */
    public void snapShot() {
        LogUtils.info("BeeLivePushView", "snapShot, not implemented now");
    }


    /**
     * 开启关闭闪光灯
     */
    public void toggleTorch() {
        LogUtils.info("BeeLivePushView", "toggleTorch");
        if (livePushView != null) {
            livePushView.toggleTorch();
        }
    }


    public boolean isPushing() {
        // Reflects the last state LiveStateUtils accepted, not a query of the engine.
        return stateUtils.isPushing();
    }

    private PushReportEvent buildReportEvent(String event, int state) {
        // Config fields are copied only when a config is set; appId stays null if setAppInfo was
        // never called.
        PushReportEvent report = new PushReportEvent(event);
        report.code = state;
        report.appId = appId;
        if (liveConfig != null) {
            report.configId = liveConfig.id;
            report.pushUrl = liveConfig.pushUrl;
            report.resolution = liveConfig.resolution;
            report.extra = liveConfig.extra;
        }
        return report;
    }

    // 网络监听
    private H5NetworkUtil.NetworkListener networkListener = new H5NetworkUtil.NetworkListener() {
        @Override
        public void onNetworkChanged(H5NetworkUtil.Network old, H5NetworkUtil.Network now) {
            LogUtils.info("BeeLivePushView", "onNetworkChanged, now=" + now);
            switch (now) {
                case NETWORK_MOBILE_FAST:
                case NETWORK_MOBILE_MIDDLE:
                case NETWORK_MOBILE_SLOW:
                    handleNetworkChanged(1100, "");
                    break;
                case NETWORK_WIFI:
                    handleNetworkChanged(1101, "");
                    break;
                case NETWORK_NO_CONNECTION:
                    handleNetworkChanged(1102, "");
                    break;
            }
        }
    };

    /**
     * 网络变化处理
     */
    private void handleNetworkChanged(int liveState, String cause) {
        // Network codes bypass LiveStateUtils: they always reach onNetworkStatus and a "pushing"
        // report, whatever the push state.
        LogUtils.info("BeeLivePushView", "networkChanged, code=" + liveState + ", reason=" + cause);
        if (liveListener != null) {
            liveListener.onNetworkStatus(liveState);
        }
        PushStatistics.report(buildReportEvent("pushing", liveState));
    }

    /**
     * 错误处理
     */
    private void handleError(int livePushError, String cause) {
        // The listener hears the error only if LiveStateUtils accepts -1, which is set without
        // onState. The report is sent either way. The move to 1005 then notifies onState if it is
        // accepted.
        if (changeState(-1, false)) {
            if (liveListener != null) {
                liveListener.onError(livePushError, cause);
            }
        }
        PushStatistics.report(buildReportEvent("pushing", livePushError));
        changeState(1005, true);
    }

    /**
     * 状态修改
     */
    private boolean changeState(int newState, boolean callback) {
        // The move happens only if LiveStateUtils accepts it. With callback false it happens
        // silently, as for 1001, 1006 and -1.
        boolean result = stateUtils.changeState(newState);
        if (result && callback) {
            if (liveListener != null) {
                liveListener.onState(newState);
            }
        }
        return result;
    }

    private void setScreenOn(boolean on) {
        // Does nothing when the view was built from a context that is not an Activity.
        if (context != null && context instanceof Activity) {
            if (on) {
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
