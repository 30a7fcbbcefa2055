/*
 * Parsed form of a fence points string. It holds nested coordinate arrays and a type, and
 * mapPoints turns them into map points.
 */
package com.evnevex.custom.core.data.bean

import com.garravex.mobile.map.data.CCLantLng
import java.io.Serializable

class FenceJsonBean : Serializable {
    private var coordinates: List<List<Array<Double>>>? = null
    var type: String? = null

    /**
     * Reads only the first ring, it[0], and skips any pair whose size is not 2. It passes the
     * second element (latitude) first. For example, [116.4, 39.9] becomes CCLantLng(39.9, 116.4).
     */
    val mapPoints: List<CCLantLng> get() {
        val points: MutableList<CCLantLng> = ArrayList()
        coordinates?.let {
            if (it.isNotEmpty()) {
                // each coordinate is [longitude, latitude]
                for (coordinate in it[0]) {
                    if (coordinate.size == 2) {
                        points.add(CCLantLng(coordinate[1], coordinate[0]))
                    }
                }
            }
        }
        return points
    }
}
