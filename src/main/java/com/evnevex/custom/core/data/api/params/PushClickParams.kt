package com.evnevex.custom.core.data.api.params

import java.io.Serializable

/**
 * pushId is required and userId may be null.
 */
class PushClickParams(
    var pushId: String,
    var userId: String?
) : Serializable
