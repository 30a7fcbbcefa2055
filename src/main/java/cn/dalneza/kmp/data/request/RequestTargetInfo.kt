/*
 * Turns a target request into string query parameters, with the three non-null fields always
 * present.
 */
package cn.dalneza.kmp.data.request

data class RequestTargetInfo(
    val accountId: String,
    val accountType: Int,
    val targetId: String,
    val targetType: Int?,
    val sendWelcomeMsg: Int?,
    val channelId: Int?,
    val node: Int?,
    val muteProvider: Boolean?
) {
    fun asQueryMap(): Map<String, String> {
        return buildMap {
            put("accountId", accountId)
            put("accountType", accountType.toString())
            put("targetId", targetId)
            // Each null optional omits its key rather than sending "null"; with only node = 3 set,
            // the map holds four entries.
            targetType?.let { put("targetType", it.toString()) }
            sendWelcomeMsg?.let { put("sendWelcomeMsg", it.toString()) }
            channelId?.let { put("channelId", it.toString()) }
            node?.let { put("node", it.toString()) }
            muteProvider?.let { put("muteProvider", it.toString()) }
        }
    }
}
