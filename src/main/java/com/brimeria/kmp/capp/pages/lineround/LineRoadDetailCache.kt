/*
 * Keeps at most one route detail bean in memory. It can be read from anywhere but is written only
 * through setDetailData and emptied by clear.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.ClassicTripBean

/**
 * 线路详情临时缓存（内存单例）。
 */
object LineRoadDetailCache {

    var detailData: ClassicTripBean? = null
        private set

    /** [expectedTravelNo] 非空时，仅当行程号一致才写入。 */
    fun setDetailData(data: ClassicTripBean, expectedTravelNo: String? = null) {
        // A blank expected number counts as absent, so the write happens unconditionally.
        if (expectedTravelNo != null && expectedTravelNo.isNotBlank()) {
            // On a mismatch the previously cached bean is left in place.
            if (data.travelNo != expectedTravelNo) return
        }
        detailData = data
    }

    fun clear() {
        detailData = null
    }
}
