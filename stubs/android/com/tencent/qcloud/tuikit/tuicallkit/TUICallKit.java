// Stand-in for Tencent's TUICallKit (audio/video calls; not served, and calls need the vendor's
// servers and media engine): a call launch is logged and no call is placed.
package com.tencent.qcloud.tuikit.tuicallkit;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;

public class TUICallKit {
    private static TUICallKit instance;

    public static synchronized TUICallKit createInstance(Context context) {
        if (instance == null) {
            instance = new TUICallKit();
        }
        return instance;
    }

    public void callLaunch(Activity activity, String groupId, TUICallDefine.MediaType mediaType) {
        Log.i("TUICallKit", "call in group " + groupId + " (" + mediaType + "): no call engine here");
    }
}
