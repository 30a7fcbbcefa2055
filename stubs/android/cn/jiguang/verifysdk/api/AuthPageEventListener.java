// Stand-in for the JVerification SDK (a sign-in service, not served): sign-in page events.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
