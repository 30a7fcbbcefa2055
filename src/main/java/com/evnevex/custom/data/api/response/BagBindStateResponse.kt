package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * 绑定状态
 */
data class BagBindStateResponse(
        val additionalProp1: Boolean,
        val additionalProp2: Boolean,
        val additionalProp3: Boolean
) : Serializable
