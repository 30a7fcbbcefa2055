// Stand-in for Ariver (the mPaaS mini-program engine; not served). Where work runs.
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    UI, NORMAL, IO, URGENT
}
