/*
 * Public entry point of the agent: withApplicationToken builds an instance, the chained with*
 * methods write into one static AgentConfig, and start(Context) then brings the agent up at most
 * once while started is set. start chooses between the built-in AgentImpl and a stored
 * classes2.dex passed to DexLoader, based on JSON saved under DEX_INFO and a version check.
 * started, agentImpl and mContext are process-wide statics, so a second start does nothing until
 * stopSolrorix clears them.
 */
package com.solrorix.agent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrorix.agent.lifecycle.ActivityLifecycleTracker;
import com.solrorix.agent.collectManager.CollectManager;
import com.solrorix.agent.config.AgentConfig;
import com.solrorix.agent.loader.DexLoader;
import com.solrorix.agent.storage.PreferenceStore;

import java.io.File;

import org.json.JSONObject;

public class Solrorix {
    public static final String TAG = Solrorix.class.getName();
    public boolean manualMode = false;
    /**
     * One config for the whole process; every instance and static helper reads and writes this
     * same object.
     */
    public static final AgentConfig agentConfig = new AgentConfig();
    public static AgentImpl agentImpl;
    public boolean useCustomDeviceID = false;
    public static Context mContext;
    public static boolean started = false;

    public Solrorix(final String applicationToken) {
        agentConfig.setApplicationToken(applicationToken);
        // Every construction resets the API version to v5, so withApiVersion must be chained after
        // the constructor to override it.
        agentConfig.setApiVerion("v5");
    }

    public static void activityStarted(Activity activity) {
        // Lifecycle events are forwarded only when withManualMode(true) was set; otherwise these
        // calls do nothing.
        if (null != agentConfig && agentConfig.isManualMode()) {
            ActivityLifecycleTracker.getInstance().onActivityStarted(activity);
        }
    }

