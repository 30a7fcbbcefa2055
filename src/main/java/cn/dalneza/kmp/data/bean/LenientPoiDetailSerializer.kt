/*
 * Serializer for a nullable PoiDetail. It passes every call on to the serializer that
 * lenientNullableObjectSerializer builds around PoiDetail's generated serializer. It can be used
 * only within this module.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.lenientNullableObjectSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer

@OptIn(ExperimentalSerializationApi::class)
internal object LenientPoiDetailSerializer : KSerializer<PoiDetail?> by lenientNullableObjectSerializer(
    PoiDetail.serializer(),
)
