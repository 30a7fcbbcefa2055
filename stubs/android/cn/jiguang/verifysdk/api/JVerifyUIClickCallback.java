// Stand-in for the JVerification SDK (a sign-in service, not served): a custom view's tap on the
// sign-in page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
