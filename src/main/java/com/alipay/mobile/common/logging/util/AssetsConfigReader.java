/*
 * Reads JSON files ending in .config from assets/debug_env and turns each one into a map from
 * framework property names to values, keyed by the file's name. On its first call,
 * getPropertiesByConfig loads every file through loadConfigs, which reads each one with
 * readAssetText and maps it with buildProperties. The result is kept in the static configCache,
 * and later calls only look up that cache, so assets added afterward are never seen. A file that
 * cannot be read or parsed is logged and left out.
 */
package com.alipay.mobile.common.logging.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-logging", ExportJarName = "unknown", Level = "lib", Product = ":android-phone-mobilesdk-logging")
public class AssetsConfigReader {
    /**
     * Null until the first lookup. Once set it is never rebuilt, even when it came back empty.
     */
    private static Map<String, Map<String, String>> configCache;

    /**
     * Returns null when fileName was not loaded. The key is the bare name, such as app.config,
     * without the debug_env/ prefix.
     */
    public static Map<String, String> getPropertiesByConfig(Context context, String fileName) {
        if (configCache != null) {
            return configCache.get(fileName);
        } else {
            configCache = loadConfigs(context);
            return configCache.get(fileName);
        }
    }

    private static Map<String, Map<String, String>> loadConfigs(Context context) {
        Map<String, Map<String, String>> allConfigs = new HashMap<>();
        AssetManager assetManager = context.getAssets();

        try {
            // list returns names relative to debug_env, so the folder prefix is added back before
            // each file is opened below.
            String[] files = assetManager.list("debug_env");
            if (files != null && files.length != 0) {
                for (String file : files) {
                    // Files without the .config suffix are skipped silently.
                    if (file.endsWith(".config")) {
                        String content = readAssetText(assetManager, "debug_env/" + file);
                        if (content != null) {
                            try {
                                JSONObject obj = new JSONObject(content);
                                Map<String, String> prop = buildProperties(obj);
                                allConfigs.put(file, prop);
                                LoggerFactory.getTraceLogger().debug("AssetsConfigReader", "Loaded config: " + file);
                            } catch (Exception e) {
                                LoggerFactory.getTraceLogger().error("AssetsConfigReader", "Failed to parse JSON from file: " + file, e);
                            }
                        } else {
                            LoggerFactory.getTraceLogger().error("AssetsConfigReader", "Failed to read file: " + file);
                        }
                    }
                }
            } else {
                Log.w("AssetsConfigReader", "No files found in assets/debug_env/");
            }
        } catch (IOException e) {
            LoggerFactory.getTraceLogger().error("AssetsConfigReader", "Failed to access assets/debug_env/", e);
        }

        return allConfigs;
    }

    /**
     * Appends a newline after each line, so an empty file gives an empty string, which then fails
     * JSON parsing. A null result means only that an IOException occurred.
     */
    private static String readAssetText(AssetManager assetManager, String path) {
        try (InputStream is = assetManager.open(path)) {
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder sb = new StringBuilder();

                String line;
                while((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                }

                return sb.toString();
            }
        } catch (IOException e) {
            LoggerFactory.getTraceLogger().error("AssetsConfigReader", "Error reading file: " + path, e);
            return null;
        }
    }

    /**
     * Values are copied with getString, which throws JSONException when a key is missing. The
     * catch then returns the entries put so far, so a config lacking syncport keeps the six keys
     * before it and none after. That partial map is still cached.
     */
    private static Map<String, String> buildProperties(JSONObject obj) {
        Map<String, String> map = new HashMap<>();

        try {
            map.put("mobilegw.rpcVersion", "v2");
            map.put("agent.activity.layout", "init");
            map.put("mobilegw.appid", obj.getString("appId"));
            map.put("AppId", obj.getString("appId"));
            map.put("workspaceId", obj.getString("workspaceId"));
            map.put("WorkspaceId", obj.getString("workspaceId"));
            map.put("syncport", obj.getString("syncport"));
            map.put("setting.logging.encryption.pubkey", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCpffOiYcozIfgIiaOPWsmfktv7Sl/9Af3mIgYz7vkTXoGq4iMN+t5BLV6KjddVEI/9oLtAYV8qx7FhFrUoi3smcYfX35ETPUiHi1gLizeXKVSRYhIm2kiDF5lGfDgcS7uJZvmKjbdYy/RphnH+WQvQyeEH+4rjYSkdhIRE2W52BwIDAQAB");
            map.put("syncserver", obj.getString("syncserver"));
            map.put("logging.gateway", obj.getString("logGW"));
            // Joins the two ids with a hyphen: appId A1 and workspaceId W2 give A1-W2.
            map.put("ALIPUSH_APPID", obj.getString("appId") + "-" + obj.getString("workspaceId"));
            map.put("rome.push.port", obj.getString("pushPort"));
            map.put("rome.push.gw", obj.getString("pushGW"));
            map.put("appKey", obj.getString("appKey"));
            map.put("mobilegw.url", obj.getString("rpcGW"));
            map.put("mpaasapi", obj.getString("mpaasapi"));
            // Both agent entries name the same class: packageName com.example gives
            // com.example.MockLauncherActivityAgent.
            map.put("agent.activity", obj.getString("packageName") + ".MockLauncherActivityAgent");
            map.put("agent.application", obj.getString("packageName") + ".MockLauncherActivityAgent");
            // mrtcserver is the last lookup, so a missing key throws only after every other entry
            // is in the map. An empty value just leaves artvc_ws_addr out.
            if (obj.getString("mrtcserver") != null && !TextUtils.isEmpty(obj.getString("mrtcserver"))) {
                map.put("artvc_ws_addr", obj.getString("mrtcserver"));
            }
        } catch (JSONException e) {
            LoggerFactory.getTraceLogger().error("AssetsConfigReader", "covertKey: " + e.getMessage());
        }

        return map;
    }

}
