/*
 * Implements the JavaScript-callable importScripts function for a V8 worker. Each string argument
 * is trimmed and then handled in one of two ways: URLs with the bridge prefix go to the worker's
 * JSAPI handler as synchronous requests, and all other URLs are loaded through the app's resource
 * load extension point, read as UTF-8 text and executed in the worker's appx JS context. Each call
 * first goes through waitIfAppPaused and does nothing once the worker is released. Running the
 * appx worker script sets the worker's loaded flag and records how long it took, and later imports
 * of that URL are then skipped.
 */
package com.alibaba.ariver.v8worker;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.engine.common.worker.WorkerUtils;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.js.Arguments;
import com.alibaba.jsi.standard.js.JSCallback;
import com.alibaba.jsi.standard.js.JSString;
import com.alibaba.jsi.standard.js.JSValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImportScriptsCallback extends JSCallback {

    private static final String TAG = "ImportScriptsCallback";
    public static final String KYLIN_BRIDGE = "https://alipay.kylinBridge";
    private V8Worker worker;
    private App app;

    public ImportScriptsCallback(App app, V8Worker worker){
        this.worker = worker;
        this.app = app;
    }

    @Override
    public JSValue onCallFunction(Arguments arguments) {
        RVLogger.d(TAG, "onCallFunction func: " + arguments.getFunctionName());
        worker.waitIfAppPaused();
        if(worker.isReleased()){
            return null;
        }
        try {

            for(int i = 0; i < arguments.count(); i++){
                // The cast assumes every argument is a string; any other value throws here and
                // ends the loop.
                JSString jsString = (JSString) arguments.get(i);
                try {
                String urlSource = jsString.toString(arguments.getContext());
                if (urlSource != null) {
                    String url = urlSource.trim();
                    // skip the appx worker script once it has been loaded
                    if (!worker.isAppxLoaded() || !WorkerUtils.startsWithIgnoreCase(url, worker.getAppxWorkerJsUrl())) {
                        // URLs longer than 200 characters are cut to 200 in the log, followed by
                        // "..".
                        RVLogger.d(TAG, "importScripts " + (url.length() > 200 ? url.substring(0, 200) + ".." : url) + " ? " + worker.getAppxWorkerJsUrl().equals(url));

                        boolean isJsapiRequestUrl =  WorkerUtils.startsWithIgnoreCase(url, KYLIN_BRIDGE);
                        V8Worker worker = this.worker;
                        if(isJsapiRequestUrl){
                            // Sync JSAPI requests are never fetched or executed as scripts.
                            worker.getJsApiHandler().handleSyncJsapiRequest(url);
                        }else {
                            handleResourceRequest(url, worker.getAppxJSContext());
                        }
                    }
                }
                } finally {
                    // Frees each argument's native string handle, even when handling that argument
                    // throws.
                    jsString.delete();
                }
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, "work load url form mainPageResourceResponse error! ", e);
        }
        return null;
    }

    public void handleResourceRequest(String url, JSContext context) {
        // Null or empty content skips execution and is only logged.
        String content = loadResource(url);
        if(!TextUtils.isEmpty(content)){
            RVLogger.d(TAG, " >>> js loaded " + url + ", " + content.length() + " bytes");
            long startTime = SystemClock.elapsedRealtime();
            worker.executeScript(content, url, context);
            // The flag is set only the first time a URL starting with the appx worker URL runs.
            // The cost covers only executeScript: for example, starting at 1000 ms and ending at
            // 1250 ms records 250.
            if (!worker.mAppxLoaded && V8Utils.startsWithIgnoreCase(url, worker.getAppxWorkerJsUrl())) {
                worker.mAppxLoaded = true;
                worker.mAppxWorkerJsCost = SystemClock.elapsedRealtime() - startTime;
            }
            RVLogger.d(TAG, " >>> js executed " + url);
        }else {
            RVLogger.d(TAG, " >>> load js failed :" + url);
        }
    }


    public String loadResource(String url) {
        // After destroy clears the app, every load returns null.
        if(this.app == null){
            return null;
        }
        if (url.startsWith("/") && worker.getWorkerId() != null) {
            url = worker.getWorkerId().replace("/index.worker.js", url);
        }
        ResourceLoadPoint loadPoint = (ResourceLoadPoint) ExtensionPoint.as(ResourceLoadPoint.class).node(app).create();
        Resource resource = loadPoint.load(ResourceLoadContext.newBuilder()
                .canUseFallback(true)
                .originUrl(url)
                .build());
        String result = null;
        if(resource != null){
            RVLogger.d(TAG, "shouldInterceptRequest got resource: " + resource);
            // The response only carries the stream. The CORS header set on it is not read by
            // webResourceResponseToStr.
            WebResourceResponse response = new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream());
            Map<String, String> headers = new HashMap<>();
            headers.put("Access-Control-Allow-Origin", UrlUtils.getCORSUrl(worker.getWorkerId()));
            response.setResponseHeaders(headers);
            result = webResourceResponseToStr(response);
        }
        // Null means no resource was found or reading it failed.
        if(result == null){
            RVLogger.e(TAG, "loadResource h5ContentProvider.getContent return null");
        }
        // This also catches a resource that loaded but was empty.
        if (TextUtils.isEmpty(result)) {
            RVLogger.e(TAG, "*** Failed to load: " + url);
        }
        return result;
    }


    /**
     * Reads the whole stream in 1024-byte chunks and decodes it as UTF-8 regardless of the
     * resource's declared encoding. Returns null after an IOException, once it has tried to close
     * the stream.
     */
    public static String webResourceResponseToStr(WebResourceResponse response){
        InputStream inputStream = null;
        try {
            inputStream = response.getData();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            inputStream.close();
            return result.toString("UTF-8");
        } catch (IOException e) {
            RVLogger.e(TAG, "webResourceResponseToStr close stream error", e);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return null;
    }

    /**
     * Only drops the app reference; the worker reference is kept.
     */
    public void destroy() {
        app = null;
    }
}
