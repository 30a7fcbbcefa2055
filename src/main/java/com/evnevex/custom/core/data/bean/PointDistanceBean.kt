package com.evnevex.custom.core.data.bean

import java.io.Serializable

/*地点间出行规划*/
class PointDistanceBean : Serializable {

    /**
     * 总距离
     */
    var distance: String? = null

    /**
     * 总时长
     */
    var duration: String? = null

    /**
     * 建议时间
     */
    var suggestTime: String? = null
}
