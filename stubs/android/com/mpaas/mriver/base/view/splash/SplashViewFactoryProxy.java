// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Makes the loading view of an app.
package com.mpaas.mriver.base.view.splash;

import android.content.Context;

public interface SplashViewFactoryProxy {
    ISplashView createSplashView(Context context);
}
