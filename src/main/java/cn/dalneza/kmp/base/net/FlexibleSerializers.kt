/*
 * Provides serializers that read a field from whatever JSON shape arrives and write it back only
 * in its declared type. Each deserializer first asks for the raw JsonElement. When the decoder is
 * not a JSON decoder, it falls back to the plain typed decode, so the lenient paths apply to JSON
 * input only. As a result, a value read from a number is written back as a string if the field is
 * a string.
 */
package cn.dalneza.kmp.base.net

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

/*
 * 后端同一字段时而给字符串、时而给数字/布尔：以下序列化器按目标类型宽松读取，写出时按目标类型原样写。
 */

private fun Decoder.readElement(): JsonElement? =
    (this as? JsonDecoder)?.decodeJsonElement()

/**
 * Gives the text of a string, number or boolean; JsonNull, objects and arrays give null.
 */
private fun JsonElement.primitiveText(): String? =
    (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

/** 字符串字段：数字、布尔取其文本；null 为 null；对象/数组取其 JSON 文本。 */
object FlexibleStringSerializer : KSerializer<String?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("cn.dalneza.kmp.FlexibleString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String? {
        // String content comes back unquoted and numbers or booleans as their literal text, e.g.
        // 12 becomes "12". Objects and arrays come back as compact JSON text.
        val element = decoder.readElement() ?: return decoder.decodeString()
        return when (element) {
            is JsonNull -> null
            is JsonPrimitive -> element.content
            else -> element.toString()
        }
    }

    override fun serialize(encoder: Encoder, value: String?) {
        if (value == null) encoder.encodeNull() else encoder.encodeString(value)
    }
}

/** 整数字段：数字或数字字符串（含小数，取整）；空白、null 或无法解析为 null。 */
object FlexibleIntSerializer : KSerializer<Int?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("cn.dalneza.kmp.FlexibleInt", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): Int? {
        val element = decoder.readElement() ?: return decoder.decodeInt()
        // Blank, null, object or array input gives null before any parse.
        val text = element.primitiveText()?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Whole numbers parse directly. A decimal is truncated toward zero, e.g. "3.9" gives 3 and
        // "-1.5" gives -1. A whole number beyond Int range goes through the double path, where
        // toInt clamps it. Any other text gives null.
        return text.toIntOrNull() ?: text.toDoubleOrNull()?.toInt()
    }

    override fun serialize(encoder: Encoder, value: Int?) {
        if (value == null) encoder.encodeNull() else encoder.encodeInt(value)
    }
}

/** 布尔字段：true/false、"true"/"false"、1/0。 */
object FlexibleBooleanSerializer : KSerializer<Boolean?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("cn.dalneza.kmp.FlexibleBoolean", PrimitiveKind.BOOLEAN)

    override fun deserialize(decoder: Decoder): Boolean? {
        val element = decoder.readElement() ?: return decoder.decodeBoolean()
        // Objects and arrays give null.
        val primitive = element as? JsonPrimitive ?: return null
        if (primitive is JsonNull) return null
        // booleanOrNull accepts true and false, whether quoted or not.
        primitive.booleanOrNull?.let { return it }
        // Any other number maps to non-zero meaning true, so 1 and "2.5" give true and 0 or "0"
        // give false. Non-numeric text gives null.
        return primitive.doubleOrNull?.let { it != 0.0 }
    }

    override fun serialize(encoder: Encoder, value: Boolean?) {
        if (value == null) encoder.encodeNull() else encoder.encodeBoolean(value)
    }
}

/** 字符串列表字段：数组（元素取文本）或逗号分隔的字符串。 */
object FlexibleStringListSerializer : KSerializer<List<String>?> {
    private val listSerializer = ListSerializer(String.serializer())
    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<String>? {
        val element = decoder.readElement() ?: return listSerializer.deserialize(decoder)
        return when (element) {
            is JsonNull -> null
            is JsonArray -> element.mapNotNull { it.primitiveText() ?: (it as? JsonObject)?.toString() }
            is JsonPrimitive -> element.content.split(',').map { it.trim() }.filter { it.isNotEmpty() }
            else -> null
        }
    }

    override fun serialize(encoder: Encoder, value: List<String>?) {
        if (value == null) encoder.encodeNull() else listSerializer.serialize(encoder, value)
    }
}

/**
 * 对象字段：是 JSON 对象时按 [serializer] 解码，其他形态（空串、数组、null）或解码失败为 null。
 */
fun <T : Any> lenientNullableObjectSerializer(serializer: KSerializer<T>): KSerializer<T?> =
    object : KSerializer<T?> {
        override val descriptor: SerialDescriptor = serializer.descriptor

        override fun deserialize(decoder: Decoder): T? {
            val jsonDecoder = decoder as? JsonDecoder ?: return serializer.deserialize(decoder)
            // The element is consumed even when it is not an object, so the surrounding decode
            // continues past it.
            val element = jsonDecoder.decodeJsonElement() as? JsonObject ?: return null
            // Decoding uses the decoder's own Json configuration, and any exception it throws
            // turns into null.
            return runCatching { jsonDecoder.json.decodeFromJsonElement(serializer, element) }.getOrNull()
        }

        override fun serialize(encoder: Encoder, value: T?) {
            if (value == null) encoder.encodeNull() else serializer.serialize(encoder, value)
        }
    }
