// Stand-in for mPaaS's scan component (scanning needs the camera, a device; mPaaS is not served): the
// scan's options.
package com.alipay.android.phone.scancode.export;

public class ScanRequest {
}
