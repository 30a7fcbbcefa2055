package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * poi对象的address对象
 */

@Serializable
data class PoiAddressObj(
    val addressString: String? = null
)
