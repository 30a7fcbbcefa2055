// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Its start-up settings: the
// callback told once the engine is up.
package com.mpaas.mriver.api.init;

import com.mpaas.core.MPInitParam;

public class MriverInitParam implements MPInitParam.ComponentInitParam {
    public interface MriverInitCallback {
        void onInit();

        void onError(Exception e);
    }

    private MriverInitCallback callback;

    public static MriverInitParam getDefault() {
        return new MriverInitParam();
    }

    public MriverInitParam setMriverInitCallback(MriverInitCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void start() {
        if (callback == null) {
            return;
        }
        try {
            callback.onInit();
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
