/*
 * Test data source that init installs as the global MaaDataSource and that serves auth, IP
 * dispatch and network-diagnosis data from files in a com.maa.sdk folder on the SD card.
 * AutoTestOptions holds the flags that the is...FromFile methods report. Each reader reads its
 * file again on every call through readSdCardFile, which turns any failure into an empty string.
 * parseNetDiagnoseResult turns the diagnosis log's JSON into a NetDiagnoseResult and tolerates
 * missing keys. uninit removes the instance by setting null.
 */
package com.albetor.sdk.test;

import android.content.Context;
import android.util.Log;

import com.albetor.ndk.common.io.IoUtil;
import com.albetor.sdk.net.NetworkUtil;
import com.albetor.sdk.diagnosis.model.NetDiagnoseResult;
import com.albetor.sdk.diagnosis.model.detect.UrlDetectInfo;
import com.albetor.sdk.diagnosis.model.ping.PingInfo;
import com.albetor.sdk.diagnosis.model.ping.PingNodeInfo;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.MaaDataSource;
import com.albetor.sdk.util.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaaAutoTest extends MaaDataSource {
    public static final int MAX_RETRIES = 3;
    public static final String TAG = "MAA.AutoTest";
    public final Context context;
    public final AutoTestOptions options;

    public MaaAutoTest(Context context, AutoTestOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and decodes it with the platform
     * default charset. It returns an empty string when there is no SD card path or on any read
     * error, so a missing file and an empty file look the same to callers.
     */
    public static String readSdCardFile(String fileName, Context context) {
        String sdCardPath = StorageUtil.getSdCardPath(context);
        if (sdCardPath == null)
            return "";
        // For example, a card path /sdcard and the name ip_dispatch.txt give
        // /sdcard/com.maa.sdk/ip_dispatch.txt.
        String filePath = String.format("%s/com.maa.sdk/%s", new Object[]{sdCardPath, fileName});
        // Declared outside the try so the finally block can close the stream on every exit; it
        // stays null if opening the file throws.
        Closeable toClose = null;
        try {
            FileInputStream stream = new FileInputStream(filePath);
            toClose = stream;
            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = stream.read(buffer);
                if (read == -1)
                    break;
                builder.write(buffer, 0, read);
            }
            String content = builder.toString();
            return content;
        } catch (Exception e) {
            Logger.error("MAA.AutoTest", "getSDCardFileContent", e);
            return "";
        } finally {
            IoUtil.closeQuietly(toClose);
        }
    }

    /**
     * Installs a new instance through MaaDataSource.setInstance on each call; that instance keeps
     * the given context and options.
     */
    public static void init(Context context, AutoTestOptions options) {
        Log.d("MAA.AutoTest", "init call ============>");
        MaaDataSource.setInstance(new MaaAutoTest(context, options));
    }

    public static void uninit() {
        MaaDataSource.setInstance(null);
    }

    @Override
    public String getAuthResponse() {
        // Read on every call, so edits to configuration.txt take effect without calling init
        // again; an unreadable file yields an empty response.
        String content = readSdCardFile("configuration.txt", this.context);
        Log.d("MAA.AutoTest", "configuration: " + content);
        return content;
    }

    @Override
    public String getIPDispatchFromFile() {
        // Returns the file text unchanged, or an empty string on any failure.
        String content = readSdCardFile("ip_dispatch.txt", this.context);
        Object[] logArgs = new Object[1];
        logArgs[0] = content;
        return content;
    }

    @Override
    public NetDiagnoseResult getNetDiagnoseResult() {
        String content = readSdCardFile("netdiagnosis.log", this.context);
        Log.d("MAA.AutoTest", "file diagnoseResult: " + content);
        // parseNetDiagnoseResult never returns null, so the toJson call below always has an
        // object. Its JSONException is only logged, and the same result is returned either way.
        NetDiagnoseResult diagnoseResult = parseNetDiagnoseResult(content);
        try {
            Object[] logArgs = new Object[1];
            logArgs[0] = diagnoseResult.toJson();
            return diagnoseResult;
        } catch (JSONException e) {
            Logger.error("MAA.AutoTest", "getNetDiagnoseResult", e);
        }
        return diagnoseResult;
    }

    @Override
    public boolean isAuthFromFile() {
        // The four is... methods read the options object kept by reference, so changes made to it
        // after construction show through here.
        return AutoTestOptions.isAuthFromFile2(this.options);
    }

    @Override
    public boolean isDiagnoseResultFromFile() {
        return AutoTestOptions.isDiagnoseResultFromFile2(this.options);
    }

    @Override
    public boolean isIPDispatchFromFile() {
        return AutoTestOptions.isIPDispatchFromFile2(this.options);
    }

    @Override
    public boolean isTestUserVerifyCert() {
        return AutoTestOptions.isUserVerifyCert(this.options);
    }

    private String readConfigFile() {
        String content = readSdCardFile("configuration.txt", this.context);
        Object[] logArgs = new Object[1];
        logArgs[0] = content;
        return content;
    }

    /**
     * Starts from an empty NetDiagnoseResult and fills it field by field. A JSONException at any
     * step stops the filling there but still returns the partly filled result. Empty or non-JSON
     * input fails in the JSONObject constructor, so every field keeps its default. Missing string
     * keys become empty strings through optString.
     */
    public static NetDiagnoseResult parseNetDiagnoseResult(String json) {
        NetDiagnoseResult diagnoseResult = new NetDiagnoseResult();
        try {
            JSONObject root = new JSONObject(json);
            diagnoseResult.mid = root.optString("mid");
            diagnoseResult.imsi = root.optString("imsi");
            diagnoseResult.imei = root.optString("imei");
            diagnoseResult.networkType = root.optString("networkType");
            diagnoseResult.dns = root.optString("dns");
            diagnoseResult.apn = root.optString("apn");
            diagnoseResult.localhost = root.optString("localhost");
            diagnoseResult.model = root.optString("model");
            diagnoseResult.platform = root.optString("platform");
            JSONArray ifconfigArray = root.optJSONArray("ifconfig");
            if (ifconfigArray != null)
                diagnoseResult.ifconfig = NetworkUtil.parseIfConfig(ifconfigArray);
            diagnoseResult.appVersion = root.optString("appVersion");
            diagnoseResult.sdkVersion = root.optString("sdkVersion");
            // Only the exact text yes counts as true. Any other value, including the empty string
            // for a missing key, gives false and is kept as the message; for example, no_proxy
            // gives useMaa false with the message no_proxy.
            String useMaa = root.optString("use_maa");
            if ("yes".equals(useMaa)) {
                diagnoseResult.useMaa = true;
            } else {
                diagnoseResult.useMaa = false;
                diagnoseResult.useMaaMessage = useMaa;
            }
            String accelerate = root.optString("accelerate");
            if ("yes".equals(accelerate)) {
                diagnoseResult.accelerate = true;
            } else {
                diagnoseResult.accelerate = false;
                diagnoseResult.accelerateMessage = accelerate;
            }
            JSONArray array = root.optJSONArray("url_detect_info");
            // One index serves both loops below, and each loop resets it to zero.
            int i;
            if (array != null) {
                for (i = 0; i < array.length(); i++) {
                    JSONObject detectJSON = array.optJSONObject(i);
                    UrlDetectInfo urlDetectInfo = new UrlDetectInfo("");
                    urlDetectInfo.parse(detectJSON);
                    diagnoseResult.urlDetectInfos.add(urlDetectInfo);
                }
            }
            JSONObject pingJSON = root.optJSONObject("ping_info");
            if (pingJSON != null) {
                JSONArray masp_array = pingJSON.optJSONArray("masp");
                if (masp_array != null) {
                    for (i = 0; i < masp_array.length(); i++) {
                        PingInfo pingInfo = new PingInfo("");
                        // getJSONObject throws for an element that is not an object. That ends the
                        // parse here, so the later masp entries and the node entry are left out.
                        pingInfo.parse(masp_array.getJSONObject(i));
                        diagnoseResult.maspPings.add(pingInfo);
                    }
                }

                JSONObject nodeJSON = pingJSON.optJSONObject("node");
                if (nodeJSON != null) {
                    // At most one node ping is added per result.
                    PingNodeInfo nodeInfo = new PingNodeInfo("maa", "", null);
                    nodeInfo.parse(nodeJSON);
                    diagnoseResult.pingNodes.add(nodeInfo);
                }
            }
        } catch (JSONException ignored) {
        }
        return diagnoseResult;
    }

    /**
     * Flag holder with chainable setters, and all its flags start false. The static accessors read
     * the flags from a passed instance and throw NullPointerException for null.
     */
    public static class AutoTestOptions {
        public boolean authFromFile = false;
        public boolean userVerifyCert = false;
        public boolean diagnoseResultFromFile = false;
        public boolean ipDispatchFromFile = false;
        public boolean thirdPartyHttpsNotRewriteUa;

        public static boolean isAuthFromFile2(AutoTestOptions options) {
            return options.authFromFile;
        }

        public static boolean isDiagnoseResultFromFile2(AutoTestOptions options) {
            return options.diagnoseResultFromFile;
        }

        public static boolean isUserVerifyCert(AutoTestOptions options) {
            return options.userVerifyCert;
        }

        public static boolean isIPDispatchFromFile2(AutoTestOptions options) {
            return options.ipDispatchFromFile;
        }

        public AutoTestOptions setAuthFromFile(boolean authFromFile) {
            this.authFromFile = authFromFile;
            return this;
        }

        public AutoTestOptions setDiagnoseResultFromFile(boolean diagnoseResultFromFile) {
            this.diagnoseResultFromFile = diagnoseResultFromFile;
            return this;
        }

        /**
         * Sets the flag that isIPDispatchFromFile2 reads back.
         */
        public AutoTestOptions setIPDispathFromFile(boolean ipDispatchFromFile) {
            this.ipDispatchFromFile = ipDispatchFromFile;
            return this;
        }

        public AutoTestOptions setUserVerifyCert(boolean userVerifyCert) {
            this.userVerifyCert = userVerifyCert;
            return this;
        }

        public AutoTestOptions setThirdPartyTestHttpsNotRewriteUa(boolean notRewriteUa) {
            return this;
        }


    }
}
