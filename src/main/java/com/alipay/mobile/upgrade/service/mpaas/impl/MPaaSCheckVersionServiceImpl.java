/*
 * Checks for a newer app version on a background executor and reports each outcome through the
 * optional MPaaSCheckCallBack, reusing one cached upgrade response across calls. When the response
 * signals a new version, the network condition allows it and the data is valid, the code refreshes
 * the silent-upgrade cache and posts to the main thread. There, the package state decides between
 * doing nothing, an already-downloaded notice, or an upgrade dialog that is throttled for status
 * 202. The time the dialog was last shown is kept in shared preferences. The other methods pass
 * install and download requests on to UpdateUtils and UpdateServices.
 */
package com.alipay.mobile.upgrade.service.mpaas.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.upgrade.service.CheckNewVersionBiz;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MPaaSCheckVersionServiceImpl extends MPaaSCheckVersionService {

	private static final String TAG = "MPaaSCheckVersionServiceImpl";

	/**
	 * Every use is null-checked, so with no callback set each outcome is only logged or dropped.
	 */
	private MPaaSCheckCallBack mPaaSCheckCallBack;

	/**
	 * Once a check returns a non-null response, later checks on this instance reuse it and make no
	 * new request; a null result is retried on the next call.
	 */
	private ClientUpgradeRes mClientUpgradeRes;

	private final String SPNAME_MPAAS_UPGRADE    = "mpaas_upgrade";
	private final String KEY_MPAAS_UPGRADE       = "last_showdialog_time";
	private final String KEY_CONFIG_INTERVAL_202 = "AppUpdate_Interval";
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms.
	 */
	private long         ONE_DAY_TIME            = 24 * 60 * 60 * 1000;
	/**
	 * -1 means no override; any other value is used directly, in milliseconds, as the status-202
	 * interval.
	 */
	private long         mInterval202            = -1;

	@Override
	protected void onCreate(Bundle bundle) {

	}

	@Override
	public void checkNewVersion(final Activity activity) {
		// The work runs on the NORMAL executor, so the version request never blocks the caller's
		// thread.
		TaskScheduleService taskScheduleService = (TaskScheduleService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
		taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(new Runnable() {
			@Override public void run() {
				try {
					UpdateServices updateServices = (UpdateServices)LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
					if (null == updateServices) {
						LoggerFactory.getTraceLogger().debug(TAG, "updateServices is null");
						return;
					}
					boolean isUpdating = updateServices.isUpdating();
					if (isUpdating) {
						if (null != mPaaSCheckCallBack) {
							mPaaSCheckCallBack.isUpdating();
						}
					} else {
						if (null != mPaaSCheckCallBack) {
							mPaaSCheckCallBack.startCheck();
						}
						LoggerFactory.getTraceLogger().debug(TAG, "Upgrade Rpc request");
						if (null == mClientUpgradeRes) {
							CheckNewVersionBiz checkNewVersionBiz = new CheckNewVersionBiz();
							mClientUpgradeRes = checkNewVersionBiz.checkNewVersion();
						}
						// A null response fails hasNewVersion and is reported through
						// dealHasNoNewVersion with null.
						if (hasNewVersion(mClientUpgradeRes) && UpdateUtils.checkNetWorkCondition(mClientUpgradeRes.netType)) {
							boolean isCheckRPCDataValid = UpdateUtils.checkRPCDataIsValid(mClientUpgradeRes);
							if (isCheckRPCDataValid) {
								updateSilentUpgradeInfo();
								dealHasNewVersion(activity);
							} else {
								if (null != mPaaSCheckCallBack) {
									mPaaSCheckCallBack.dealDataInValid(activity, mClientUpgradeRes);
								}
							}
						} else {
							if (null != mPaaSCheckCallBack) {
								mPaaSCheckCallBack.dealHasNoNewVersion(activity, mClientUpgradeRes);
							}
						}
					}
				} catch (final Throwable e) {
					if (null != mPaaSCheckCallBack) {
						mPaaSCheckCallBack.onException(e);
					}
					LoggerFactory.getTraceLogger().error(TAG, "checkNewVersion() exception", e);
				}
			}
		});
	}

	private void dealHasNewVersion(final Activity activity) {
		// The package state is computed on the background thread before posting, so the
		// main-thread runnable only reads it.
		final int upgradePackageState = UpdateUtils.checkUpgradePackageState(mClientUpgradeRes);
		// Callbacks here receive an Activity and may show UI, so they are posted to the main
		// looper.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(mClientUpgradeRes != null) {
					// The upgrade version is stored even when the activity is gone and no dialog
					// follows.
					SharePreferenceUtil.setUpgradeVersion(mClientUpgradeRes.upgradeVersion);
					if (activity == null || activity.isFinishing()) {
						LoggerFactory.getTraceLogger().info(TAG, "activity is null or activity is finishing");
						return;
					}
					// package state 1: no dialog is shown
					if (1 == upgradePackageState) {
						LoggerFactory.getTraceLogger().info(TAG,  "No frames pop up ");
						return;
					}
					// package state 2: the package is already downloaded
					if (2 == upgradePackageState) {
						if (null != mPaaSCheckCallBack) {
							// The flag is true for statuses 203 and 206, the same rule update()
							// uses for forceUpdate.
							mPaaSCheckCallBack.alreadyDownloaded(activity, mClientUpgradeRes, mClientUpgradeRes.resultStatus == 203 || mClientUpgradeRes.resultStatus == 206);
						}
					} else {
						if (null != mPaaSCheckCallBack) {
							APSharedPreferences mPrefs = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(), SPNAME_MPAAS_UPGRADE);
							// -1 when no dialog was shown yet, which makes the elapsed time very
							// large and lets the dialog show.
							long lastTime = mPrefs.getLong(KEY_MPAAS_UPGRADE, -1);
							long realIntervalTime = System.currentTimeMillis() - lastTime;
							long intervalTime = getIntervalTime(mClientUpgradeRes);
							// Throttling applies only to status 202. With a 3-day interval and a
							// dialog shown one day ago, 86,400,000 <= 259,200,000, so onLimit is
							// called instead of showing the dialog.
							if ((mClientUpgradeRes.resultStatus == 202) && ((mClientUpgradeRes.resultStatus == 202 && realIntervalTime <= intervalTime))) {
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								String limitMsg = "last show dialog time is :" + sdf.format(new Date(lastTime)) + ". realIntervalTime is " + realIntervalTime + ", interval time is : " + intervalTime + " , realIntervalTime < intervalTime";
								String version = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
								HashMap<String, String> extParams = new HashMap<>();
								extParams.put("msg", limitMsg);
								LoggerFactory.getMpaasLogger().behavior("Upgrade_onLimit", BizType.UPGRADE, version, extParams);
								mPaaSCheckCallBack.onLimit(activity, mClientUpgradeRes, limitMsg);
							} else {
								mPaaSCheckCallBack.showUpgradeDialog(activity, mClientUpgradeRes, mClientUpgradeRes.resultStatus == 203 || mClientUpgradeRes.resultStatus == 206);
								// The time is written only when the dialog is shown, so a limited
								// call does not extend the waiting window.
								mPrefs.putLong(KEY_MPAAS_UPGRADE, System.currentTimeMillis());
								mPrefs.commit();
							}
						}
					}
				}
			}
		});
		// Runs right after the post on the background thread, usually before the posted runnable
		// has executed.
		LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
	}

	/**
	 * Defaults to 3 days (259,200,000 ms). For status 202, a value from setIntervalTime wins;
	 * otherwise the AppUpdate_Interval config is read as days, so "0.5" gives 43,200,000 ms. A
	 * parse error falls back to 3 days and is logged. The config result is not cached, so each
	 * call reads it again.
	 */
	private long getIntervalTime(ClientUpgradeRes clientUpgradeRes) {
		long intervalTime = ONE_DAY_TIME * 3;
		if (clientUpgradeRes.resultStatus == 202) {
			if (mInterval202 != -1) {
				return mInterval202;
			}
			try {
				ConfigService configService = (ConfigService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
				String value = configService.getConfig(KEY_CONFIG_INTERVAL_202);
				if (!TextUtils.isEmpty(value)) {
					float fl = Float.parseFloat(value);
					intervalTime = (long)(fl * ONE_DAY_TIME);
				}
			} catch (Throwable e) {
				LoggerFactory.getTraceLogger().error(TAG, e);
			}
		}
		return intervalTime;
	}

	/**
	 * Takes milliseconds; passing -1 brings back the config lookup in getIntervalTime.
	 */
	@Override
	public void setIntervalTime(long intervalTime202intervalTime) {
		this.mInterval202 = intervalTime202intervalTime;
	}

	@Override
	public void setMPaaSCheckCallBack(MPaaSCheckCallBack paaSCheckCallBack) {
		mPaaSCheckCallBack = paaSCheckCallBack;
	}

	@Override
	protected void onDestroy(Bundle bundle) {

	}

	@Override
	public void installApk(String apkFilePath) {
		UpdateUtils.installApk(apkFilePath);
	}

	@Override
	public void installApk(ClientUpgradeRes clientUpgradeRes) {
		final UpdatePackageManager manager = UpdatePackageManager.getInstance();
		// The APK path is derived from upgradeVersion, matching apkFilePath().
		UpdateUtils.installApk(manager.getUpgradeApkFilePath(clientUpgradeRes.upgradeVersion));
	}

	/**
	 * Same as the two-argument overload with no download callback.
	 */
	@Override
	public void update(ClientUpgradeRes clientUpgradeRes) {
		update(clientUpgradeRes, null);
	}

	@Override
	public void update(ClientUpgradeRes clientUpgradeRes, UpgradeDownloadCallback downloadCallback) {
		UpdateServices updateServices = (UpdateServices)LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
		Bundle updateDiffContext = new Bundle();
		updateDiffContext.putString("upgrade_dialog_from_where", "upgrade_from_about_check");
		// Statuses 206 and 203 mark the download as forced.
		boolean forceUpdate = clientUpgradeRes.resultStatus == 206 || clientUpgradeRes.resultStatus == 203;
		updateDiffContext.putString("update_version", clientUpgradeRes.upgradeVersion);
		// Download URL and full MD5 are picked for this device's CPU by UpgradeCpuSelectorHelper.
		updateServices.update(UpgradeCpuSelectorHelper.getDownloadURL(clientUpgradeRes),
				UpgradeCpuSelectorHelper.getFullMd5(clientUpgradeRes), forceUpdate, updateDiffContext, downloadCallback);
		// Caches the response for a later retry, then resets the update dialog after the download
		// has been started.
		updateServices.updateCacheJustForRetry(clientUpgradeRes);
		updateServices.reInitUpdateDialog();
	}

	@Override
	public String apkFilePath(ClientUpgradeRes clientUpgradeRes) {
		final UpdatePackageManager manager = UpdatePackageManager.getInstance();
		return manager.getUpgradeApkFilePath(clientUpgradeRes.upgradeVersion);
	}

	private boolean hasNewVersion(ClientUpgradeRes clientUpgradeRes) {
		// Statuses 202, 203, 204 and 206 count as a new version; any other status or a null
		// response does not.
		boolean hasNewVersion = (clientUpgradeRes != null) && (clientUpgradeRes.resultStatus == 202 || clientUpgradeRes.resultStatus == 203 || clientUpgradeRes.resultStatus == 204 || clientUpgradeRes.resultStatus == 206);
		LoggerFactory.getTraceLogger().debug(TAG, "hasNewVersion() " + hasNewVersion);
		return hasNewVersion;
	}

	private void updateSilentUpgradeInfo(){
		UpdateServices updateServices = (UpdateServices)LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
		if(updateServices != null && mClientUpgradeRes != null){
			updateServices.updateUpgradeInfoCacheForSilent(mClientUpgradeRes);
		}
	}

	/**
	 * Stores the callback in a static field of UpdateServicesImpl, so it applies process-wide
	 * rather than to this instance.
	 */
	public static void setForceExitCallBack(UpgradeForceExitCallback upgradeForceExitCallback){
		UpdateServicesImpl.upgradeForceExitCallback = upgradeForceExitCallback;
	}
}
