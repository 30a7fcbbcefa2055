/*
 * Serializable holder for a price string and its accompanying note.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

class TransferDiscountBean(var priceStr: String, var priceNote: String): Serializable