    public static void activityStopped(Activity activity) {
        if (null != agentConfig && agentConfig.isManualMode()) {
            ActivityLifecycleTracker.getInstance().onActivityStopped(activity);
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getDeviceId() {
        // Passes mContext, which stays null until start has run.
        return CollectManager.getInstance().getDeviceInfoCollector().getDeviceId(mContext, agentConfig.isUseCustomDeviceID());
    }

    public static String getDexPath(Context context) {
        // getDir creates, if needed, an app-private directory whose name gets an app_ prefix; its
        // parent is the app data directory, so for a data directory D the result is
        // D/classes2.dex.
        String dexInnerFileDir = context.getDir("classes" + 2 + ".dex", Context.MODE_PRIVATE).getParentFile() + File.separator;
        return new File(dexInnerFileDir, "classes2.dex").getAbsolutePath();
    }

    public static String getToken() {
        return (agentConfig == null || agentConfig.getPreventCrawlerToken() == null) ? "" : agentConfig.getPreventCrawlerToken();
    }

    /**
     * Returns true when currentVersionName equals or exceeds neededVersionName, comparing major,
     * minor and patch numerically in turn. With needed 3.0.0, current 3.1.0 wins on minor 1 > 0,
     * 2.9.9 loses on major 2 < 3, and 3.0.0 passes on patch 0 >= 0. A missing or non-numeric part
     * that is reached makes this throw, which start catches.
     */
    public static boolean judgeVersionName(String neededVersionName, String currentVersionName) {
        String[] needVersion = neededVersionName.split("\\.");
        String[] currentVersion = currentVersionName.split("\\.");
        int current0 = Integer.valueOf(currentVersion[0]);
        int need0 = Integer.valueOf(needVersion[0]);
        if (current0 != need0) {
            return current0 > need0;
        } else {
            int current1 = Integer.valueOf(currentVersion[1]);
            int need1 = Integer.valueOf(needVersion[1]);
            if (current1 != need1) {
                return current1 > need1;
            } else {
                int current2 = Integer.valueOf(currentVersion[2]);
                int need2 = Integer.valueOf(needVersion[2]);
                return (current2 >= need2);
            }
        }
    }

    public static void setPhone(String phone) {
        agentConfig.addPhone(phone);
    }

    public static void setTraceID(String traceID) {
        // The trace ID is dropped unless withInitYDMM was configured.
        if (agentConfig.isInitYDMM()) agentConfig.setTraceID(traceID);
    }

    public static void stopSolrorix() {
        // The finally clears started even if stop throws; the exception still propagates and
        // agentImpl then stays set.
        if (started && agentImpl != null) {
            try {
                agentImpl.stop();
                agentImpl = null;
            } finally {
                started = false;
            }
        }

    }

    public static Solrorix withApplicationToken(final String applicationToken) {
        return new Solrorix(applicationToken);
    }

    public void start(final Context context) {
        if (null == context || started || agentConfig.getApplicationToken() == null) return;

        try {
            mContext = context;
            // Set before loading, so a second call during loading returns early; a failure clears it.
            started = true;
            // DEX_INFO holds a JSON object whose dexFileInfo field is itself a JSON string
            // carrying agentVersion.
            String dexInfo = PreferenceStore.getInstance().getString("DEX_INFO");
            if (null == dexInfo || dexInfo.equals("")) {
                agentImpl = new AgentImpl(context, agentConfig, null);
            } else {
                // optString yields an empty string for an absent key, which selects the built-in
                // branch.
                String dexFileInfo = new JSONObject(dexInfo).optString("dexFileInfo");
                if (!"".equals(dexFileInfo)) {
                    String version = new JSONObject(dexFileInfo).optString("agentVersion");
                    File dexFile = new File(getDexPath(context));

                    // The stored dex is loaded only if its version is known, the file exists and
                    // the version is at least 3.0.0; agentVersion 2.5.1, for example, falls back
                    // to the built-in class.
                    if (!"".equals(version) && dexFile.exists()
                            && judgeVersionName("3.0.0", version)) {
                        DexLoader.load(context, dexFile.getAbsolutePath(), "com.solrorix.agent.AgentImpl", agentConfig, dexInfo);
                    } else {
                        agentImpl = new AgentImpl(context, agentConfig, null);
                    }
                } else {
                    agentImpl = new AgentImpl(context, agentConfig, null);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            started = false;
        }

    }

    public Solrorix withApiVersion(String apiVerion) {
        agentConfig.setApiVerion(apiVerion);
        return this;
    }

    public Solrorix withChannel(String channel) {
        agentConfig.setChannel(channel);
        return this;
    }

    public Solrorix withCollectorAddress(final String collectorURL) {
        agentConfig.setCollectorHost(collectorURL);
        return this;
    }

    public Solrorix withCustomDeviceID(boolean cutom) {
        this.useCustomDeviceID = cutom;
        // Calling this with false after withInitYDMM undoes the custom ID that withInitYDMM forces
        // on.
        agentConfig.setUseCustomDeviceID(cutom);
        return this;
    }

    public Solrorix withInitPreventCrawler() {
        agentConfig.setStartPreventCrawler(true);
        return this;
    }

    public Solrorix withInitYDMM() {
        agentConfig.setInitYDMM(true);
        // Enabling YDMM also forces custom device IDs on in the config and lets setTraceID store
        // values.
        agentConfig.setUseCustomDeviceID(true);
        return this;
    }

    public Solrorix withLoggingEnabled(final boolean enabled) {
        agentConfig.setLoggingEnabled(enabled);
        return this;
    }

    public Solrorix withManualMode(boolean manualMode) {
        this.manualMode = manualMode;
        agentConfig.setManualMode(manualMode);
        return this;
    }

    public Solrorix withPermissions(boolean needPermissions) {
        agentConfig.setNeedPermissions(needPermissions);
        return this;
    }

    public Solrorix withPhone(String phone) {
        agentConfig.setPhone(phone);
        return this;
    }

    public Solrorix withUsingSsl(final boolean useSsl) {
        agentConfig.setUseSsl(useSsl);
        return this;
    }

}
