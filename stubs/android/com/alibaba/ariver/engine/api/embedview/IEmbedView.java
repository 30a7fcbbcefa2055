// Stand-in for Ariver (the mPaaS mini-program engine; not served): the engine's handle of a native
// view embedded in a page.
package com.alibaba.ariver.engine.api.embedview;

public interface IEmbedView {
}
