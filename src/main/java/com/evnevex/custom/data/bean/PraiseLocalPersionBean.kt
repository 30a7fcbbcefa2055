package com.evnevex.custom.data.bean

import java.io.Serializable

/**
 * Serializable holder of four required strings; equality compares references, since it is not a
 * data class.
 */
class PraiseLocalPersionBean(
    var longTime: String,
    var headImg: String,
    var address: String,
    var name: String
) : Serializable
