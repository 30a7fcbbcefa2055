// Stand-in for TUICallKit (audio/video calls over Tencent's RTC servers; not served): a plain
// stand-in. A call is placed nowhere; the last call asked for is kept so that the app can run on.
package com.tencent.qcloud.tuikit.tuicallkit;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;

import java.util.ArrayList;
import java.util.List;

public class TUICallKit {
    private static TUICallKit instance;

    public final List<String> lastCallees = new ArrayList<>();
    public TUICallDefine.MediaType lastMediaType;
    public TUICallDefine.CallParams lastParams;

    public static synchronized TUICallKit createInstance(Context context) {
        if (instance == null) instance = new TUICallKit();
        return instance;
    }

    public void calls(List<String> userIdList, TUICallDefine.MediaType mediaType, TUICallDefine.CallParams params, Object callback) {
        lastCallees.clear();
        lastCallees.addAll(userIdList);
        lastMediaType = mediaType;
        lastParams = params;
    }

    public void callLaunch(Activity activity, String groupId, TUICallDefine.MediaType mediaType) {
        Log.i("TUICallKit", "call in group " + groupId + " (" + mediaType + "): no call engine here");
    }
}
