/*
 * Checks for an app upgrade and reacts to the answer. The upgrade response comes from a
 * CheckNewVersionBiz RPC and is cached in mClientUpgradeRes, which all three public methods share.
 * Whichever method finds the field null makes the request, and later calls reuse the answer.
 * checkNewVersion runs on a background executor behind a progress dialog, then either toasts a
 * no-update or invalid-data message or posts to the main thread to show a silent-install or
 * normal-download dialog through UpdateServices.alert. checkHasNewVersion and getClientUpgradeRes
 * run synchronously on the caller's thread and return a status code or the raw response instead of
 * showing any UI.
 */
package com.alipay.mobile.upgrade.service.normal.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.log.LoggerUtils;
import com.alipay.mobile.android.security.upgrade.log.mainlink.MainLinkRecorder;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.util.ResourcesUtil;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.upgrade.service.CheckNewVersionBiz;
import com.alipay.mobile.upgrade.service.normal.CheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 检查版本更新的API实现类
 */
public class CheckVersionServiceImpl implements CheckVersionService {

	protected static final String TAG = "CheckVersionServiceImpl";

	//后台返回的结果
	private ClientUpgradeRes mClientUpgradeRes;

	/**
	 * Returns at once and does all the work on a NORMAL-type executor from TaskScheduleService,
	 * because the RPC below blocks; any UI that follows is a toast, the progress dialog, or a
	 * dialog posted to the main looper from dealHasNewVersion.
	 */
	@Override
	public void checkNewVersion(final Activity activity, final Drawable upgradeIcon) {
        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        Executor executor = taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        executor.execute(new Runnable() {
            
            @Override
            public void run() {
                // Any Throwable in the task is caught so the progress dialog opened below is
                // dismissed and the failure only logged; without this an RPC error would leave the
                // spinner on screen.
                try {
                    UpdateServices updateService = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
                    // This check comes before the progress dialog is shown, so returning here
                    // leaves nothing to dismiss.
                    if(updateService == null){
                        LoggerFactory.getTraceLogger().debug(CheckVersionServiceImpl.TAG, "updateServices is null");
                        return;
                    }
                    
                    // While a download is already running, the user only gets a toast and no RPC
                    // is made.
                    if (updateService.isUpdating()) {
                        String toastContent = ResourcesUtil.getString(R.string.alipay_downloading_new_app);
                        LauncherApplicationAgent.getInstance().getMicroApplicationContext().Toast(toastContent, Toast.LENGTH_LONG);
                        return;
                    }

                    // From here on every branch must dismiss this dialog: dealHasNewVersion,
                    // dealDataInValid and dealHasNoNewVersion each do, and so does the catch
                    // block.
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().showProgressDialog(ResourcesUtil.getString(R.string.about_check_new_app));

                    //发起Rpc
                    if(mClientUpgradeRes == null){
                        // The RPC is only made when nothing is cached; a null answer leaves the
                        // field null, so the next call to any public method tries again.
                        LoggerFactory.getTraceLogger().debug(CheckVersionServiceImpl.TAG, "Upgrade Rpc request");
                        CheckNewVersionBiz newVersionBiz = new CheckNewVersionBiz();
                        mClientUpgradeRes = newVersionBiz.checkNewVersion();
                    }

                    // An update needs both a status from hasNewVersion and a passing network check
                    // on the response's netType. If either fails, control goes to
                    // dealHasNoNewVersion; for example status 203 with a failing network check is
                    // not 201 there, so the user sees the invalid-data toast.
                    if (hasNewVersion(mClientUpgradeRes) && UpdateUtils.checkNetWorkCondition(mClientUpgradeRes.netType)){
                        boolean isDataValid = UpdateUtils.checkRPCDataIsValid(mClientUpgradeRes);

                        if (isDataValid){
                            // The silent-upgrade cache is refreshed before any dialog logic, so it
                            // holds this response even when no dialog is shown later.
                            updateSilentUpgradeInfo();
                            dealHasNewVersion(activity, upgradeIcon);
                        }else{//升级返回对象为空或对象关键字内容非法，返回
                            dealDataInValid();
                        }
                    }else{//无更新走
                        dealHasNoNewVersion();
                    }
                } catch (Throwable e) {
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
                    LoggerFactory.getTraceLogger().error(TAG, "checkNewVersion() exception", e);
                }
            }
        });
	}

