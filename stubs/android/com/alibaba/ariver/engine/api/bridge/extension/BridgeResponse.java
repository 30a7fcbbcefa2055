// Stand-in for the Ariver (mPaaS mini-program engine) bridge response of the same name; the SDK is
// not served. Called members only: the preset replies that the project's bridge handlers start from.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public class BridgeResponse {
    public static final BridgeResponse SUCCESS = new BridgeResponse(true, null, null);
    public static final BridgeResponse INVALID_PARAM = new BridgeResponse(false, 2, "invalid param");
    public static final BridgeResponse UNKNOWN_ERROR = new BridgeResponse(false, 3, "unknown error");

    private final boolean success;
    private final Integer error;
    private final String errorMessage;

    public static BridgeResponse newError(int error, String errorMessage) {
        return new Error(error, errorMessage);
    }

    /** A failed call with its error code and message. */
    public static class Error extends BridgeResponse {
        public Error(int error, String errorMessage) {
            super(false, error, errorMessage);
        }
    }

    /** A successful call with one named value. */
    public static class NamedValue extends BridgeResponse {
        private final String name;
        private final Object value;

        public NamedValue(String name, Object value) {
            super(true, null, null);
            this.name = name;
            this.value = value;
        }

        @Override
        public JSONObject get() {
            JSONObject json = super.get();
            json.put(name, value);
            return json;
        }
    }

    private BridgeResponse(boolean success, Integer error, String errorMessage) {
        this.success = success;
        this.error = error;
        this.errorMessage = errorMessage;
    }

    /** A fresh reply object each call, so a caller may add its own fields. */
    public JSONObject get() {
        JSONObject json = new JSONObject();
        json.put("success", success);
        if (error != null) {
            json.put("error", error);
            json.put("errorMessage", errorMessage);
        }
        return json;
    }
}
