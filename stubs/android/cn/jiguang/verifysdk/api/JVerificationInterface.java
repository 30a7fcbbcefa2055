// Stand-in for the JVerification SDK (Jiguang one-click sign-in; a sign-in service, not served): the
// carrier's number check is never available here, so callers take their "not supported" path and
// no sign-in page is shown.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
            AuthPageEventListener eventListener) {
    }

    public static void dismissLoginAuthActivity() {
    }

    /** Number prefetch for one-click sign-in: nothing to prefetch here, the listener is not called. */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
    }
}
