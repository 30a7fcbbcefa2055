// Stand-in for the JVerification SDK (see JVerificationInterface): the prefetch result callback.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
