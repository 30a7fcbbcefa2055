// Stand-in for the Tencent Cloud IM SDK (V2TIM): callback of an operation without a result.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
