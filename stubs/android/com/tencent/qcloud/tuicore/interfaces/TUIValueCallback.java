// Stand-in for TUICore (TUIKit, not served): a callback with a value.
package com.tencent.qcloud.tuicore.interfaces;

public interface TUIValueCallback<T> {
    void onSuccess(T data);

    void onError(int errorCode, String errorMessage);
}
