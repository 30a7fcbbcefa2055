/*
 * Serves the downloadFile bridge call for a mini-program page. Input that does not start with
 * "http" is decoded as a base64 image and written as PNG into the app's per-user temp cache.
 * HTTP(S) URLs are answered from an existing cached file when possible, or else fetched with GET
 * into that cache. Downloads that carry a downloadTaskId are registered in a shared concurrent
 * map, so operateDownloadTask on another call can set the abort flag that the read loop checks.
 * Progress goes to the page's render as downloadTaskStateChange events. The result returns through
 * the bridge callback as JSON holding tempFilePath and apFilePath, or error 12.
 */
package com.mpaas.mriver.jsapi.network;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.file.AOMPFileTinyAppUtils;
import com.alibaba.ariver.commonability.file.FileCache;
import com.alibaba.ariver.commonability.file.H5ResourceHandlerUtil;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.point.network.WebResourceResponseHandlePoint;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.storage.ConfigCenter;
import com.mpaas.mriver.jsapi.util.MRCookieUtil;
import com.mpaas.mriver.jsapi.util.MRResStringUtils;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloadBridgeExtension extends SimpleBridgeExtension {
    private static final String TAG = "FileDownloadBridgeExten";
    /**
     * Maps task ids to live downloads. downloadFromUrl writes it on the IO executor and
     * operateDownloadTask reads it from its own call. Only downloads with a non-empty task id are
     * put here, and each one is removed in downloadFromUrl's finally block.
     */
    private Map<String, DownloadFileHandle> downloadFileHandles = new ConcurrentHashMap<>();

    /**
     * Holds per-download state. abort is volatile so a flag set by operateDownloadTask is seen by
     * the reading thread. tempFilePath lets cleanup delete the partial file after an abort.
     */
    private static class DownloadFileHandle {
        public volatile boolean abort = false;
        public String tempFilePath;
        public long totalBytesWritten;
        public long totalBytesExpectedToWrite;
        public float progress;
        public String downloadTaskId;

        /**
         * The read loop checks the flag only before each read, so a chunk already in progress is
         * still written before the loop stops.
         */
        final void abort() {
            this.abort = true;
        }
    }

    /**
     * Runs on the IO executor because the HTTP path blocks on the network and on file writes. It
     * only validates the input and picks between the base64 path and the URL path.
     */
    @ActionFilter
    @ThreadType(value = ExecutorType.IO)
    public void downloadFile(@BindingParam(value = {"url"}, required = true) String url,
                             @BindingParam(value = {"downloadTaskId"}) int inputDownloadTaskId,
                             @BindingRequest JSONObject data, @BindingCallback BridgeCallback callback, @BindingNode(Page.class) Page page) {
        String downloadTaskId;
        try {
            // The id is taken only when the request JSON really holds the key, because the
            // primitive int parameter cannot show that it is absent. For example,
            // {"downloadTaskId": 7} gives "7", while a missing key gives "", which turns off
            // progress events and abort registration.
            downloadTaskId = data != null && data.containsKey("downloadTaskId") ? String.valueOf(inputDownloadTaskId) : "";
        } catch (Throwable e) {
            RVLogger.e(TAG, e);
            // A malformed id falls back to "" instead of failing the whole call.
            downloadTaskId = "";
        }
        RVLogger.d(TAG, "downloadFile, url is " + url);
        RVLogger.d(TAG, "downloadFile, downloadTaskId is " + downloadTaskId);
        if (TextUtils.isEmpty(url)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        // Every value not starting with "http" is treated as base64 image data, and this test also
        // sends https URLs down the URL path.
        if (!url.startsWith("http")) {
            saveBase64Image(downloadTaskId, url, callback, page);
            return;
        }
        downloadFromUrl(downloadTaskId, url, page, data, callback);
    }

    /**
     * Aborting is the only operation, whatever else the request holds. An unknown or already
     * finished id changes nothing and still returns SUCCESS.
     */
    @ActionFilter
    @AutoCallback
    public BridgeResponse operateDownloadTask(@BindingParam(value = {"downloadTaskId"}, required = true) String downloadTaskId) {
        if (downloadFileHandles.containsKey(downloadTaskId)) {
            DownloadFileHandle downloadFileHandle = downloadFileHandles.get(downloadTaskId);
            downloadFileHandle.abort();
        }
        return BridgeResponse.SUCCESS;
    }

    /**
     * Sends one progress event to the page's render. The percentage is written/expected*100,
     * rounded: 512 of 2048 bytes gives 25. An unknown or zero expected size reports 0.
     */
    private static void sendDownloadProgress(String downloadTaskId, Page page, long totalBytesWritten, long totalBytesExpectedToWrite) {
        // Without a task id the page has nothing to match an event to, so no event is sent.
        if (TextUtils.isEmpty(downloadTaskId)) {
            RVLogger.d(TAG, "empty task id, won't notify progress change.");
            return;
        }
        JSONObject progressUpdate = new JSONObject();
        progressUpdate.put("downloadTaskId", downloadTaskId);
        progressUpdate.put("progress", totalBytesExpectedToWrite > 0
                ? Math.round(((float) totalBytesWritten / (float) totalBytesExpectedToWrite) * 100.0f) : 0);
        progressUpdate.put("totalBytesWritten", totalBytesWritten);
        progressUpdate.put("totalBytesExpectedToWrite", totalBytesExpectedToWrite);
        MREngineUtils.sendToRender(page.getRender(), "downloadTaskStateChange", progressUpdate, null);
    }

    /**
     * Decodes a base64 image and saves it as a PNG temp file. The answer is INVALID_PARAM when
     * decoding fails, and error 12 when writing fails.
     */
    private static void saveBase64Image(String downloadTaskId, String url, BridgeCallback callback, Page page) {
        RVLogger.d(TAG, "url type is base64");
        // Stays "png" if reading the extension from the data throws, and is used only to name the
        // temp file.
        String originType = "png";
        Bitmap bitmap = null;

        JSONObject ret = new JSONObject();
        try {
            originType = H5ImageUtil.getExtensionFromBase64(url);
            bitmap = H5ImageUtil.base64ToBitmap(url);
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }

        // Covers both a decoder that returned null and one that threw, since the catch leaves
        // bitmap null.
        if (bitmap == null) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        // The cache is scoped by app id and user id, so different apps and users get separate temp
        // paths.
        FileCache fileCache = new FileCache(MRAppUtil.getAppContext(), page.getApp().getAppId(), MRAccountUtil.getUserId());
        String tempPath = fileCache.getTempPath(MRAppUtil.getAppContext(), url, originType);
        try {
            boolean success = FileUtils.create(tempPath, true);
            if (success) {
                H5ImageUtil.writeImage(bitmap, Bitmap.CompressFormat.PNG, tempPath);
                long totalBytes = 0;
                if (bitmap != null) {
                    // Uses the in-memory bitmap size, not the PNG file size. For example, a 100x50
                    // ARGB_8888 bitmap gives 400 row bytes × 50 = 20000.
                    totalBytes = bitmap.getRowBytes() * bitmap.getHeight();
                }
                // Passing the same value as written and expected makes the single event report
                // 100.
                sendDownloadProgress(downloadTaskId, page, totalBytes, totalBytes);
                String localId = AOMPFileTinyAppUtils.encodeToLocalId(tempPath);
                String apFilePath = H5ResourceHandlerUtil.localIdToUrl(localId, "image");
                ret.put("tempFilePath", tempPath);
                ret.put("apFilePath", apFilePath);
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, e);
        }
        // ret is empty only when file creation failed or a step threw before both fields were put,
        // since both are put together at the end.
        if (ret.size() == 0) {
            ret.put("error", 12);
            ret.put("errorMessage", MRResStringUtils.getResString(R.string.mriverjsapi_save_failed));
        }
        callback.sendJSONResponse(ret);
    }

    /**
     * Returns true only when it has already answered the callback with a cached file. The caller
     * must then stop without downloading.
     */
    private static boolean tryUseCachedFile(String url, BridgeCallback callback, Page page) {
        boolean useCache = true;
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        String cacheConfigStr = configService.getConfig("enable_download_file_cache", "");
        // Only the exact string "false" turns caching off. A missing or empty config keeps it on.
        if (TextUtils.equals("false", cacheConfigStr)) {
            useCache = false;
        }

        if (!useCache) {
            return false;
        }

        String ext = FileUtils.getFileExtensionFromUrl(url);
        String originType = "";
        FileCache fileCache = new FileCache(MRAppUtil.getAppContext(), page.getApp().getAppId(), MRAccountUtil.getUserId());
        // The path comes from the URL and its own extension, so a repeat request for the same URL
        // looks up the same file.
        String tempPath = fileCache.getTempPath(MRAppUtil.getAppContext(), url,
                !TextUtils.isEmpty(ext) ? ext : originType);
        File res = new File(tempPath);

        String mimeType = FileUtils.getMimeType(url);
        String type = AOMPFileTinyAppUtils.getTypeFromMimeType(mimeType);

        // A zero-length file counts as a miss, so an empty leftover is downloaded again.
        if (FileUtils.exists(res) && res.length() > 0) {
            String localId = AOMPFileTinyAppUtils.encodeToLocalId(tempPath);
            String fileType = type;
            String apFilePath = H5ResourceHandlerUtil.localIdToUrl(localId, fileType);
            JSONObject retInfo = new JSONObject();
            retInfo.put("tempFilePath", tempPath);
            retInfo.put("apFilePath", apFilePath);
            callback.sendJSONResponse(retInfo);
            return true;
        }
        return false;
    }

    /**
     * Adds the stored cookie for the URL and then each entry of the caller's "header" object.
     * addRequestProperty appends rather than replaces, so a caller-supplied Cookie is sent
     * alongside the stored one.
     */
    private static void applyRequestHeaders(String url, HttpURLConnection conn, JSONObject data) {
        String cookie = MRCookieUtil.getCookie(url);
        if (!TextUtils.isEmpty(cookie)) {
            conn.addRequestProperty("Cookie", cookie);
        }
        // A null request or a header value that is not an object throws here and is ignored, so
        // the request goes out without custom headers.
        try {
            JSONObject header = data.getJSONObject("header");
            if (header != null && header.size() > 0) {
                for (String key : header.keySet()) {
                    conn.addRequestProperty(key, header.getString(key));
                }
            }
        } catch (Exception e) {
            // a malformed "header" parameter is ignored
        }
    }

    /**
     * Downloads a URL into the temp cache while streaming progress and honouring abort. It sends
     * exactly one success or error response, except after an abort, when no response is sent.
     */
    private void downloadFromUrl(String downloadTaskId, String url, Page page, JSONObject data, BridgeCallback callback) {
        String tempPath = null;
        // On a cache hit the callback has already been answered, so nothing else runs, including
        // the image hook at the end.
        if (!tryUseCachedFile(url, callback, page)) {
            FileOutputStream fileOutputStream = null;
            InputStream is = null;
            String mimeType = "";
            String originType = "";
            // Set only just before the success response, so the image hook below runs only after a
            // completed, non-aborted download.
            boolean hasReturned = false;
            try {
                DownloadFileHandle downloadFileHandle = new DownloadFileHandle();
                if (!TextUtils.isEmpty(downloadTaskId)) {
                    downloadFileHandle.downloadTaskId = downloadTaskId;
                    downloadFileHandles.put(downloadTaskId, downloadFileHandle);
                }

                HttpURLConnection conn =
                        (HttpURLConnection) TrackInstrument.trackHttpUrlConnection(new URL(url).openConnection());
                if (conn instanceof HttpsURLConnection) {
                    // HTTPS connections pass through the SSL check shared with the upload
                    // extension before any request is sent.
                    FileUploadBridgeExtension.checkSslPrivacy(conn, page);
                }

                conn.setRequestMethod("GET");
                // Sets only a 60-second read timeout; no connect timeout is set here.
                conn.setReadTimeout(60000);


                applyRequestHeaders(url, conn, data);

                conn.connect();
                int responseCode = conn.getResponseCode();
                // Error statuses are rejected early only when the config check is on. Otherwise
                // getInputStream throws for codes of 400 and up, and the catch reports the
                // exception text. The early return still runs the finally cleanup.
                if (responseCode >= 400 && ConfigCenter.enableCheckDownloadUrl()) {
                    sendErrorResponse(callback, "download failed");
                    return;
                }

                boolean hasGZIP = "gzip".equalsIgnoreCase(conn.getContentEncoding());
                String contentType = conn.getContentType();
                if (!TextUtils.isEmpty(contentType)) {
                    // mimeType holds a coarse category that is later compared with "image".
                    // originType holds a file extension from Android's MimeTypeMap, for example
                    // "png" for "image/png".
                    mimeType = AOMPFileTinyAppUtils.getTypeFromMimeType(contentType);
                    originType = getExtensionFromMimeType(contentType);
                }

                // Is -1 when the server sends no Content-Length.
                long contentLength = conn.getContentLength();
                Map<String, List<String>> headerField = conn.getHeaderFields();
                Iterator<String> itHeader = headerField.keySet().iterator();
                while (itHeader.hasNext()) {
                    String s = itHeader.next();
                    // Header names are matched case-insensitively, so each Set-Cookie value is
                    // saved to the cookie store for later requests to this URL.
                    if ("set-cookie".equalsIgnoreCase(s)) {
                        List<String> list = headerField.get(s);
                        for (String cookie : list) {
                            MRCookieUtil.setCookie(url, cookie);
                            RVLogger.d(TAG, "insert cookie:" + cookie + " , for " + url);
                        }
                    }
                }

                // Falls back to the URL's own extension when the Content-Type was missing or had
                // no known extension.
                if (TextUtils.isEmpty(originType)) {
                    originType = FileUtils.getFileExtensionFromUrl(url);
                }

                FileCache fileCache = new FileCache(MRAppUtil.getAppContext(), page.getApp().getAppId(), MRAccountUtil.getUserId());
                tempPath = fileCache.getTempPath(MRAppUtil.getAppContext(), url, originType);
                downloadFileHandle.tempFilePath = tempPath;
                FileUtils.create(tempPath);
                File file = new File(tempPath);
                fileOutputStream = new FileOutputStream(file);

                is = conn.getInputStream();
                // Gzip bodies are decompressed only when config allows. Otherwise the compressed
                // bytes are saved unchanged.
                if (hasGZIP && ConfigCenter.enableGZIP()) {
                    is = new GZIPInputStream(is);
                }
                byte[] arr = new byte[1024];
                float lastProgress = 0;
                float progress = 0;
                // With no length header, available() reports only the bytes readable without
                // blocking and may be 0. A 0 keeps the reported progress at 0 for the whole
                // download.
                long totalSize = contentLength > 0 ? contentLength : is.available();
                long totalBytesWritten = 0;
                while (true) {
                    if (downloadFileHandle.abort) {
                        break;
                    }
                    int deta = is.read(arr);
                    if (deta == -1) {
                        break;
                    }
                    fileOutputStream.write(arr, 0, deta);
                    totalBytesWritten += deta;
                    downloadFileHandle.totalBytesWritten = totalBytesWritten;
                    downloadFileHandle.totalBytesExpectedToWrite = totalSize;
                    // Example: total 10000 bytes read in 1024-byte chunks. The first chunk gives
                    // round(10.24) = 10 and notifies, and later chunks notify at 20, 31 and so on.
                    // A chunk that leaves the rounded value unchanged is skipped unless it is the
                    // final one.
                    if (totalSize > 0) {
                        float currentProgress = Math.round(((float) totalBytesWritten / (float) totalSize) * 100.0f);
                        // only notify when the percentage grows or the download is complete
                        if (currentProgress <= lastProgress && downloadFileHandle.totalBytesWritten != downloadFileHandle.totalBytesExpectedToWrite) {
                            continue;
                        }
                        lastProgress = currentProgress;
                        progress = currentProgress;
                    }
                    // When the total is unknown, every chunk sends an event with progress 0.
                    downloadFileHandle.progress = progress;
                    sendDownloadProgress(downloadTaskId, page, totalBytesWritten, totalSize);
                }
                fileOutputStream.flush();
                // An aborted download sends no callback response, and the finally block deletes
                // its partial file.
                if (!downloadFileHandle.abort) {
                    String localId = AOMPFileTinyAppUtils.encodeToLocalId(tempPath);
                    // Uses the URL's MIME type when the Content-Type header gave no category.
                    if (TextUtils.isEmpty(mimeType)) {
                        String type = FileUtils.getMimeType(url);
                        mimeType = AOMPFileTinyAppUtils.getTypeFromMimeType(type);
                    }
                    String fileType = mimeType;
                    String apFilePath = H5ResourceHandlerUtil.localIdToUrl(localId, fileType);
                    JSONObject retInfo = new JSONObject();
                    retInfo.put("tempFilePath", tempPath);
                    retInfo.put("apFilePath", apFilePath);
                    // Set before sending, so the image hook below can tell a success was reported.
                    hasReturned = true;
                    callback.sendJSONResponse(retInfo);
                    try {
                        RVLogger.d(TAG, "tempPath:" + tempPath + ";apFilePath:" + apFilePath + ";error:" + (!new File(tempPath).exists()));
                    } catch (Exception e) {
                        RVLogger.d(TAG, "tempPath:" + tempPath + ";apFilePath:" + apFilePath);
                    }

                }
            } catch (Throwable e2) {
                // Any failure, including I/O errors and error status codes, is reported as error
                // 12 with the exception text.
                RVLogger.e(TAG, e2);
                sendErrorResponse(callback, e2.toString());
            } finally {
                IOUtils.closeQuietly(is);
                IOUtils.closeQuietly(fileOutputStream);
                // an aborted download leaves no partial file behind
                DownloadFileHandle removedHandle = downloadFileHandles.remove(downloadTaskId);
                if (removedHandle != null) {
                    try {
                        if (removedHandle.abort && !TextUtils.isEmpty(removedHandle.tempFilePath)) {
                            new File(removedHandle.tempFilePath).delete();
                        }
                    } catch (Throwable e) {
                        RVLogger.e(TAG, e);
                    }
                }
            }
            // After a successful image download, the file bytes are handed to the page's
            // WebResourceResponseHandlePoint extension with an empty MIME string and no headers.
            if (hasReturned && TextUtils.equals(mimeType, "image") && !TextUtils.isEmpty(tempPath)) {
                JSONObject headers = new JSONObject();
                WebResourceResponseHandlePoint extension = ExtensionPoint.as(WebResourceResponseHandlePoint.class).node(page).create();
                extension.onHandleResponse(url, false,
                        false,
                        com.mpaas.mriver.jsapi.util.FileUtils.fileToByte(new File(tempPath)), "", headers);
            }
        }
    }

    /**
     * Returns null for empty input. It also returns null when Android's MimeTypeMap knows no
     * extension for the type.
     */
    public static String getExtensionFromMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    /**
     * Uses the same error code 12 as the base64 save failure. A null callback is skipped, and a
     * null message leaves errorMessage out.
     */
    private static void sendErrorResponse(BridgeCallback callback, String errorMessage) {
        if (callback != null) {
            JSONObject errorResult = new JSONObject();
            errorResult.put("error", 12);
            if (errorMessage != null) {
                errorResult.put("errorMessage", errorMessage);
            }
            callback.sendJSONResponse(errorResult);
        }
    }
}
