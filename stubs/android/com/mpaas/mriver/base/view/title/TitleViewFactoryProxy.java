// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Makes a mini-app's title bar.
package com.mpaas.mriver.base.view.title;

import android.content.Context;

import com.alibaba.ariver.app.api.App;

public interface TitleViewFactoryProxy {
    ITitleView createTitleView(Context context, App app);
}
