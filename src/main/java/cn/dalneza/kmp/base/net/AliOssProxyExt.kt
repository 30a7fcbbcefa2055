package cn.dalneza.kmp.base.net

/** [proxyAliOss] 的扩展写法。 */
fun String.proxyAliOss(): String = proxyAliOss(this)
