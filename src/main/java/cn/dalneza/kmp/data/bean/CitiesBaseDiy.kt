package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** baseDiy 城市数据：一个大洲及其国家（含城市）。 */
@Serializable
data class CitiesBaseDiy(
    val continentId: Int? = null,
    val continentName: String? = null,
    val countriesVos: List<CountriesVosBean?>? = null,
)
