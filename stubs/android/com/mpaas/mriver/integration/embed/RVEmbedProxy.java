// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Maps an embed-view type name to the
// app's view class; the stand-in host renders no embed views.
package com.mpaas.mriver.integration.embed;

public interface RVEmbedProxy {
    Class<?> getEmbedViewClass(String type);
}
