// Stand-in for the analytics module's UMeng page agent (com.evnevex.statistic, not served): page
// statistics go to an analytics service that can't be had, so this records nothing.
package com.evnevex.statistic

import android.content.Context

object UMengAgent {
    @JvmStatic
    fun onResume(context: Context?) {
    }
}
