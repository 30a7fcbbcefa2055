/*
 * Holds the sync SDK's switches, parsed from a JSON config string and keyed by each SwitchKey's
 * info key. applyConfig parses the string, then walks every SwitchKey and hands its value to the
 * setter for its type. Scalar values go into a concurrent map, and list values go into a hash map
 * guarded by a read-write lock. The singleton comes either from getInstance, which loads the
 * environment config at once, or from updateConfig, which starts empty and applies the given
 * string. Under the DELAY rule a stored value can only be turned off or narrowed, and getters
 * return false, "" or the caller's default when a key is absent or holds another type.
 */
package com.alipay.mobile.rome.syncsdk.config;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.utils.SwitchGrayscaleUtil;
import com.alipay.mobile.rome.syncsdk.util.EnvConfigHelper;
import com.alipay.mobile.rome.syncsdk.util.LockGuard;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchCenter {
    /**
     * Volatile so the double-checked locking in getInstance and updateConfig never hands out a
     * half-built instance; both lock on SwitchCenter.class, the same monitor applyConfig uses.
     */
    static volatile SwitchCenter INSTANCE = null;

    /**
     * Set to true at the end of every applyConfig pass whose string parsed.
     */
    private final AtomicBoolean configLoaded;
    /**
     * Holds Boolean for GRAY and BOOL switches, Long for NUMBER and String for STRING; each getter
     * checks the type before casting.
     */
    private final ConcurrentHashMap<String, Object> configValues;
    /**
     * LIST switches; a plain HashMap, so puts take the write lock of listLock and lookups take its
     * read lock.
     */
    private final HashMap<String, Set<String>> listValues;
    private final ReadWriteLock listLock;

    public static SwitchCenter getInstance() {
        if (null == INSTANCE) {
            synchronized (SwitchCenter.class) {
                if (null == INSTANCE) {
                    INSTANCE = new SwitchCenter(true);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * With postConstruct true, the environment config is applied inside the constructor, while
     * getInstance already holds the class lock, which applyConfig re-enters.
     */
    private SwitchCenter(boolean postConstruct) {
        configLoaded = new AtomicBoolean(false);
        configValues = new ConcurrentHashMap<>();
        listValues = new HashMap<>();
        listLock = new ReentrantReadWriteLock();
        if (postConstruct) {
            applyConfig(EnvConfigHelper.fetchSyncCfg());
        }
    }

    /**
     * Builds the instance without the environment config, so the string passed here is the first
     * applied and every DELAY check sees empty maps.
     */
    protected static void updateConfig(String config) {
        if (null == INSTANCE) {
            synchronized (SwitchCenter.class) {
                if (null == INSTANCE) {
                    INSTANCE = new SwitchCenter(false);
                }
            }
        }
        INSTANCE.applyConfig(config);
    }

    /**
     * A null or empty string is treated as {}, so every key falls back to its default, zero or
     * empty value; malformed JSON is logged and changes nothing. Parsing runs outside the lock,
     * and storing runs under it, so two updates cannot interleave key by key.
     */
    private void applyConfig(String config) {
        final String tag = "SwitchCenter";
        final JSONObject json;
        try {
            if (TextUtils.isEmpty(config)) {
                json = new JSONObject();
                LogUtils.w(tag, "[Sync] update config with empty string");
            } else {
                json = new JSONObject(config);
                LogUtils.i(tag, "[Sync] update config with config string [config=" + config + "]");
            }
        } catch (JSONException e) {
            LogUtils.e(tag, "[Sync] parse config occur exception: ", e);
            return;
        }

        synchronized (SwitchCenter.class) {
            final SwitchKey[] keys = SwitchKey.values();
            for (final SwitchKey key : keys) {
                final SwitchInfo info = key.getInfo();
                switch (info.getType()) {
                    case GRAY:
                        // A missing key gives "", which makes setGrayConfig use the default.
                        setGrayConfig(info, json.optString(info.getKey()));
                        break;
                    case BOOL:
                        setBoolConfig(info, readBoolValue(info, json));
                        break;
                    case NUMBER:
                        // optLong gives 0 for a missing key, so a loaded NUMBER switch holds 0
                        // rather than any default.
                        setLongConfig(info, json.optLong(info.getKey()));
                        break;
                    case LIST:
                        // A missing key gives a null array, which parseStringSet turns into an
                        // empty set.
                        setListConfig(info, parseStringSet(json.optJSONArray(info.getKey())));
                        break;
                    case STRING:
                        setStringConfig(info, json.optString(info.getKey()));
                        break;
                    default:
                        break;
                }
            }
            configLoaded.set(true);
        }
    }

    /**
     * An empty config string falls back to a Boolean default, or false; otherwise
     * SwitchGrayscaleUtil decides the value from this device's id and the string.
     */
    protected void setGrayConfig(SwitchInfo info, String config) {
        final String tag = "SwitchCenter";
        final String key = info.getKey();
        final boolean value;
        if (TextUtils.isEmpty(config)) {
            final Object defaultValue = info.getDefaultValue();
            if (defaultValue instanceof Boolean) {
                value = ((boolean) defaultValue);
            } else {
                value = false;
            }
        } else {
            value = SwitchGrayscaleUtil.grayscaleUtdidForNegative(LongLinkAppInfo.getInstance().getDeviceId(), config);
        }
        // DELAY: once a key is stored, a new true is ignored, while a new false always overwrites.
        // Example: stored false, incoming true means skip, and the switch stays false.
        if (value && SwitchEffectRule.DELAY == info.getEnableRule() && configValues.containsKey(key)) {
            LogUtils.i(tag, "[Sync] skip update gray config [rule=" + info.getEnableRule() + "][key=" + key + "][value=" + value + "(" + config + ")][curValue=" + configValues.get(key) + "]");
            return;
        }
        configValues.put(key, value);
        LogUtils.i(tag, "[Sync] update gray config [rule=" + info.getEnableRule() + "][key=" + key + "][value=" + value + "(" + config + ")]");
    }

    /**
     * Starts from the Boolean default, or false, and returns it when json.get throws for a missing
     * key. Integer or Long counts as true when non-zero, and a String counts as true only for
     * "true" or "1", so "yes" gives false. Any other type, such as a Double 1.0, keeps the
     * default.
     */
    private static boolean readBoolValue(SwitchInfo info, JSONObject json) {
        final Object defaultValue = info.getDefaultValue();
        boolean result;
        if (defaultValue instanceof Boolean) {
            result = (boolean) defaultValue;
        } else {
            result = false;
        }
        final Object value;
        try {
            value = json.get(info.getKey());
        } catch (Exception e) {
            return result;
        }

        if (value instanceof Boolean) {
            result = (boolean) value;
        } else if (value instanceof Integer) {
            result = 0 != (int) value;
        } else if (value instanceof Long) {
            result = 0L != (long) value;
        } else if (value instanceof String) {
            result = ((String) value).equals("true") || ((String) value).equals("1");
        }
        return result;
    }

    /**
     * Same DELAY rule as gray switches: an update can turn the switch off, but it cannot turn an
     * already stored switch on.
     */
    protected void setBoolConfig(SwitchInfo info, boolean config) {
        final String tag = "SwitchCenter";
        final String key = info.getKey();
        if (config && SwitchEffectRule.DELAY == info.getEnableRule() && configValues.containsKey(key)) {
            LogUtils.i(tag, "[Sync] skip update bool config [rule=" + info.getEnableRule() + "][key=" + key + "][value=" + true + "][curValue=" + configValues.get(key) + "]");
            return;
        }
        this.configValues.put(key, config);
        LogUtils.i(tag, "[Sync] update bool config [rule=" + info.getEnableRule() + "][key=" + key + "][value=" + config + "]");
    }

    /**
     * For strings, DELAY blocks every change once a key is stored, including a change to empty;
     * null or empty input is stored as "".
     */
    protected void setStringConfig(SwitchInfo info, String config) {
        final String tag = "SwitchCenter";
        final String key = info.getKey();
        if (SwitchEffectRule.DELAY == info.getEnableRule() && configValues.containsKey(key)) {
            LogUtils.i(tag, "[Sync] skip update string config [rule=" + info.getEnableRule() + "][key=" + key + "][value=" + config + "][curValue=" + configValues.get(key) + "]");
            return;
        }
        if (TextUtils.isEmpty(config)) {
            this.configValues.put(key, "");
        } else {
            this.configValues.put(key, config);
        }
        LogUtils.i(tag, "[Sync] update string config [rule=" + info.getEnableRule() + "][key=" + key + "][value=" + config + "]");
    }

    /**
     * DELAY blocks every change once stored, so the first loaded value stays, even the 0 stored
     * for a missing key.
     */
    protected void setLongConfig(SwitchInfo info, long config) {
        final String tag = "SwitchCenter";
        final String key = info.getKey();
        if (SwitchEffectRule.DELAY == info.getEnableRule() && configValues.containsKey(key)) {
            LogUtils.i(tag, "[Sync] skip update string config [rule=" + info.getEnableRule() + "][key=" + key + "][value=" + config + "][curValue=" + configValues.get(key) + "]");
            return;
        }
        configValues.put(info.getKey(), config);
        LogUtils.i(tag, "[Sync] update long config [rule=" + info.getEnableRule() + "][key=" + key + "][value=" + config + "]");
    }

    /**
     * A null or empty array gives an empty set. An element that getString fails on is logged and
     * skipped, so one bad entry does not drop the rest.
     */
    private static Set<String> parseStringSet(JSONArray array) {
        if (null == array || 0 == array.length()) {
            return new HashSet<>();
        }
        final Set<String> result = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                result.add(array.getString(i));
            } catch (Throwable e) {
                LogUtils.e("SwitchCenter", "[Sync] trait list config occur exception [exception=" + e + "]");
            }
        }
        return result;
    }

    /**
     * Under DELAY with a stored entry and a non-empty new list, the stored set is intersected with
     * the new one and kept only if that removed something. Example: stored {a,b,c}, new {a,b}
     * stores {a,b}; stored {a}, new {a,b} is skipped. An empty new list, or a non-DELAY rule,
     * replaces the stored set outright.
     */
    protected void setListConfig(SwitchInfo info, Set<String> config) {
        final String tag = "SwitchCenter";
        if (null == config) {
            return;
        }
        final String key = info.getKey();
        if (listValues.containsKey(key)) {
            final Set<String> set = new HashSet<>(listValues.get(key));
            if (!config.isEmpty() && SwitchEffectRule.DELAY == info.getEnableRule()) {
                final boolean hasRet = set.retainAll(config);
                if (hasRet) {
                    config = set;
                } else {
                    LogUtils.i(tag, "[Sync] skip update list config [rule=" + info.getEnableRule() + "][key=" + key + "][value=" + config + "][curValue=" + set + "]");
                    return;
                }
            }
        }
        // The write lock covers only the put, so readers in isValueInListConfig never see the map
        // mid-change.
        try (LockGuard writeLock = new LockGuard(listLock.writeLock())) {
            listValues.put(key, config);
        }
        LogUtils.i(tag, "[Sync] update list config [rule=" + info.getEnableRule() + "][key=" + key + "][value=" + config + "]");
    }

    public boolean getBoolConfig(String key) {
        final Object result = configValues.get(key);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    public boolean getBoolConfig(SwitchKey key) {
        return getBoolConfig(key.getInfo().getKey());
    }

    /**
     * The caller's default is used only when the key is absent or not a Long; after any
     * applyConfig, a NUMBER key without a config value returns 0.
     */
    public long getNumberConfig(String key, long defaultValue) {
        final Object target = configValues.get(key);
        if (target instanceof Long) {
            return (long) target;
        }
        return defaultValue;
    }

    public long getNumberConfig(SwitchKey key, long defaultValue) {
        return getNumberConfig(key.getInfo().getKey(), defaultValue);
    }

    public String getStringConfig(String key) {
        final Object result = configValues.get(key);
        if (result instanceof String) {
            return (String) result;
        }
        return "";
    }

    public String getStringConfig(SwitchKey key) {
        return getStringConfig(key.getInfo().getKey());
    }

    /**
     * False when the key was never set or the value is not in its set.
     */
    public boolean isValueInListConfig(String key, String value) {
        try (LockGuard readLock = new LockGuard(listLock.readLock())) {
            final Set<String> values = listValues.get(key);
            return null != values && values.contains(value);
        }
    }

    public boolean isValueInListConfig(SwitchKey key, String value) {
        return isValueInListConfig(key.getInfo().getKey(), value);
    }

}
