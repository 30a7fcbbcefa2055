// Stand-in for TUIKit (TIMCommon) BaseLightActivity, which is not served: the light-themed base page, which hides
// the soft keyboard on request.
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import androidx.appcompat.app.AppCompatActivity;

public class BaseLightActivity extends AppCompatActivity {
    /** Hides the soft keyboard of the focused view. */
    public void hideSoftInput() {
        android.view.View focus = getCurrentFocus();
        if (focus == null) return;
        ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
