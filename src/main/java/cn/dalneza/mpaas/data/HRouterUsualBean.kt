/*
 * Immutable pair of a routing target and its string query parameters.
 */
package cn.dalneza.mpaas.data

data class HRouterUsualBean(
    val target: String,
    val query: Map<String, String>
)
