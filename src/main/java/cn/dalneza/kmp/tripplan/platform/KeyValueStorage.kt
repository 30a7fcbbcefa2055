/*
 * String key-value storage contract: read by key, write by key, remove by key.
 */
package cn.dalneza.kmp.tripplan.platform

interface KeyValueStorage {
    fun getString(key: String): String?
    fun setString(key: String, value: String)
    fun remove(key: String)
}
