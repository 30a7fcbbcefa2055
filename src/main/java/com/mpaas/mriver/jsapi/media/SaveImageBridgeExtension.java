/*
 * Saves an image given as an http(s) URL or base64 string to the device gallery on behalf of a
 * page bridge call. Both bridge actions funnel into saveOrShowDialog, which either shows a
 * one-item sheet or goes straight to checkPermissionAndSave. With storage access granted, an
 * ImageSaveRunner runs on a worker executor: it opens the stream from the app package, the network
 * or base64, and writes it to a timestamped file. From Android Q on it then copies that file into
 * MediaStore; on older systems it asks the media scanner to index it. The result is posted back to
 * the main thread as a bridge response plus an optional toast.
 */
package com.mpaas.mriver.jsapi.media;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.PermissionUtil;
import com.alibaba.ariver.app.api.permission.IPermissionRequestCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.ImageUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.alipay.mobile.antui.dialog.AUListDialog;
import com.alipay.mobile.file.FileProviderUtil;
import com.alipay.mobile.file.IFileProvider;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.util.filetype.FileMatcher;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;

public class SaveImageBridgeExtension implements BridgeExtension, NodeAware<App> {

    /**
     * Log tag shared by the outer class and the static runner.
     */
    private static String TAG = ":SaveImageBridgeExtension";
    /**
     * Set from the node reference in setNode; may be null, which checkPermissionAndSave reports as
     * an unknown error.
     */
    private App app;

    public SaveImageBridgeExtension() {
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void saveImage(
        @BindingParam(value = "src") String src,
        @BindingParam(value = "showActionSheet", booleanDefault = true) boolean showActionSheet,
        @BindingParam(value = "cusHandleResult") boolean cusHandleResult,
        @BindingCallback BridgeCallback callback,
        @BindingApiContext ApiContext apiContext) {
        // Error code 2 is returned for an empty source before any UI or permission work starts.
        if (TextUtils.isEmpty(src)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(2, "save src is null"));
            return;
        }
        saveOrShowDialog(callback, apiContext, src, showActionSheet, cusHandleResult);
    }

