/*
 * Models a serializable studio quote response whose fields all default to null, also reading
 * quotesStatus from the "quotes_status" JSON key, and picks one image to display.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * 服务报价响应 / Studio service quotes response
 */
@Serializable
data class StudioServiceQuotesRsp(
    val providerAvatar: String? = null,
    val providerCommunityAvatar: String? = null,
    val personalCover: String? = null,
    val quotePrice: Int? = null,
    @JsonNames("quotes_status")
    val quotesStatus: Int? = null
) {
    fun resolveAvatar(): String? {
        // The first non-blank value wins in this order, so a blank "" provider avatar falls
        // through to the next one, and the result is null when all three are blank or null.
        return providerAvatar?.takeIf { it.isNotBlank() }
            ?: providerCommunityAvatar?.takeIf { it.isNotBlank() }
            ?: personalCover?.takeIf { it.isNotBlank() }
    }
}
