package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.data.request.RequestBics

/** Capp 运营位 banner 的 keyword 分组。 */
const val HOME_CATEGORY_BANNER_KEYWORD_GROUP: String = "capp运营位banner"

/** Capp 底部营销的 keyword 分组。 */
const val HOME_BOTTOM_MARKETING_KEYWORD_GROUP: String = "capp底部营销"

/**
 * Only the keyword group varies. The values 10, 1 and 1 are the same on every call.
 */
fun createHbcConfigBannerRequest(keywordGroup: String): RequestBics {
    return RequestBics(keywordGroup, 10, 1, 1)
}
