/*
 * Upload result: url and duration on success, otherwise only message.
 */
package cn.dalneza.mpaas.data.repository

data class SpeechFileInfoBean(
    val url: String? = "",
    val duration: Long? = 0,
    val message: String? = "",
)
