/*
 * Drives a mini app's splash screen by hosting a SplashFragment in a FragmentManager container and
 * tracking a status that moves through WAITING, LOADING, ERROR and EXIT. showLoading, update and
 * showError do their fragment work on the main thread. While the fragment is not yet attached,
 * they write data into its argument Bundle, and once it is attached they call its methods
 * directly. exit removes the fragment and hands the listener on, and backPressed closes the app
 * while loading or an error is showing.
 */
package com.mpaas.mriver.integration.view.splash;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.mpaas.mriver.integration.O;
import com.mpaas.mriver.integration.halfscreen.HalfscreenUtils;
import com.mpaas.mriver.integration.proxy.MRMiniAppLifecycleProxy;

import java.util.Map;

/**
 * 处理Loading状态
 */
@MpaasClassInfo(BundleName = "com-mpaas-mriver-mriver", ExportJarName = "unknown", Level = "product", Product = ":com-mpaas-mriver-mriver")
public class SplashViewWithEntryInfo extends BaseSplashView {

    private static final String TAG = ":SplashView";

    private FragmentManager fg;
    private App app;
    /**
     * The view id the fragment is added into, under the tag "SplashViewImpl", which showError and
     * exit also look up.
     */
    private int container;
    /**
     * Created on the first showLoading that gets past the status checks. It is never reset to
     * null, even after exit removes it.
     */
    private SplashFragment splashFragment;
    /**
     * Written on the calling thread by showError and exit, but only inside the posted runnable by
     * showLoading.
     */
    private SplashView.Status loadingStatus;
    private AppModel appInfo;

    public SplashViewWithEntryInfo(FragmentManager fg, App app, AppModel appInfo) {
        super(app);
        this.fg = fg;
        this.app = app;
        this.container = O.id.splash_container;
        // Starting in WAITING means an exit before any showLoading just calls the listener.
        this.loadingStatus = SplashView.Status.WAITING;
        this.appInfo = appInfo;

    }

