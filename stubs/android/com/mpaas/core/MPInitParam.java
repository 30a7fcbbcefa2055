// Stand-in for mPaaS's start-up settings (mPaaS is not served): the components' own settings,
// which MP.init starts in turn.
package com.mpaas.core;

import java.util.ArrayList;
import java.util.List;

public class MPInitParam {
    /** A component's settings; MP.init calls start() on each once the framework is up. */
    public interface ComponentInitParam {
        void start();
    }

    private final List<ComponentInitParam> components = new ArrayList<>();

    public static MPInitParam obtain() {
        return new MPInitParam();
    }

    public MPInitParam addComponentInitParam(ComponentInitParam param) {
        components.add(param);
        return this;
    }

    public List<ComponentInitParam> getComponentInitParams() {
        return components;
    }
}