	/**
	 * 检查是否有新版本进行升级
	 *
	 * @return UpgradeConstants中定义的结果状态码
	 */
    @Override
    public int checkHasNewVersion() {
        // Stays HAS_NO_NEW_VERSION for a null response, status 201, any status outside
        // hasNewVersion's set, or a failing network check. Unlike checkNewVersion, a null response
        // here is not treated as an error.
        int resultCode = UpgradeConstants.HAS_NO_NEW_VERSION;
        try {
            if (mClientUpgradeRes == null) {
                LoggerFactory.getTraceLogger().debug(CheckVersionServiceImpl.TAG, "getClientUpgradeRes() Rpc request");
                CheckNewVersionBiz newVersionBiz = new CheckNewVersionBiz();
                mClientUpgradeRes = newVersionBiz.checkNewVersion();
                LoggerFactory.getTraceLogger().debug(CheckVersionServiceImpl.TAG, (mClientUpgradeRes == null ? "Return result is empty" : "Returned status：" + mClientUpgradeRes.resultStatus));
            }
            // Worked case: status 204 with a passing network check and valid data gives
            // HAS_NEW_VERSION and refreshes the silent cache; the same status with invalid data
            // gives HAS_SOME_ERROR and leaves the cache untouched.
            if (hasNewVersion(mClientUpgradeRes) && UpdateUtils.checkNetWorkCondition(mClientUpgradeRes.netType)) {
                resultCode = UpdateUtils.checkRPCDataIsValid(mClientUpgradeRes) ? UpgradeConstants.HAS_NEW_VERSION : UpgradeConstants.HAS_SOME_ERROR;
                if (resultCode == UpgradeConstants.HAS_NEW_VERSION){
                    updateSilentUpgradeInfo();
                }
            }
        } catch (RpcException e) {
            // An RPC failure leaves mClientUpgradeRes null, so a later call makes a new request
            // rather than reusing a failure.
            resultCode = UpgradeConstants.HAS_SOME_ERROR;
            LoggerFactory.getTraceLogger().error(TAG, "getClientUpgradeRes() Upgrade rpc request exception", e);
        } catch (Throwable e) {
            resultCode = UpgradeConstants.HAS_SOME_ERROR;
            LoggerFactory.getTraceLogger().error(TAG, "getClientUpgradeRes() Other exceptions", e);
        }
        return resultCode;
    }

