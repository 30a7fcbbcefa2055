package com.evnevex.im.custom.attachment

import java.io.Serializable

/**
 * A card message the app sends into a chat (order, product or demand card): its card type and the
 * card's fields as the server builds them.
 */
class DLAppCommonAttachment : Serializable {
    var type: Int = 0
    var data: Map<String, Any?>? = null
}
