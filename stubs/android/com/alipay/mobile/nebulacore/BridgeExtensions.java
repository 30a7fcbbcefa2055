// Stand-in for mPaaS Nebula / Ariver (the H5 container and mini-program engine; not served). Part
// of a plain WebView host: hands a JS-bridge call to the bridge extension registered with
// MriverEngine whose @ActionFilter method bears the action's name, filling the method's bound
// parameters from the call. The extension is handed its app or page first when it asks for one
// (NodeAware); a method marked @ThreadType runs there (work off the UI on a worker thread), and the
// return value of an @AutoCallback method is the call's answer.
package com.alipay.mobile.nebulacore;

import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingExecutor;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingId;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.mpaas.mriver.api.engine.MriverEngine;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

final class BridgeExtensions {
    private static final String TAG = "BridgeExtensions";

    private BridgeExtensions() {
    }

    /** True when a registered extension handles the action (it answers through context). */
    static boolean invoke(H5HostPage page, String action, JSONObject params, H5BridgeContext context, Executor ui) {
        for (Class<?> type : MriverEngine.getBridges()) {
            for (Method method : type.getMethods()) {
                if (!method.getName().equals(action) || !method.isAnnotationPresent(ActionFilter.class)) {
                    continue;
                }
                Object extension;
                try {
                    extension = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("bridge extension " + type.getName() + " cannot be called", e);
                }
                App app = new App() {
                    @Override
                    public String getAppId() {
                        return page.getParams().getString("appId", "");
                    }

                    @Override
                    public AppContext getAppContext() {
                        return page::getActivity;
                    }
                };
                Page node = new Page() {
                    @Override
                    public App getApp() {
                        return app;
                    }

                    @Override
                    public String getPageURI() {
                        return page.getUrl();
                    }

                    @Override
                    public Render getRender() {
                        return (event, data) -> page.sendDataWarpToWeb(event, data, null);
                    }
                };
                if (extension instanceof NodeAware) {
                    setNode((NodeAware<?>) extension, app, node);
                }
                Object[] args = bind(action, params, context, ui, method, app, node, page);
                if (args == null) {
                    context.sendBridgeResult(BridgeResponse.INVALID_PARAM.get());
                    return true;
                }
                ThreadType thread = method.getAnnotation(ThreadType.class);
                Runnable call = () -> call(extension, method, args, action, context);
                if (thread == null || thread.value() == ExecutorType.UI) {
                    call.run();
                } else {
                    ExecutorUtils.execute(thread.value(), () -> {
                        try {
                            call.run();
                        } catch (RuntimeException e) {
                            Log.e(TAG, action + " failed", e);
                        }
                    });
                }
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T> void setNode(NodeAware<T> extension, App app, Page page) {
        Object target = extension.getNodeType() == App.class ? app : page;
        extension.setNode(new WeakReference<>((T) target));
    }

    private static void call(Object extension, Method method, Object[] args, String action, H5BridgeContext context) {
        Object result;
        try {
            result = method.invoke(extension, args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(action + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("bridge extension " + extension.getClass().getName() + " cannot be called", e);
        }
        if (method.isAnnotationPresent(AutoCallback.class)) {
            if (result instanceof BridgeResponse) {
                context.sendBridgeResult(((BridgeResponse) result).get());
            } else if (result instanceof JSONObject) {
                context.sendBridgeResult((JSONObject) result);
            }
        }
    }

    /** The method's arguments; null when a required param is missing. */
    private static Object[] bind(String action, JSONObject params, H5BridgeContext context, Executor ui, Method method,
                                 App app, Page node, H5HostPage page) {
        Annotation[][] annotations = method.getParameterAnnotations();
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[annotations.length];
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
                    BindingParam p = (BindingParam) a;
                    String name = null;
                    for (String n : p.value()) {
                        if (params.containsKey(n)) {
                            name = n;
                            break;
                        }
                    }
                    if (name == null && p.required()) {
                        return null;
                    }
                    args[i] = param(params, name, types[i], p);
                } else if (a instanceof BindingCallback) {
                    args[i] = (BridgeCallback) context::sendBridgeResult;
                }
            }
        }
        return args;
    }

    private static Object param(JSONObject params, String name, Class<?> type, BindingParam p) {
        if (type == boolean.class) {
            return name == null ? p.booleanDefault() : params.getBooleanValue(name);
        }
        if (type == int.class) {
            return name == null ? 0 : params.getIntValue(name);
        }
        if (name == null) {
            return null;
        }
        return type == String.class ? params.getString(name) : params.getObject(name, type);
    }
}
