/*
 * Serializable holder of a title, a note and an integer picUrl.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

class TransferSMBean(var title: String, var note: String, var picUrl: Int): Serializable
