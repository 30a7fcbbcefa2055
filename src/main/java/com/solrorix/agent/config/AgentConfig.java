/*
 * Plain holder that Solrorix's builder methods fill before start passes it on to the agent
 * implementation. Its switches default to off except needPermissions, and collectorHost falls back
 * to a fixed host when unset.
 */
package com.solrorix.agent.config;

import com.solrorix.agent.logging.AgentLogger;
import com.solrorix.agent.session.UserSessionManager;

/**
 * Mutable settings shared through Solrorix's static instance. Phone, trace ID and logging are not
 * stored here and have no getters.
 */
public class AgentConfig {
    public boolean manualMode = false;
    public boolean useCustomDeviceID = false;
    public boolean initYDMM = false;
    /**
     * CONFIG_TOGGLE is a compile-time constant, so this forward reference is legal and yields
     * false.
     */
    public boolean startPreventCrawler = CONFIG_TOGGLE;
    public boolean useSsl = false;
    /**
     * Defaults to true, unlike the other switches, so permissions count as needed unless
     * withPermissions(false) is called.
     */
    public boolean needPermissions = true;
    /**
     * Null until setCollectorHost; getCollectorHost substitutes a default host.
     */
    public String collectorHost;
    public String apiVerion;
    public String channel;
    /**
     * Solrorix.start does nothing while this is null.
     */
    public String applicationToken;
    /**
     * Read by Solrorix.getToken, which turns null into an empty string.
     */
    public String preventCrawlerToken;

    public static final boolean CONFIG_TOGGLE = false;

    public AgentConfig() {

    }

    /**
     * Same effect as setPhone: both forward to the session manager's setPhone.
     */
    public void addPhone(String phone) {
        UserSessionManager.getInstance().setPhone(phone);
    }

    public String getApiVerion() {
        return apiVerion;
    }

    public String getApplicationToken() {
        return applicationToken;
    }

    public String getChannel() {
        return channel;
    }

    public String getCollectorHost() {
        // Only null selects the built-in default; an empty string is returned as is.
        return (null == collectorHost) ? "api.collector.example" : collectorHost;
    }

    public String getPreventCrawlerToken() {
        return preventCrawlerToken;
    }


    public boolean isInitYDMM() {
        return initYDMM;
    }

    public boolean isManualMode() {
        return manualMode;
    }

    public boolean isNeedPermissions() {
        return needPermissions;
    }

    public boolean isStartPreventCrawler() {
        return startPreventCrawler;
    }


    public boolean isUseCustomDeviceID() {
        return useCustomDeviceID;
    }

    public boolean isUseSsl() {
        return useSsl;
    }

    public void setApiVerion(String apiVerion) {
        this.apiVerion = apiVerion;
    }

    /**
     * Called by every Solrorix constructor, so the token of the last constructed instance wins.
     */
    public void setApplicationToken(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCollectorHost(String collectorHost) {
        this.collectorHost = collectorHost;
    }

    public void setInitYDMM(boolean initYDMM) {
        this.initYDMM = initYDMM;
    }

    public void setLoggingEnabled(final boolean enabled) {
        AgentLogger.setEnabled(enabled);
    }

    public void setManualMode(boolean manualMode) {
        this.manualMode = manualMode;
    }

    public void setNeedPermissions(boolean needPermissions) {
        this.needPermissions = needPermissions;
    }

    public void setPhone(String phone) {
        UserSessionManager.getInstance().setPhone(phone);
    }

    public void setPreventCrawlerToken(String preventCrawlerToken) {
        this.preventCrawlerToken = preventCrawlerToken;
    }

    public void setStartPreventCrawler(boolean startPreventCrawler) {
        this.startPreventCrawler = startPreventCrawler;
    }


    /**
     * Solrorix.setTraceID calls this only after checking initYDMM.
     */
    public void setTraceID(String traceID) {
        UserSessionManager.getInstance().setTraceID(traceID);
    }

    public void setUseCustomDeviceID(boolean useCustomDeviceID) {
        this.useCustomDeviceID = useCustomDeviceID;
    }

    public void setUseSsl(final boolean useSsl) {
        this.useSsl = useSsl;
    }
}
