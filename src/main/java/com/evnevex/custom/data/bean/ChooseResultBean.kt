/*
 * Carries one media-choice result: a success flag, the chosen data, and optional source and local
 * values.
 */
package com.evnevex.custom.data.bean

data class ChooseResultBean(
    val code: Boolean,
    val data: Any?,
    val source: Any? = null,
    val local: String? = null
)
