// Stand-in for mPaaS's scan component (a camera device; not served): the scan's result.
package com.alipay.android.phone.scancode.export.adapter;

import android.content.Intent;

public interface MPScanCallback {
    void onScanResult(boolean isProcessed, Intent result);
}
