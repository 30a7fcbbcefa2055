// Stand-in for TUICore TUICallback, which is not served: the outcome of a call with no value.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public void onError(int errorCode, String errorMessage) {}
}
