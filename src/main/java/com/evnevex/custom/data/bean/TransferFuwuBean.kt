/*
 * Serializable holder pairing an fwTitle string with an fwRes string.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

class TransferFuwuBean(var fwTitle: String, var fwRes: String): Serializable
