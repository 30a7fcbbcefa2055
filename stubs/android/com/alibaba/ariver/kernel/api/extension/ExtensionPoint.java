// Stand-in for Ariver (the mPaaS mini-program engine; not served). The engine's extension points: a call
// on the point goes to the extensions registered for it. The plain host registers none, so a call
// does nothing and answers the type's empty value.
package com.alibaba.ariver.kernel.api.extension;

import java.lang.reflect.Proxy;

public class ExtensionPoint<T> {
    private final Class<T> type;

    private ExtensionPoint(Class<T> type) {
        this.type = type;
    }

    public static <T> ExtensionPoint<T> as(Class<T> type) {
        return new ExtensionPoint<>(type);
    }

    /** The node (app or page) whose extensions are called. */
    public ExtensionPoint<T> node(Object node) {
        return this;
    }

    public T create() {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return false;
            }
            return r.isPrimitive() && r != void.class ? 0 : null;
        }));
    }
}
