/*
 * Wraps an optional list of MiniConfigBean entries, so callers must handle a null app.
 */
package com.evnevex.custom.data.bean

data class MiniInfoBean(
    val app: ArrayList<MiniConfigBean>?
)
