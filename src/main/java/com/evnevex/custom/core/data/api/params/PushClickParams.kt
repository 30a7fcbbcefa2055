package com.evnevex.custom.core.data.api.params

import java.io.Serializable

/**
 * The server requires pushId (a click without one is refused there); userId may be null.
 */
class PushClickParams(
    var pushId: String?,
    var userId: String?
) : Serializable
