package com.evnevex.custom.data.bean

import java.io.Serializable

/**
 * The module a mini-app opens on, handed to it under "param" (WebActivity's IM entry: "openChat").
 */
data class Module(
    var module: String
) : Serializable
