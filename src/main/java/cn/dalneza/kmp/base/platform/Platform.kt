/*
 * Exposes a platform's name and type as read-only strings.
 */
package cn.dalneza.kmp.base.platform

interface Platform {
    val name: String
    val type: String
}
