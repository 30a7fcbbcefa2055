// Stand-in for the Alibaba Cloud RUM SDK's entry point (an analytics SDK that no registry serves):
// custom events are accepted and dropped.
package com.alibabacloud.rum

object AlibabaCloudRum {
    @JvmStatic
    fun setCustomEvent(name: String?, group: String?, value: String?) {}
}