    @Override
    public void showLoading(final EntryInfo loadingInfo) {
        super.showLoading(loadingInfo);
        // The status becomes LOADING only when this runnable runs, not when showLoading returns.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                //noinspection ConstantConditions
                if (app != null && !app.isDestroyed()) {
                    // A late showLoading after an error or exit is ignored, so the error screen is
                    // never replaced by loading.
                    if (loadingStatus == SplashView.Status.ERROR || loadingStatus == SplashView.Status.EXIT) {
                        RVLogger.w(TAG, "showLoading not work on " + loadingStatus + " Status");
                        return;
                    }

                    // A repeated showLoading while loading only refreshes the entry info of the
                    // existing fragment.
                    if (loadingStatus == SplashView.Status.LOADING) {
                        if (splashFragment != null) {
                            RVLogger.w(TAG, "showLoading on " + loadingStatus + " Status, update: " + loadingInfo);
                            splashFragment.updateLoadingInfo(loadingInfo);
                        } else {
                            RVLogger.w(TAG, "showLoading not work on " + loadingStatus + " Status");
                        }
                        return;
                    }

                    loadingStatus = SplashView.Status.LOADING;

                    if (splashFragment == null) {
                        splashFragment = new SplashFragment();
                        // The commit is asynchronous, so isAdded is usually still false just after
                        // this, and the data below goes into the arguments.
                        // commitAllowingStateLoss lets the add proceed even after the host state
                        // was saved.
                        fg.beginTransaction().add(container, splashFragment, "SplashViewImpl").commitAllowingStateLoss();
                    }
                    RVLogger.d(TAG, "showLoading with loadingFragment added " + splashFragment.isAdded() + " and loadingInfo:" + loadingInfo);
                    try {
                        // Reusing any existing arguments keeps keys written by earlier calls.
                        Bundle bundle = splashFragment.getArguments() == null ? new Bundle() : splashFragment.getArguments();
                        if (!splashFragment.isAdded()) {
                            boolean isHalfScreen = HalfscreenUtils.isHalfScreenApp(app);
                            bundle.putString("usePresetPopmenu", BundleUtils.getString(app.getSceneParams(), "usePresetPopmenu"));
                            bundle.putBoolean("halfScreen", isHalfScreen);
                            bundle.putParcelable("entryInfo", loadingInfo);
                            bundle.putParcelable("appInfo", appInfo);
                            bundle.putBundle("startParams", app.getStartParams());
                            if(app != null){
                                bundle.putString("appId", app.getAppId());
                            }
                            splashFragment.setArguments(bundle);
                        } else {
                            splashFragment.updateLoadingInfo(loadingInfo);
                        }
                    } catch (Throwable e) {
                        RVLogger.e(TAG, "showLoading with loadingFragment exception", e);

                    }
                } else {
                    RVLogger.w(TAG, "app has been destroyed");
                }
            }
        });

    }

    @Override
    public void update(final EntryInfo loadingInfo) {
        // This only warns; the update still runs below.
        if (loadingStatus != SplashView.Status.LOADING) {
            RVLogger.w(TAG, "updateLoading before showLoading would not working!");
        }
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Before showLoading has created the fragment, update does nothing.
                if (splashFragment != null) {
                    RVLogger.d(TAG, "updateLoading with loadingFragment isAdded: " + splashFragment.isAdded() + " and loadingInfo:" + loadingInfo);
                    Bundle bundle = splashFragment.getArguments() == null ? new Bundle() : splashFragment.getArguments();
                    if (!splashFragment.isAdded()) {
                        // Only the entry info is replaced; the other arguments set by showLoading
                        // are kept.
                        bundle.putParcelable("entryInfo", loadingInfo);
                        splashFragment.setArguments(bundle);
                    } else {
                        splashFragment.updateLoadingInfo(loadingInfo);
                    }
                }
            }
        });
    }

    /**
     * 展示错误界面
     */
    @Override
    public void showError(final String code, final String msg, final Map<String, String> params) {
        super.showError(code, msg, params);
        // Set at once on the calling thread, so a showLoading runnable that runs afterwards
        // returns early at its ERROR check.
        loadingStatus = SplashView.Status.ERROR;
        RVLogger.d(TAG, "showFail with loadingFragment: " + fg.findFragmentByTag("SplashViewImpl"));
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // The lifecycle proxy is told of the failure even when no fragment exists.
                RVProxy.get(MRMiniAppLifecycleProxy.class).onShowFail(code, msg, params);
                if (splashFragment != null) {
                    Bundle bundle = splashFragment.getArguments() == null ? new Bundle() : splashFragment.getArguments();
                    if (!splashFragment.isAdded()) {
                        // A fragment that is not attached yet gets the error through its arguments
                        // instead of a direct call.
                        bundle.putBoolean("showError", true);
                        bundle.putString("showErrorCode", code);
                        bundle.putString("showErrorMsg", msg);
                        splashFragment.setArguments(bundle);
                    } else {
                        splashFragment.showFail(code, msg);
                    }

                }
            }
        });
    }


    /**
     * 退出界面
     */
    @Override
    public void exit(final SplashView.ExitListener listener) {
        RVLogger.d(TAG, "exit Loading");
        super.exit(listener);
        switch (loadingStatus) {
            case LOADING:
            case ERROR:
                // Prefers the fragment the manager knows by tag, and falls back to the field when
                // the add has not executed yet.
                Fragment loadingFragment = fg.findFragmentByTag("SplashViewImpl");
                if (loadingFragment == null) {
                    loadingFragment = splashFragment;
                }
                RVLogger.d(TAG, "exitLoading with loadingFragment: " + loadingFragment);
                if (loadingFragment instanceof SplashFragment) {
                    // With a listener, the callback goes through the fragment's exit. With no
                    // listener, the fragment's exit is not called and it is only removed.
                    if (listener != null) {
                        ((SplashFragment) loadingFragment).exit(new SplashView.ExitListener() {
                            @Override
                            public void onExit() {
                                listener.onExit();
                            }
                        });
                    }
                    // Removal is committed right away, whether or not a listener was given.
                    fg.beginTransaction().remove(loadingFragment).commitAllowingStateLoss();
                } else if (listener != null) {
                    listener.onExit();
                }
                break;
            case WAITING:
            case EXIT:
                if (listener != null) {
                    listener.onExit();
                }
                break;
        }
        // Any later exit only calls its listener, and any later showLoading is ignored.
        loadingStatus = SplashView.Status.EXIT;
    }

    /**
     * 获取状态
     */
    @Override
    public SplashView.Status getStatus() {
        return loadingStatus;
    }

    @Override
    public boolean backPressed() {
        // The superclass can decline the back press first.
        if (!super.backPressed()) {
            return false;
        }
        if (loadingStatus == SplashView.Status.LOADING || loadingStatus == SplashView.Status.ERROR) {
            // While the splash is loading or showing an error, back closes the whole app and
            // consumes the event. In WAITING or EXIT, it returns false so the caller handles it.
            app.exit();
            return true;
        }
        return false;
    }
}
