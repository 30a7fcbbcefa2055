/*
 * Serves the H5 bridge action "getPosterFromVideoUrl" by turning a video reference sent from a
 * page into a JPEG poster image, then answering with a local-id image URL for that image.
 * handleEvent accepts only events aimed at an H5Page, onActionCalled picks a cache directory, and
 * getPosterFromVideo does the rest on an IO executor. There it either reuses a cached JPEG named
 * after the MD5 of src, or dispatches on the form of src to BeeImageLoader frame loading or bitmap
 * loading. Loaded bitmaps go to saveFileAndNotifyJS, which writes the file, encodes its path to a
 * local id and replies through notifySuccess, while failure paths reply through notifyJsFail with
 * code "-1" or "-2". Local-id encoding and decoding go through an H5IpcServer proxy in the tiny
 * process and through APMToolService otherwise.
 */
package com.alipay.mobile.beehive.plugins.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.MicroServiceUtil;
import com.alipay.mobile.beehive.video.utils.BeeImageLoader;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5EventHandlerService;
import com.alipay.mobile.nebula.process.H5IpcServer;
import com.alipay.mobile.nebula.resourcehandler.H5ResourceHandlerUtil;
import com.alipay.mobile.nebula.util.H5Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ThreadPoolExecutor;

public class VideoInfoPlugin extends H5SimplePlugin {

    private static final String TAG = "VideoInfoPlugin";

    /**
     * The only action name registered; the two codes below are the error values pages receive,
     * "-1" for unusable src values and "-2" for lookup, loading or saving failures.
     */
    private static final String ACTION_GET_ONE_FRAME = "getPosterFromVideoUrl";
    private static final String ERROR_INVALID_PARAM = "-1";
    private static final String ERROR_INTERNAL_EXCEPTION = "-2";

    private static final String ATTR_IN_SRC = "src";
    /**
     * Key of the success result; its value is the URL from H5ResourceHandlerUtil.localIdToUrl, not
     * a file path.
     */
    private static final String ATTR_OUT_FRAME_PATH = "apFilePath";

    /**
     * One loader shared by all calls on this plugin instance, used for jungle-id frames, UPS
     * frames and plain URL or path bitmaps.
     */
    private BeeImageLoader mImageLoader = new BeeImageLoader("beehive");

    public VideoInfoPlugin() {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        // Registers the single action this plugin answers; onActionCalled ignores any other action
        // name but still returns true.
        filter.addAction(ACTION_GET_ONE_FRAME);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        String action = event.getAction();

        // Only events whose target is an H5Page are served; any other target gets INVALID_PARAM
        // and is still reported as handled by returning true.
        H5Page h5Page = event.getTarget() instanceof H5Page ? (H5Page) event.getTarget() : null;
        if (h5Page == null) {
            LogUtils.e(TAG, "not from h5 page.");
            bridgeContext.sendError(event, H5Event.Error.INVALID_PARAM);
            return true;
        }

        LogUtils.e(TAG, "onActionCalled:" + action);
        // onActionCalled always returns true, so every event reaching this point counts as
        // handled.
        return onActionCalled(action, event, bridgeContext);
    }

    private boolean onActionCalled(final String action, final H5Event event, final H5BridgeContext context) {
        LogUtils.b(TAG, "onActionCalled, action=" + action + ", event=" + event);

        if (TextUtils.equals(ACTION_GET_ONE_FRAME, action)) {
            // src may be null or empty here; that check happens later in getPosterFromVideo, so a
            // missing cache directory is reported before a missing src.
            final String src = event.getParam().getString(ATTR_IN_SRC);

            String tempPath = null;
            try {
                Context application = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext();
                if (application != null) {
                    // Prefers the external cache directory and falls back to getCacheDir when the
                    // external one is null, absent or not a directory; the chosen absolute path
                    // becomes the folder for all poster JPEGs.
                    File externalCacheDir = application.getExternalCacheDir();
                    if (externalCacheDir == null || !externalCacheDir.exists() || !externalCacheDir.isDirectory()) {
                        externalCacheDir = application.getCacheDir();
                    }
                    if (externalCacheDir != null) {
                        tempPath = externalCacheDir.getAbsolutePath();
                    }
                }
            } catch (Exception e) {
                // Any exception while reaching the context leaves tempPath null, which the next
                // check reports as "-2".
                LogUtils.a(TAG, e);
            }
            LogUtils.b(TAG, "onActionCalled, tempPath=" + tempPath);
            if (TextUtils.isEmpty(tempPath)) {
                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "Cannot find tempPath", context);
                return true;
            }
            final String finalTempPath = tempPath;
            // Returns right away; the reply is sent later from the executor thread or from loader
            // callbacks.
            getPosterFromVideo(context, src, finalTempPath);

        }

