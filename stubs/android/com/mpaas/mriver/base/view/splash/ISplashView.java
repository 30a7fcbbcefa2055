// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). The loading view shown while an
// app starts.
package com.mpaas.mriver.base.view.splash;

import android.view.View;

import com.alibaba.ariver.app.api.EntryInfo;

public interface ISplashView {
    void onStart();

    void onStop();

    void onFail();

    void onExit();

    void updateLoadingInfo(EntryInfo entryInfo);

    View getView();
}
