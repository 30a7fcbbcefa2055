// Minimal stand-in for mPaaS Nebula's H5 page activity (mPaaS, a host framework, is not served):
// only the type, so that the Application can tell H5 pages apart. The mPaaS stand-ins may extend it.
package com.alipay.mobile.nebulacore.ui

import androidx.fragment.app.FragmentActivity

open class H5Activity : FragmentActivity()
