// Stand-in for mPaaS's scan component (scanning needs the camera, a device; mPaaS is not served):
// no camera scans here, so the scan ends at once with no result.
package com.alipay.android.phone.scancode.export.adapter;

import android.content.Context;

import com.alipay.android.phone.scancode.export.ScanRequest;

public class MPScan {
    public static void startMPaasScanFullScreenActivity(Context context, ScanRequest request, MPScanCallback callback) {
        callback.onScanResult(false, null);
    }
}
