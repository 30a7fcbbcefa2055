/*
 * Serializable route payload for a wanted service, with helpers that turn a HomeServiceType into
 * its enum name and back.
 */
package com.brimeria.kmp.capp.router

import com.brimeria.kmp.capp.pages.home.HomeServiceType
import kotlinx.serialization.Serializable

@Serializable
data class HRouterWantService(
    val priority: String = "destination",
    val serviceTypeName: String = "",
    val startDate: String = "",
    val endDate: String = "",
) {
    /**
     * Computed on each read; a name that matches no entry gives null.
     */
    val serviceType: HomeServiceType?
        get() = serviceTypeName.toHomeServiceTypeOrNull()
}

/**
 * Null becomes an empty string, which toHomeServiceTypeOrNull turns back into null.
 */
fun HomeServiceType?.toRouteName(): String = this?.name ?: ""

fun String.toHomeServiceTypeOrNull(): HomeServiceType? {
    return HomeServiceType.entries.firstOrNull { it.name == this }
}