        return true;
    }

    private void getPosterFromVideo(final H5BridgeContext context, final String src, final String tempPath) {

        LogUtils.b(TAG, "getPosterFromVideo, src=" + src + ", tempPath=" + tempPath);
        // A null or empty src fails with "-1" before any work is queued.
        if (TextUtils.isEmpty(src)) {
            notifyJsFail(ERROR_INVALID_PARAM, "Param Error: src is null!", context);
            return;
        }
        // Hashing, file checks and service calls run on the framework IO pool rather than on the
        // bridge caller's thread; when no executor is returned the call fails with "-2".
        TaskScheduleService service = getServiceByInterface(TaskScheduleService.class);
        ThreadPoolExecutor ioExecutor = service.acquireExecutor(TaskScheduleService.ScheduleType.IO);
        if (ioExecutor == null) {
            LoggerFactory.getTraceLogger().warn("beehive", "获取线程池失败");
            notifyJsFail(ERROR_INTERNAL_EXCEPTION, "Internal Error: acquireExecutor failed!", context);
            return;
        }
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String videoPath = src;
                    // The file name is the MD5 hex of the whole src, so the same src always maps
                    // to the same JPEG, e.g. tempPath "/cache" gives "/cache/<hex>.jpg", and two
                    // different src strings for one video get separate files.
                    final String savePath = tempPath + "/" + md5(src) + ".jpg";

                    LogUtils.b(TAG, "getPosterFromVideo, savePath=" + savePath);

                    File saveFile = new File(savePath);
                    // A hit skips all loading and answers with the existing file encoded to a
                    // local id; the file's contents are not checked, so any file at this path is
                    // served.
                    if (saveFile.exists()) {
                        // 首先检查缓存里是否有
                        LogUtils.e(TAG, "getPosterFromVideo, cache valid");
                        String localId = encodeToLocalId(savePath);
                        LogUtils.b(TAG, "getPosterFromVideo, localId=" + localId);
                        String imageUrl = H5ResourceHandlerUtil.localIdToUrl(localId, "image");
                        LogUtils.b(TAG, "getPosterFromVideo, localIdToUrl=" + imageUrl);
                        notifySuccess(context, imageUrl);
                        return;
                    }
                    if (src.startsWith("https://resource/")) {  // 本地资源
                        LogUtils.b(TAG, "getPosterFromVideo, local resource, videoId=" + src);
                        videoPath = src.replace("https://resource/", "");
                        if (TextUtils.isEmpty(videoPath)) {
                            notifyJsFail(ERROR_INVALID_PARAM, "Param Error: invalid param", context);
                            return;
                        }
                        if (!videoPath.endsWith(".video")) {
                            notifyJsFail(ERROR_INVALID_PARAM, "Param Error: invalid param", context);
                            return;
                        }
                        videoPath = videoPath.substring(0, videoPath.length() - ".video".length());
                        LogUtils.b(TAG, "getPosterFromVideo, after trim, videoPath=" + videoPath);

                        if (TextUtils.isEmpty(videoPath)) {
                            notifyJsFail(ERROR_INVALID_PARAM, "Param Error: invalid param", context);
                            return;
                        }

                        // For ids starting with "apml", the id is decoded once through
                        // APMToolService in this process, and that result is passed through
                        // decodeToPathIPC before being loaded as a bitmap.
                        if (videoPath.startsWith("apml")) { // 如果是apml时，decode后进行loadBitmap
                            String path = decodeToPath(videoPath);
                            LogUtils.b(TAG, "getPosterFromVideo, decodeToPath, path=" + path);

                            path = decodeToPathIPC(path);
                            LogUtils.e(TAG, "getPosterFromVideo, call ipc, path=" + path);
                            videoPath = path;
                            loadBmpFromUrl(videoPath, savePath, context);
                            return;
                        } else if (videoPath.contains("|")) {
                            // Everything after the first "|" is taken as the jungle id, e.g.
                            // "x|y|z" gives "y|z".
                            final String jungleId = videoPath.substring(videoPath.indexOf("|") + 1);
                            LogUtils.b(TAG, "getPosterFromVideo, is localId, videoPath=" + jungleId);
                            mImageLoader.loadFrameFromJungleId(jungleId, new BeeImageLoader.ILoadListener() {
                                @Override
                                public void onSuccess(String url, Bitmap bitmap) {
                                    LogUtils.b(TAG, "getPosterFromVideo, loadFrameFromJungleId success");
                                    saveFileAndNotifyJS(bitmap, savePath, context);
                                }

                                @Override
                                public void onFailed(int error, Exception e) {
                                    LogUtils.a(TAG, e);
                                    notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：loadFrameFromJungleId 失败", context);
                                }
                            });
                            return;
                        } else {
                            // Other resource ids go to MultimediaVideoService.buildUrl; a missing
                            // service, an empty URL or a thrown exception each report "-2",
                            // otherwise the URL is loaded as a bitmap.
                            MultimediaVideoService videoService = MicroServiceUtil.a(MultimediaVideoService.class);
                            if (videoService == null) {
                                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：获取MultiMediaVideoService失败", context);
                                return;
                            }

                            try {
                                String url = videoService.buildUrl(videoPath, null);
                                LogUtils.b(TAG, "getPosterFromVideo, call buildUrl, url=" + url);
                                if (!TextUtils.isEmpty(url)) {
                                    loadBmpFromUrl(url, savePath, context);
                                } else {
                                    notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：buildUrl返回异常", context);
                                }
                            } catch (Exception e) {
                                LogUtils.a(TAG, e);
                                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：buildUrl返回异常", context);
                            }
                            return;
                        }
                    }

                    if (videoPath.startsWith("http") || videoPath.startsWith("rtmp") || videoPath.startsWith("/") || videoPath.startsWith("file")) {
                        if (videoPath.startsWith("file://")) {
                            videoPath = videoPath.replace("file://", "");
                        }
                        LogUtils.b(TAG, "getPosterFromVideo, can play directly, videoPath=" + videoPath);
                        loadBmpFromUrl(videoPath, savePath, context);
                        return;
                    }

                    // Any other src is passed as an id to UPS frame loading, together with the
                    // launcher base context and an empty string argument.
                    LogUtils.b(TAG, "getPosterFromVideo, doUpsRequest");
                    Context homeContext = LauncherApplicationAgent.getInstance().getBaseContext();
                    mImageLoader.loadFrameFromUps(homeContext, videoPath, "", new BeeImageLoader.ILoadListener() {
                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            // The bitmap is saved and answered only when it is non-null and not
                            // recycled.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                LogUtils.b(TAG, "loadFrameFromUrl, bitmap size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                                saveFileAndNotifyJS(bitmap, savePath, context);
                            }
                        }

                        @Override
                        public void onFailed(int error, Exception e) {
                            LogUtils.d(TAG, "");
                            notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：Ups获取首帧图异常", context);
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown anywhere in this task, including md5 and service
                    // lookups, and reports them as "-2"; failures inside loader callbacks that run
                    // later are not covered here.
                    LogUtils.a(TAG, e);
                    notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：获取首帧图异常", context);
                }
            }
        });
    }

    /**
     * Hands the URL or path to loadBitmapFromUrlOrLocalPath with a false final argument, sends a
     * usable bitmap to saveFileAndNotifyJS, and reports any loader failure as "-2".
     */
    private void loadBmpFromUrl(String url, final String savePath, final H5BridgeContext context) {
        LogUtils.b(TAG, "loadBmpFromUrl, url=" + url);
        mImageLoader.loadBitmapFromUrlOrLocalPath(url, new BeeImageLoader.ILoadListener() {
            @Override
            public void onSuccess(String u, final Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    LogUtils.b(TAG, "loadFrameFromUrl success, bitmap size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                    saveFileAndNotifyJS(bitmap, savePath, context);
                }
            }

            @Override
            public void onFailed(int error, Exception e) {
                LogUtils.d(TAG, "loadBmpFromUrl failed, code=" + error + ", e=" + e);
                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：获取首帧图异常", context);
            }
        }, false);
    }

    /**
     * Decodes in the current process through the service found on the micro-application context;
     * it is used only for "apml" ids, before decodeToPathIPC.
     */
    protected String decodeToPath(String localId) {
        APMToolService toolService = (APMToolService) getServiceByInterface(APMToolService.class);
        return toolService.decodeToPath(localId);
    }

    /**
     * Returns null when the service or the IPC proxy is missing or the IPC call throws; the
     * tiny-process check chooses between the H5IpcServer proxy and a direct APMToolService call.
     */
    private String decodeToPathIPC(String path) {
        String newPath = null;
        if (H5Utils.isInTinyProcess()) {
            H5EventHandlerService h5EventHandlerService = MicroServiceUtil.a(H5EventHandlerService.class);
            if (h5EventHandlerService != null) {
                try {
                    H5IpcServer ipcServer = h5EventHandlerService.getIpcProxy(H5IpcServer.class);
                    if (ipcServer != null) {
                        newPath = ipcServer.decodeToPath(path);
                    }
                } catch (Throwable throwable) {
                    LogUtils.a(TAG, throwable);
                }
            }
        } else {
            APMToolService apmToolService = MicroServiceUtil.a(APMToolService.class);
            if (apmToolService != null) {
                newPath = apmToolService.decodeToPath(path);
                LogUtils.b(TAG, "localId :" + path + " path:" + newPath);
            } else {
                LogUtils.d(TAG, "apmToolService ==null ");
            }
        }

        return newPath;
    }

    /**
     * Follows the same process split as decodeToPathIPC; a null result is passed on unchanged to
     * localIdToUrl by both callers.
     */
    private String encodeToLocalId(String path) {
        String localId = null;

        if (H5Utils.isInTinyProcess()) {
            H5EventHandlerService h5EventHandlerService = MicroServiceUtil.a(H5EventHandlerService.class);
            if (h5EventHandlerService != null) {
                try {
                    H5IpcServer ipcServer = h5EventHandlerService.getIpcProxy(H5IpcServer.class);
                    if (ipcServer != null) {
                        localId = ipcServer.encodeToLocalId(path);
                        LogUtils.b(TAG, "encodeToLocalId by IPC, localId :" + localId + " path:" + path);
                    }
                } catch (Throwable throwable) {
                    LogUtils.a(TAG, throwable);
                }
            }
        } else {
            APMToolService apmToolService = MicroServiceUtil.a(APMToolService.class);
            if (apmToolService != null) {
                localId = apmToolService.encodeToLocalId(path);
                LogUtils.b(TAG, "encodeToLocalId, localId :" + localId + " path:" + path);
            } else {
                LogUtils.d(TAG, "apmToolService ==null ");
            }
        }

        return localId;
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 over any existing file; when compress returns
     * false the file is deleted and "-2" is reported. The path is encoded and reported only after
     * the stream is flushed and closed, so the URL refers to a finished file.
     */
    private void saveFileAndNotifyJS(Bitmap bitmap, String savePath, H5BridgeContext context) {
        if (bitmap != null) {

            LogUtils.b(TAG, "saveFileAndNotifyJS, bitmap size=" + bitmap.getWidth() + "x" + bitmap.getHeight());

            boolean success = false;
            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                if (!success) {
                    file.delete();
                    notifyJsFail(ERROR_INTERNAL_EXCEPTION, "Save Bitmap failed", context);
                }
            } catch (FileNotFoundException e) {
                LogUtils.a(TAG, e);
                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "Save Bitmap failed", context);
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    LogUtils.a(TAG, e);
                }
            }

            if (success) {
                // encode to localId
                String localId = encodeToLocalId(savePath);
                LogUtils.b(TAG, "saveFileAndNotifyJS, localId=" + localId);

                String url = H5ResourceHandlerUtil.localIdToUrl(localId, "image");
                LogUtils.b(TAG, "saveFileAndNotifyJS, localIdToUrl=" + url);
                notifySuccess(context, url);

            }
        } else {
            // A null bitmap is reported with code "-2" even though its message mentions an invalid
            // param.
            LogUtils.d(TAG, "saveFileAndNotifyJS, bitmap is null!");
            notifyJsFail(ERROR_INTERNAL_EXCEPTION, "Param Error: invalid param", context);
            return;
        }
    }

    /**
     * Sends success true together with apFilePath set to the URL; the URL may be null when
     * local-id encoding returned null.
     */
    private void notifySuccess(H5BridgeContext context, String path) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", true);
        jsonObject.put(ATTR_OUT_FRAME_PATH, path);
        LogUtils.b(TAG, "notifySuccess, sendBridgeResult, json=" + jsonObject.toJSONString());
        context.sendBridgeResult(jsonObject);
    }

    /**
     * Failures go through sendBridgeResult rather than sendError, so the page tells outcomes apart
     * by the success flag, then reads error and errorMessage.
     */
    private void notifyJsFail(String error, String errorMessage, H5BridgeContext context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", false);
        jsonObject.put("error", error);
        jsonObject.put("errorMessage", errorMessage);
        LogUtils.b(TAG, "notifyJsFail, sendBridgeResult, json=" + jsonObject.toJSONString());
        context.sendBridgeResult(jsonObject);
    }

    /**
     * Unchecked cast to whatever type the caller expects; the lookup is done by the interface's
     * fully qualified class name.
     */
    private static <T> T getServiceByInterface(Class clazz) {
        return (T) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(clazz.getName());
    }

    /**
     * Hashes the bytes of src in the platform default charset; on NoSuchAlgorithmException it
     * returns src unchanged, so the cache file name becomes src itself.
     */
    private String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            LogUtils.a(TAG, e);
            return string;
        }
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, so byte -1 becomes "ff" rather than
            // "ffffffff".
            hex.append(Integer.toHexString(hash[i] & 0xFF));
        }
        return hex.toString();
    }
}
