/*
 * Derives a city's display title from its tag or classification, and shows either hot-city group
 * name as 推荐.
 */
@file:JvmName("ClassicalCitiesGroupBeanKt")

package cn.dalneza.kmp.data.bean

/** 热门城市分组名展示为「推荐」 */
private val HOT_CITY_DISPLAY_ALIASES = setOf("海外热门城市", "国内热门城市")

internal fun mapCityClassificationDisplayTitle(title: String): String =
    if (title in HOT_CITY_DISPLAY_ALIASES) "推荐" else title

/**
 * **优先**取第一个非空白的分类标签（`classificationTag`），
 * 再回退 `classification`；仅对热门别名映射为「推荐」。
 */
fun ClassicalCitiesBean.classificationDisplayTitle(): String {
    // Only the first tag is checked: if it is blank, classification is used even when later tags
    // are not, and a null classification gives an empty string.
    val raw = classificationTag?.firstOrNull()?.takeIf { it.isNotBlank() }
        ?: classification.orEmpty()
    return mapCityClassificationDisplayTitle(raw)
}
