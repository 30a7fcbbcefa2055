// Stand-in for mPaaS Nebula / Ariver (the H5 container and mini-program engine; not served). Part
// of a plain WebView host: hands a JS-bridge call to the bridge extension registered with
// MriverEngine whose @ActionFilter method bears the action's name, filling the method's bound
// parameters from the call.
package com.alipay.mobile.nebulacore;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingExecutor;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingId;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.mpaas.mriver.api.engine.MriverEngine;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

final class BridgeExtensions {
    private BridgeExtensions() {
    }

    /** True when a registered extension handles the action (it answers through context). */
    static boolean invoke(H5HostPage page, String action, JSONObject params, H5BridgeContext context, Executor ui) {
        for (Class<?> type : MriverEngine.getBridges()) {
            for (Method method : type.getMethods()) {
                if (!method.getName().equals(action) || !method.isAnnotationPresent(ActionFilter.class)) {
                    continue;
                }
                Object[] args = bind(page, action, params, context, ui, method);
                try {
                    method.invoke(type.getDeclaredConstructor().newInstance(), args);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(action + " failed", e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("bridge extension " + type.getName() + " cannot be called", e);
                }
                return true;
            }
        }
        return false;
    }

    private static Object[] bind(H5HostPage page, String action, JSONObject params, H5BridgeContext context, Executor ui, Method method) {
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[annotations.length];
        App app = () -> page.getParams().getString("appId", "");
        Page node = new Page() {
            @Override
            public App getApp() {
                return app;
            }

            @Override
            public String getPageURI() {
                return page.getUrl();
            }
        };
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof BindingId) {
                    args[i] = action + "_" + System.nanoTime();
                } else if (a instanceof BindingNode) {
                    args[i] = ((BindingNode) a).value() == App.class ? app : node;
                } else if (a instanceof BindingApiContext) {
                    args[i] = (ApiContext) page::getActivity;
                } else if (a instanceof BindingExecutor) {
                    args[i] = ui;
                } else if (a instanceof BindingRequest) {
                    args[i] = params;
                } else if (a instanceof BindingParam) {
                    args[i] = params.getString(((BindingParam) a).value());
                } else if (a instanceof BindingCallback) {
                    args[i] = (BridgeCallback) context::sendBridgeResult;
                }
            }
        }
        return args;
    }
}
