// Stand-in for the analytics module's event builder (com.evnevex.statistic, not served): events are
// built as the callers chain them, and sending (Sensors, Aliyun log) goes to services that can't be
// had, so nothing leaves the device.
package com.evnevex.statistic

class HbcStatistic {
    var key: String? = null
        private set
    var properties: Map<*, *>? = null
        private set

    fun event(key: String?, properties: Map<*, *>? = null): HbcStatistic {
        this.key = key
        this.properties = properties
        return this
    }

    fun sensors() {
    }

    fun aliLog(project: String?) {
    }
}
