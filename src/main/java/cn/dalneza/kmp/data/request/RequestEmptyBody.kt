package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * 请求空 body 占位对象。
 *
 * kotlinx.serialization 会把该 class 序列化为 `{}`。
 */
@Serializable
class RequestEmptyBody
