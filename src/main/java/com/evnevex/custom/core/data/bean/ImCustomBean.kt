/*
 * Holds a user's demand forms and a demand URL, and reports whether each is present.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import java.io.Serializable

/**
 * 用户需求单和行程单
 */
class ImCustomBean :Serializable{
    var demands: List<DemandCustomBean>? = null
    var demandUrl: String? = null


    /**
     * A URL made only of spaces still counts as present, because TextUtils.isEmpty checks only for
     * null or zero length.
     */
    val isHaveTripPlan: Boolean
        get() = !TextUtils.isEmpty(demandUrl)

    val isHaveRequisitionForm: Boolean
        get() = (demands != null && demands.orEmpty().isNotEmpty())
}
