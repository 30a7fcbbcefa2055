/*
 * Rewrites a URL's host from the Hangzhou OSS region suffix to the accelerate suffix and keeps
 * every other character.
 */
package cn.dalneza.kmp.base.net

private const val ALI_OSS_REGION_HOST_SUFFIX = ".oss-cn-hangzhou.aliyuncs.com"
private const val ALI_OSS_ACCELERATE_HOST_SUFFIX = ".oss-accelerate.aliyuncs.com"

/**
 * 阿里云 OSS 图片地址改走全球加速域名（bucket.oss-cn-hangzhou → bucket.oss-accelerate），
 * 其余地址原样返回；只换主机名，路径、查询串与片段不动。null 为空串。
 */
fun proxyAliOss(url: String?): String {
    val raw = url ?: return ""
    val schemeEnd = raw.indexOf("://")
    if (schemeEnd < 0) return raw
    val hostStart = schemeEnd + 3
    // The host ends at the first '/', '?', '#' or ':' after the scheme, so a port stays in the
    // tail. The suffix match ignores case, but the bucket keeps its original case.
    val hostEnd = raw.indexOfAny(charArrayOf('/', '?', '#', ':'), hostStart).let { if (it < 0) raw.length else it }
    val host = raw.substring(hostStart, hostEnd)
    if (!host.lowercase().endsWith(ALI_OSS_REGION_HOST_SUFFIX)) return raw
    val bucket = host.dropLast(ALI_OSS_REGION_HOST_SUFFIX.length)
    return raw.substring(0, hostStart) + bucket + ALI_OSS_ACCELERATE_HOST_SUFFIX + raw.substring(hostEnd)
}
