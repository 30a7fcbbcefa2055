// Stand-in for TUICallKit's offline push settings (TUICallKit, not served).
package com.tencent.qcloud.tuikit.tuicallkit.common.config;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;

public class OfflinePushInfoConfig {
    public static TUICallDefine.OfflinePushInfo createOfflinePushInfo(Context context) {
        TUICallDefine.OfflinePushInfo info = new TUICallDefine.OfflinePushInfo();
        info.title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        info.desc = "邀请你语音通话";
        return info;
    }
}
