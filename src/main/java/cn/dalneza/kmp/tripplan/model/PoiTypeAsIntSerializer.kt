/*
 * Writes a PoiType as its bare integer code instead of its entry name, and reads the integer back
 * through PoiType.fromCode.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PoiTypeAsIntSerializer : KSerializer<PoiType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PoiType", PrimitiveKind.INT)
    override fun serialize(encoder: Encoder, value: PoiType) {
        encoder.encodeInt(value.code)
    }
    /**
     * An unknown integer becomes OTHER, so reading 4 and then writing it back produces 10.
     */
    override fun deserialize(decoder: Decoder): PoiType {
        return PoiType.fromCode(decoder.decodeInt())
    }
}
