/*
 * Result of one pick: success flag, payload, source and local path.
 */
package cn.dalneza.mpaas.data

data class ChooseResultBean(val code: Boolean, val data: Any?, val source: Any? = null, val local: String? = null)
