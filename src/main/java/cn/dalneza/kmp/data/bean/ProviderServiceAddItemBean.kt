/*
 * Groups add-on service items under one classification, with its tags and a sort weight; every
 * field defaults to null when absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class ProviderServiceAddItemBean(
	val classification: String? = null,
	val classificationTag: List<String>? =null,
	val sorting: Double? =null,
	val serviceAddItemVOList:List<ProviderMoreServiceItemBean>? = null
)