    /**
     * 返回升级检查时的所有信息
     *
     * @return ClientUpgradeRes升级检查的Rpc调用的所有返回信息
     */
    @Override
    public ClientUpgradeRes getClientUpgradeRes() {
        // Blocks the caller for the RPC when nothing is cached; exceptions are logged and
        // swallowed, so a failed request shows up only as a null return.
        if (mClientUpgradeRes == null){
            try {
                LoggerFactory.getTraceLogger().debug(CheckVersionServiceImpl.TAG, "getClientUpgradeRes() Rpc request");
                CheckNewVersionBiz newVersionBiz = new CheckNewVersionBiz();
                mClientUpgradeRes = newVersionBiz.checkNewVersion();
            } catch (RpcException e) {
                LoggerFactory.getTraceLogger().error(TAG, "getClientUpgradeRes() Upgrade rpc request exception", e);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, "getClientUpgradeRes() Other exceptions", e);
            }
        }
        return mClientUpgradeRes;
    }

	/**
	 * Hands the current response to UpdateServices for the silent-upgrade path; nothing happens
	 * when the service or the cached response is absent.
	 */
	private void updateSilentUpgradeInfo() {
        UpdateServices updateService = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
        if (updateService != null && mClientUpgradeRes != null){
            updateService.updateUpgradeInfoCacheForSilent(mClientUpgradeRes);
        }
	}

	/**
	 * 检查是否有新版本返回
	 * @param result rpc返回的结果
	 * @return 是否有新版本
	 */
    private boolean hasNewVersion(ClientUpgradeRes result) {
        // Only statuses 202, 203, 204 and 206 count as a new version; 201 (up to date), 205 or a
        // negative status all give false, as does a null result.
        boolean hasNewVersion = (result != null) && (result.resultStatus == 202 || result.resultStatus == 203 || result.resultStatus == 204 || result.resultStatus == 206);
        LoggerFactory.getTraceLogger().debug(TAG, "hasNewVersion() " + hasNewVersion);
        return hasNewVersion;
    }

    /**
     * 关键数据非法处理
     */
    private void dealDataInValid() {
        // Shared by two callers: invalid data on a new-version answer, and any no-update answer
        // that is not status 201. Both end with the same toast, and this method also dismisses the
        // progress dialog.
        LoggerUtils.writeUpdateMonitorLog("RPC-UPGRADE-DATA", "ABOUT-RPC-RES-KEY-DATA-NULL", "160526-04", "", "");
        LoggerFactory.getTraceLogger().debug(TAG, "About the page task upgrade key data is illegal and there is no box popup");
        String toastContent = ResourcesUtil.getString(R.string.about_serve_system_business);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().Toast(toastContent, Toast.LENGTH_LONG);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
    }

    /**
     * 没有新版本处理
     */
    private void dealHasNoNewVersion() {
        String toastContent;
        // Only an explicit status 201 is taken as "already latest"; a null response or any other
        // status falls through to the invalid-data handling.
        if(mClientUpgradeRes != null && mClientUpgradeRes.resultStatus == 201){
            toastContent = ResourcesUtil.getString(R.string.about_is_new_client);
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().Toast(toastContent, Toast.LENGTH_LONG);
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
        }else{//返回结果为空或resultstatus<0
            dealDataInValid();
            LoggerFactory.getTraceLogger().debug(TAG, "dealHasNoNewVersion(),response is null or resultstatus less than 0");
        }
    }

    private void dealHasNewVersion(final Activity activity, final Drawable upgradeIcon) {
        // The package state is computed on the background thread before posting. In the branch
        // below, 1 shows no dialog, 2 shows the silent-install dialog, and any other value shows
        // the normal download dialog.
        final int upgradePackageState = UpdateUtils.checkUpgradePackageState(mClientUpgradeRes);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread because the posted task reads the shared field
                // later, not the value seen when it was posted.
                if (mClientUpgradeRes == null) {
                    return;
                }

                //偏好保存升级版本号
                SharePreferenceUtil.setUpgradeVersion(mClientUpgradeRes.upgradeVersion);

                // The upgrade version is saved to preferences before this check, so it is stored
                // even when the activity is gone or finishing and no dialog appears.
                if (null == activity || activity.isFinishing()){
                    LoggerFactory.getTraceLogger().info(TAG,  "activity is null or activity is finishing");
                } else if(1 == upgradePackageState){
                    LoggerFactory.getTraceLogger().info(TAG,  "No frames pop up ");
                } else if(2 == upgradePackageState){
                    showSilentDialog(mClientUpgradeRes, activity, upgradeIcon);
                } else {
                    // 正常的多框升级
                    showNormalDialog(mClientUpgradeRes, activity, upgradeIcon);
                }
            }
        });
        // Runs right after posting, so the progress dialog is usually dismissed before the upgrade
        // dialog is built on the main thread.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
    }

    /**
     * Builds the texts for the download dialog, which is used when the package state is neither 1
     * nor 2.
     */
    protected void showNormalDialog(ClientUpgradeRes result, Activity activity, Drawable upgradeIcon) {
        String title = ResourcesUtil.getString(R.string.about_update_find_new_version);
        String contentMsg = result.guideMemo;
        if (TextUtils.isEmpty(contentMsg)) {
            contentMsg = "";
        }
        // The regex "\\\\n" matches a literal backslash followed by n, so a memo that carries the
        // two characters \ and n, as in "fix\nspeed", is shown on two lines.
        contentMsg = contentMsg.replaceAll("\\\\n", "\n");

        String installTxt = ResourcesUtil.getString(R.string.about_update_now).toString();
        String cancelTxt = ResourcesUtil.getString(R.string.about_update_next_time_to_choice);
        updateNormalAlertDialog(activity, result, title, contentMsg, installTxt, cancelTxt, upgradeIcon);
    }

    /**
     * Unlike the other strings here, the title comes from the activity's resources, so the
     * activity must be non-null, which dealHasNewVersion checks before calling.
     */
    protected void showSilentDialog(ClientUpgradeRes result, Activity activity, Drawable upgradeIcon){
        String title = activity.getResources().getString(R.string.about_silent_update_find_new_version);
        String contentMsg = result.guideMemo;
        if (TextUtils.isEmpty(contentMsg)) {
            contentMsg = "";
        }
        contentMsg = contentMsg.replaceAll("\\\\n", "\n");

        String installTxt = ResourcesUtil.getString(R.string.silent_update_install);
        String cancelTxt = ResourcesUtil.getString(R.string.silent_update_next_time);

        updateSilentAlertDialog(activity, result, title, contentMsg, installTxt, cancelTxt, upgradeIcon);
	}

    /**
     * Shows the dialog for an already-downloaded package. Install runs the local APK stored for
     * upgradeVersion, and cancel only dismisses. Both buttons then call reInitUpdateDialog, and
     * any exception, including a null service when alert is called, is logged and no dialog is
     * shown.
     */
    private void updateSilentAlertDialog(final Activity activity, final ClientUpgradeRes result, String title, String message, final String positiveButtonText, final String negativeButtonText, final Drawable upgradeIcon) {
        try {
            final String sdkVersion = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
            final HashMap<String, String> map = new HashMap<>();
            // The same map, holding only resultStatus as text, goes with the show event and with
            // both click events, so these three records can be grouped by status.
            map.put("resultStatus", result.resultStatus + "");
            UpdateServices updateServices = ((UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName()));
            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes every key event, including back, so the dialog can
                    // only be left through its two buttons.
                    return true;
                }
            };

            final UpdateServices finalUpdateServices = updateServices;
            DialogInterface.OnClickListener posListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int whichButton) {
                    TrackInstrument.trackDialog(dlg, whichButton);
                    LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Silent_Sure", BizType.UPGRADE, sdkVersion, map);
                    LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "AboutSilentUpgrade.install", "160201-05", "newversion", result.upgradeVersion);

                    //点击静默升级安装按钮埋点
                    reportClickInstall(result.upgradeVersion);

                    // Installs from the local file that UpdatePackageManager maps to the target
                    // version; no download happens on this path.
                    UpdateUtils.installApk(UpdatePackageManager.getInstance().getUpgradeApkFilePath(result.upgradeVersion));
                    finalUpdateServices.reInitUpdateDialog();
                }
            };

            final UpdateServices finalUpdateServices1 = updateServices;
            DialogInterface.OnClickListener neglistener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int whichButton) {
                    TrackInstrument.trackDialog(dlg, whichButton);
                    LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Silent_Cancel", BizType.UPGRADE, sdkVersion, map);
                    LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "AboutSilentUpgrade.cancel", "160201-06", "newversion", result.upgradeVersion);
                    dlg.dismiss();
                    finalUpdateServices1.reInitUpdateDialog();
                }
            };

            Bundle bundle = new Bundle();
            bundle.putString("upgrade_dialog_from_where", "upgrade_from_about_check");
            updateServices.alert(activity, upgradeIcon, title, message, positiveButtonText, posListener, negativeButtonText, neglistener, onKeyListener, false, bundle);
            LoggerFactory.getMpaasLogger().behavior("Upgrade_Show_Silent_Alert", BizType.UPGRADE, sdkVersion, map);
            LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "AboutSilentUpgrade.show", "160201-04", "newversion", result.upgradeVersion);
        } catch (Throwable e1) {
            LoggerFactory.getTraceLogger().error(TAG, "updateSilentAlertDialog", e1);
        }
	}

    /**
     * Shows the dialog for an upgrade that has not been downloaded yet. Confirm starts a download,
     * and cancel dismisses and records the choice. Both buttons reset the dialog state through
     * reInitUpdateDialog, and showing the dialog also closes the CHECK_UPDATE main-link record.
     */
    private void updateNormalAlertDialog(final Activity activity, final ClientUpgradeRes result, String title, String message, final String positiveButtonText, final String negativeButtonText, final Drawable upgradeIcon) {
        try {
            //多框展示日志埋点
            final String sdkVersion = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
            final HashMap<String, String> map = new HashMap<>();
            map.put("resultStatus", result.resultStatus +"");

            final UpdateServices updateServices = ((UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName()));

            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            };

            DialogInterface.OnClickListener posListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int whichButton) {
                    TrackInstrument.trackDialog(dlg, whichButton);
                    LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Normal_Sure", BizType.UPGRADE, sdkVersion, map);
                    Behavor clickBehavor = new Behavor();
                    clickBehavor.setSeedID("now");
                    clickBehavor.setUserCaseID("UC-SECURITY-ABOUT-151224-01");
                    clickBehavor.setRefViewID("remindUpgradeView");
                    clickBehavor.addExtParam("newversion", result.upgradeVersion);
                    LoggerFactory.getBehavorLogger().click(clickBehavor);

                    Bundle bundle = new Bundle();
                    bundle.putString("update_version", result.upgradeVersion);

                    // The download URL and the full-package MD5 are picked per CPU by
                    // UpgradeCpuSelectorHelper, and the target version goes along in the bundle.
                    // The response is then cached so the download can be retried.
                    updateServices.update(UpgradeCpuSelectorHelper.getDownloadURL(result), UpgradeCpuSelectorHelper.getFullMd5(result), false, bundle);
                    updateServices.updateCacheJustForRetry(result);
                    //button状态重置
                    updateServices.reInitUpdateDialog();
                }
            };

            DialogInterface.OnClickListener neglistener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int whichButton) {
                    TrackInstrument.trackDialog(dlg, whichButton);
                    LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Normal_Cancel", BizType.UPGRADE, sdkVersion, map);
                    Behavor clickBehavor = new Behavor();
                    clickBehavor.setSeedID("later");
                    clickBehavor.setUserCaseID("UC-SECURITY-ABOUT-151224-02");
                    clickBehavor.setRefViewID("remindUpgradeView");
                    clickBehavor.addExtParam("newversion", result.upgradeVersion);
                    LoggerFactory.getBehavorLogger().click(clickBehavor);
                    dlg.dismiss();
                    updateServices.reInitUpdateDialog();
                    LoggerFactory.getTraceLogger().debug(CheckVersionServiceImpl.TAG, "About -- Ordinary pop-up frameuser cancel");
                }
            };

            //设置升级弹框来源信息
            Bundle bundle = new Bundle();
            bundle.putString("upgrade_dialog_from_where", "upgrade_from_about_check");

            updateServices.alert(activity, upgradeIcon, title, message, positiveButtonText, posListener, negativeButtonText, neglistener, onKeyListener, false, bundle);
            LoggerFactory.getMpaasLogger().behavior("Upgrade_Show_Normal_Alert", BizType.UPGRADE, sdkVersion, map);

            LoggerFactory.getTraceLogger().debug(CheckVersionServiceImpl.TAG, "About -- Ordinary pop-up frame");
            // The phase must end before the commit so that the dialog timing is part of the
            // committed CHECK_UPDATE record; this runs only after alert has returned without
            // throwing.
            MainLinkRecorder.getInstance().endLinkRecordPhase("CHECK_UPDATE", "checkUpdate_Bombox_Time");
            MainLinkRecorder.getInstance().commitLinkRecord("CHECK_UPDATE");

            Behavor behavor = new Behavor();
            behavor.setUserCaseID("MM-20151224-1");
            behavor.setSeedID("aboutupdate");
            behavor.setViewID("remindUpgradeView");
            behavor.addExtParam("newversion", result.upgradeVersion);
            LoggerFactory.getBehavorLogger().openPage(behavor);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "About -- Ordinary pop-up exception", e);
        }
    }

    /**
     * Called only from the silent dialog's install button. It logs the click, then stores the
     * current product version and the target version in preferences; either value is skipped when
     * empty, so a blank version never overwrites a stored one.
     */
    private void reportClickInstall(String upgradeVersion) {
        Map<String, String> extParam = new HashMap<>();
        extParam.put("newversion", upgradeVersion);
        LoggerUtils.writeUpdateMonitorLog("UPGRADE-CLICK-INSTALL-160216-001", "UPGRADE-SILENT-160323", "UpgradeClickInstall", extParam);
        String oldVersion = AppInfo.getInstance().getmProductVersion();
        if(!TextUtils.isEmpty(oldVersion)){
            SharePreferenceUtil.setClickInstallCurrentVersion(oldVersion);
        }
        if(!TextUtils.isEmpty(upgradeVersion)){
            SharePreferenceUtil.setClickUpgradeTargetVersion(upgradeVersion, 11);
        }
    }

}
