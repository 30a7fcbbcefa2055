// Stand-in for Ariver (the mPaaS mini-program engine; not served). A bridge extension that is handed the
// app (or page) it serves before its actions run.
package com.alibaba.ariver.kernel.api.node;

import java.lang.ref.WeakReference;

public interface NodeAware<T> {
    void setNode(WeakReference<T> node);

    Class<T> getNodeType();
}