    @ActionFilter
    @ThreadType(value = ExecutorType.UI)
    public void h5PageLongClick(@BindingParam(value = "imgUrl") String imgUrl, @BindingCallback BridgeCallback callback,
                                @BindingApiContext ApiContext apiContext) {
        // Long-press saving always shows the action sheet and always uses the built-in toast
        // (cusHandleResult false).
        if (TextUtils.isEmpty(imgUrl)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(2, "save src is null"));
            return;
        }
        saveOrShowDialog(callback, apiContext, imgUrl, true, false);
    }


    /**
     * @param cusHandleResult 保存结果是否使用自定义toast
     */
    private void saveOrShowDialog(final BridgeCallback callback, final ApiContext apiContext, final String src, boolean showActionSheet, final boolean cusHandleResult) {
        // Without the sheet the save starts at once, so the permission prompt may be the first UI
        // the user sees.
        if (!showActionSheet) {
            checkPermissionAndSave(callback, apiContext, src, cusHandleResult);
            return;
        }
        String toSavePhone = apiContext.getActivity().getResources().getString(R.string.h5_save_to_phone);
        // The sheet holds a single entry, so position 0 is the only item that triggers a save.
        ArrayList<String> optionsList = new ArrayList<>(1);
        optionsList.add(toSavePhone);
        final AUListDialog dialog = new AUListDialog(apiContext.getActivity(), optionsList);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the list click to the RUM tracker before handling it.
                TrackInstrument.trackListView(parent, view, position);
                if (position == 0) {
                    // The save is started before the dialog is dismissed, so it proceeds even if
                    // the dismissal below is skipped or throws.
                    checkPermissionAndSave(callback, apiContext, src, cusHandleResult);
                }
                //判断下Activity的状态
                if (apiContext.getActivity() == null || apiContext.getActivity().isFinishing()) {
                    return;
                }
                try {
                    dialog.dismiss();
                } catch (Throwable ignore) {
                    RVLogger.e(TAG, "dismiss exception.");
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        //判断下Activity的状态
        if (apiContext.getActivity() == null || apiContext.getActivity().isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Per-instance flag that limits the system prompt to one request; it is never reset, so later
     * denials go straight to error 5.
     */
    private boolean permissionRequested = false;

    private void checkPermissionAndSave(BridgeCallback callback, final ApiContext apiContext, String src, boolean cusHandleResult) {
        // The app context, not apiContext, decides where the permission is checked and requested.
        if (app == null || app.getAppContext() == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        final Context context = app.getAppContext().getContext();
        if (context == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        if (hasStoragePermission(context)) {
            RVLogger.d(TAG, "saveImage have permission!");
            // The save does blocking I/O, so it runs on the URGENT executor instead of the UI
            // thread this method is called on.
            ExecutorUtils.execute(ExecutorType.URGENT, new ImageSaveRunner(callback, apiContext, src, cusHandleResult));
        } else if (context instanceof Activity) {
            // request the permission only once; a second denial is reported to the caller
            RVLogger.d(TAG, "saveImage no permission, already checked: " + permissionRequested);
            // A second pass without permission means the user denied the single request, so error
            // 5 is returned instead of asking again.
            if (permissionRequested) {
                callback.sendBridgeResponse(BridgeResponse.newError(5, "no storage permission"));
            } else {
                permissionRequested = true;
                // The callback re-enters this method whatever the outcome; with the flag now set,
                // it either saves or reports the denial, and does not prompt again.
                PermissionUtil.requestPermissions((Activity) context, new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                }, new IPermissionRequestCallback() {
                    @Override
                    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                        checkPermissionAndSave(callback, apiContext, src, cusHandleResult);
                    }
                });
            }
        }
    }

    /**
     * Q preview builds still report SDK 28 (P) but have a non-zero preview number, so they count
     * as Q here.
     */
    private static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    /**
     * True only when both the device and the app's target are API 33 or higher.
     */
    private static boolean targetsAndroid13(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.getApplicationInfo() != null
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Apps targeting API 33+ on API 33+ devices can no longer be granted WRITE_EXTERNAL_STORAGE,
     * so that case counts as permitted; otherwise a runtime grant is needed.
     */
    private static boolean hasStoragePermission(Context context) {
        return targetsAndroid13(context) ||
                ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public Permission permit() {
        // Returns null, so this extension declares no permission of its own.
        return null;
    }

    /**
     * Static so it holds no reference to the extension; all state it needs is passed in or filled
     * in during saveImageToFile.
     */
    static class ImageSaveRunner implements Runnable {

        String src;
        boolean cusHandleResult;
        BridgeCallback callback;
        ApiContext apiContext;
        /**
         * Full path of the written file, set in saveImageToFile.
         */
        String filePath;
        /**
         * Folder of the saved file, set in saveImageToFile and inserted into the success toast
         * text.
         */
        String directory;

        public ImageSaveRunner(
            BridgeCallback callback,
            ApiContext apiContext,
            String src,
            boolean cusHandleResult) {
            this.src = src;
            this.cusHandleResult = cusHandleResult;
            this.callback = callback;
            this.apiContext = apiContext;
        }

        @Override
        public void run() {
            // Runs on the worker thread; directory is written here before the main-thread block
            // below reads it.
            final boolean saved = saveImageToFile();
            // The bridge callback and the Toast are both delivered on the main thread.
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    String toastText;
                    if (saved) {
                        toastText = apiContext.getAppContext().getResources().getString(R.string.h5_save_image_to, directory);
                        // Success answers with {success: "true"}; failure below uses error code
                        // 17.
                        callback.sendBridgeResponse(new BridgeResponse.NamedValue("success", "true"));
                    } else {
                        toastText = apiContext.getAppContext().getResources().getString(R.string.h5_save_image_failed);
                        callback.sendBridgeResponse(new BridgeResponse.Error(17, "error"));
                    }
                    // When the caller asked to handle the result itself, the response is still
                    // sent but the toast is suppressed.
                    if (cusHandleResult && !"no".equalsIgnoreCase("h5_cusHandleResult")) {
                        RVLogger.d(TAG, "cusHandleResult true not show toast");
                        return;
                    }
                    Toast.makeText(apiContext.getAppContext(), toastText, Toast.LENGTH_SHORT).show();
                }
            });
        }

        private InputStream openImageStream(String src) {
            FileUtils.getFileExtensionFromUrl(src);
            // A resource packaged with the app for this URL is used first; the network is tried
            // only when none is found.
            Resource content = apiContext.getContent(src);
            if (content != null) {
                RVLogger.d(TAG, "get from H5pkg " + src);
                return content.getStream();
            }
            try {
                RVLogger.d(TAG, "load response from net");
                URLConnection connection = TrackInstrument.trackHttpUrlConnection(new URL(src).openConnection());
                // Connect and read each time out after 10 seconds; any failure returns null, which
                // the caller treats as a failed save.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                RVLogger.d(TAG, "load response length " + connection.getContentLength());
                return connection.getInputStream();
            } catch (Throwable t) {
                RVLogger.e(TAG, "load response exception", t);
                return null;
            }
        }

        private boolean saveImageToFile() {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // Anything not starting with "http" (including https) is decoded as base64 image
                // data.
                if (src.startsWith("http")) {
                    is = openImageStream(src);
                } else {
                    is = ImageUtil.base64ToInputStream(src);
                }
                if (is == null) {
                    return false;
                }
                String imageType = "";
                // Only URLs that H5ImageUtil accepts keep their own extension; e.g. a URL ending
                // in ".png" could give "png" if accepted. All other URLs and every base64 source
                // end up as "jpg".
                if (src.startsWith("http")) {
                    if (H5ImageUtil.isImage(src)) {
                        imageType = FileUtils.getExtension(src);
                    } else {
                        imageType = "jpg";
                    }
                }
                if (TextUtils.isEmpty(imageType)) {
                    imageType = "jpg";
                }

                String dirPath = null;
                // A file provider root that exists on disk takes priority over both default
                // folders.
                IFileProvider fileProvider = FileProviderUtil.getFileProvider();
                if (fileProvider != null) {
                    File rootFile = fileProvider.getRootFile();
                    if (rootFile != null && rootFile.exists()) {
                        dirPath = rootFile.getAbsolutePath();

                    }
                }
                Context sharedContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();

                if (dirPath == null) {
                    // From Q on the file goes to the app's cache folder and is then copied into
                    // the gallery; before Q it is written straight into the public DCIM folder.
                    if (isAndroidQOrLater()) {
                        dirPath = new File(sharedContext.getCacheDir(), "pictures").getAbsolutePath();
                    } else {
                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                    }
                }
                directory = dirPath;
                // The file name is the current time in milliseconds plus the type, e.g.
                // "<dir>/<millis>.jpg"; two saves in the same millisecond with the same type would
                // share a name.
                filePath = dirPath + "/" + System.currentTimeMillis() + "." + imageType;
                RVLogger.d(TAG, "filePath " + filePath);
                // FileUtils.create must return true before a stream is opened on the path;
                // otherwise the save fails without writing.
                if (!FileUtils.create(filePath)) {
                    RVLogger.w(TAG, "failed to create file " + filePath);
                    return false;
                }
                File resultFile = new File(filePath);
                fos = new FileOutputStream(resultFile);
                int length;
                byte[] buf = IOUtils.getBuf(1024);
                // Copies in 1024-byte chunks from a pooled buffer; the loop stops once read
                // returns -1 at end of stream, or 0.
                while ((length = is.read(buf)) > 0) {
                    fos.write(buf, 0, length);
                }
                IOUtils.returnBuf(buf);
                fos.flush();
                // On Q and later, a failed MediaStore copy fails the whole save even though the
                // file itself was written.
                if (isAndroidQOrLater()) {
                    if (!saveToAlbumAfterQ(sharedContext, resultFile)) {
                        return false;
                    }
                } else {
                    // Before Q the file already lives in DCIM, so a scan is enough to make it
                    // visible in the gallery.
                    MediaScannerConnection.scanFile(MRAppUtil.getAppContext(), new String[] {filePath},
                            new String[] {"image/*"}, null);
                }
                return true;
            } catch (Exception e) {
                RVLogger.e(TAG, "save image exception", e);
            }  finally {
                // Both streams are closed on every path, including the early returns inside the
                // try block.
                IOUtils.closeQuietly(is);
                IOUtils.closeQuietly(fos);
            }
            return false;
        }
    }

    /**
     * Public and static, so other code can copy any existing file into the gallery; it returns
     * false instead of throwing on every failure.
     */
    public static boolean saveToAlbumAfterQ(Context context, File file) {
        if (context == null || file == null) {
            return false;
        }
        OutputStream os = null;
        Uri queryUri = null;
        try {
            // The external images collection is used when shared storage is mounted, the internal
            // one otherwise.
            Uri imageUri = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.INTERNAL_CONTENT_URI;

            ContentValues contentValue = new ContentValues();
            contentValue.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            // The MIME type comes from FileMatcher inspecting the file, not from the name's
            // extension.
            contentValue.put(MediaStore.MediaColumns.MIME_TYPE, FileMatcher.newInstance().matcher(file).getMime());
            // Places the entry in a fixed subfolder under DCIM.
            contentValue.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Alipay");
            // A pending entry stays hidden from other apps until IS_PENDING is reset to 0 after
            // the bytes are copied.
            contentValue.put(MediaStore.Images.Media.IS_PENDING, 1);
            contentValue.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            contentValue.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
            contentValue.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());

            queryUri = context.getContentResolver().insert(imageUri, contentValue);
            if (queryUri != null) {
                os = context.getContentResolver().openOutputStream(queryUri);
                Files.copy(file.toPath(), os);
                contentValue.clear();
                // Only the pending flag is sent in this update; clearing the values first keeps
                // the insert fields from being written again.
                contentValue.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(queryUri, contentValue, null, null);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        queryUri);
                context.sendBroadcast(intent);
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            // A row that was inserted but not completed is deleted so no empty pending entry is
            // left in the gallery.
            if (queryUri != null) {
                try {
                    context.getContentResolver().delete(queryUri, null, null);
                } catch (Throwable e1) {
                    RVLogger.w(TAG, "", e1);
                }
            }
            RVLogger.w(TAG, "", e);
            return false;
        } finally {
            IOUtils.closeQuietly(os);
        }
    }

    @Override
    public void setNode(WeakReference<App> nodeWeakReference) {
        // Keeps a strong reference to the App taken from the weak reference; this is null if the
        // App was already collected.
        app = nodeWeakReference.get();
    }

    @Override
    public Class<App> getNodeType() {
        return App.class;
    }

}
