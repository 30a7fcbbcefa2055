// Stand-in for TUIKit (TIMCommon) BaseLightActivity, which is not served: the light-themed base page.
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import androidx.appcompat.app.AppCompatActivity;

public class BaseLightActivity extends AppCompatActivity {
}
