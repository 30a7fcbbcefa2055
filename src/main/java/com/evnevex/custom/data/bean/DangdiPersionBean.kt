/*
 * Holds four nullable text fields for one entry, serializable through Java serialization.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

data class DangdiPersionBean(
    var id: String?,
    var name: String?,
    var picurl: String?,
    var notestr: String?
) : Serializable
