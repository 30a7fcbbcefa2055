/*
 * TripPlatformBridge that keeps storage in a single in-memory map and leaves every event and UI
 * call at its interface default.
 */
package cn.dalneza.kmp.tripplan.platform

object NoopTripPlatformBridge : TripPlatformBridge {
    /**
     * One map shared by all callers, and lost when the process ends.
     */
    private val memory = mutableMapOf<String, String>()
    override fun getString(key: String): String? = memory[key]
    override fun setString(key: String, value: String) { memory[key] = value }
    override fun remove(key: String) { memory.remove(key) }
}
