/*
 * Holds one metaKey and metaValue pair, and is Java-serializable.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

class OtherPostTagBean(
        var metaKey: String,
        var metaValue: String
) : Serializable
