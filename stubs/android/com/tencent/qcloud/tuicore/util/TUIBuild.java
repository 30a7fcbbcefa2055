// Stand-in for Tencent TUICore's build helper (TUICore is not served): this host is plain Android.
package com.tencent.qcloud.tuicore.util;

public class TUIBuild {
    public static boolean isHarmonyOS() {
        return false;
    }
}
