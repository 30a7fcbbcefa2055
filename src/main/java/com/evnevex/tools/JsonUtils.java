/*
 * Provides static JSON helpers built around one shared Gson instance, created once when the single
 * enum constant is initialised. The static methods all reach that Gson through INSTANCE; isJson
 * instead uses its own JsonParser. The static IS_DEBUG flag, true unless setIsDebug changes it,
 * decides whether the fromJson overloads let parse failures propagate or return null. Both toJson
 * overloads catch every exception and return null. jsonToStr turns an org.json object into a
 * URL-encoded key=value&key=value string.
 */
package com.evnevex.tools;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

import fileio.TextFileReader;

// JSON 工具类
public enum JsonUtils {
    INSTANCE;
    /**
     * Process-wide and mutable through setIsDebug. While true, the fromJson overloads throw on bad
     * input instead of returning null.
     */
    private static boolean IS_DEBUG = true;
    private Gson gson;

    JsonUtils() {
        gson = new Gson();
    }

    public Gson getGson() {
        return gson;
    }

    public static <T> T getObject(String jsonString, Class<T> cls) {
        return INSTANCE.gson.fromJson(jsonString, cls);
    }

    public static <T> T getNativeObject(Application application, String jsonPath, Class<T> cls) throws IOException {
        return INSTANCE.gson.fromJson(TextFileReader.read(application, jsonPath), cls);
    }

    /**
     * Returns false only when parsing throws JsonParseException. Any other exception from the
     * parser reaches the caller.
     */
    public static boolean isJson(String json) {
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * Any serialisation failure is swallowed and turned into null, so callers must check for null
     * rather than catch.
     */
    public static String toJson(Object object) {
        try {
            return INSTANCE.gson.toJson(object);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String toJson(Object object, Type type) {
        try {
            return INSTANCE.gson.toJson(object, type);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * With IS_DEBUG true, Gson exceptions propagate. With it false, any exception is caught and
     * null is returned, the same result as parsing JSON "null".
     */
    public static Object fromJson(String json, Type type) {
        if (IS_DEBUG) {
            return INSTANCE.gson.fromJson(json, type);
        }
        Object obj = null;
        try {
            obj = INSTANCE.gson.fromJson(json, type);
        } catch (Exception ignored) {
        }
        return obj;
    }

    /**
     * Converts an already-built object to another type by serialising it with Gson and parsing the
     * text back as the target type. For example, a Map with key "id" becomes a bean whose id field
     * is set.
     */
    public static Object fromJson(Object json, Type type) {
        if (IS_DEBUG) {
            return INSTANCE.gson.fromJson(INSTANCE.gson.toJson(json), type);
        }
        Object obj = null;
        try {
            obj = INSTANCE.gson.fromJson(INSTANCE.gson.toJson(json), type);
        } catch (Exception ignored) {
        }
        return obj;
    }

    /**
     * Null input gives "". Otherwise keys follow the order of keys(), and values are
     * String.valueOf(opt(key)) URL-encoded as UTF-8. For example, {"a":1,"b":"x y"} gives
     * "a=1&b=x+y".
     */
    public static String jsonToStr(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        Iterator it = jsonObject.keys();
        try {
            String key;
            // The first pair is written without a leading "&" so that the loop below can prefix
            // every later pair with one.
            if (it.hasNext()) {
                key = (String) it.next();
                String encode = URLEncoder.encode(String.valueOf(jsonObject.opt(key)), "UTF-8");
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(encode);
            }
            while (it.hasNext()) {
                key = (String) it.next();
                String encode2 = URLEncoder.encode(String.valueOf(jsonObject.opt(key)), "UTF-8");
                stringBuffer.append("&");
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(encode2);
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support. If this catch were reached,
            // whatever pairs were already appended are still returned.
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    public static void setIsDebug(boolean isDebug) {
        IS_DEBUG = isDebug;
    }
}
