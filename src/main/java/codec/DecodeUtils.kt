package codec

import android.util.Base64

/**
 * Decodes the action carried by dlc:// and hbcc:// links and pushes: Base64 (plain or URL-safe)
 * of the action's JSON.
 */
object DecodeUtils {
    @JvmStatic
    fun decode(encoded: String?): String? {
        if (encoded == null) return null
        val flags = if (encoded.contains('-') || encoded.contains('_')) Base64.URL_SAFE else Base64.DEFAULT
        return String(Base64.decode(encoded, flags), Charsets.UTF_8)
    }
}
