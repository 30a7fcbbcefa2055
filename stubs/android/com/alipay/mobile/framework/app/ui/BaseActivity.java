// Stand-in for mPaaS's framework BaseActivity (com.alipay.mobile.framework, not served by any
// registry): a plain Activity, which is all the WeChat and Alipay callback activities use of it.
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
