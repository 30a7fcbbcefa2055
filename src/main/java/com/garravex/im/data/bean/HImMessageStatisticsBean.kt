/*
 * Holds feedback, order and trip counts and formats each one as a short badge label.
 */
package com.garravex.im.data.bean

data class HImMessageStatisticsBean(
    val feedbackNum: Int = 0,
    val orderNum: Int = 0,
    val tripNum: Int = 0
) {
    /**
     * Zero or negative gives null, so no badge is shown; counts above 99 cap at 99+.
     */
    fun showOrderNum(): String? {
        if (orderNum <= 0) return null
        return if (orderNum > 99) "99+" else "$orderNum"
    }

    fun showTripNum(): String? {
        if (tripNum <= 0) return null
        return if (tripNum > 99) "99+" else "$tripNum"
    }

    fun showFeedbackNum(): String? {
        if (feedbackNum <= 0) return null
        return if (feedbackNum > 99) "99+" else "$feedbackNum"
    }
}
