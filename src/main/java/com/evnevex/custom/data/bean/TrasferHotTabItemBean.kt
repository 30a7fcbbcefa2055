/*
 * Serializable tab item with an id, a title and a subtab.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

class TrasferHotTabItemBean(var id: String, var title: String, var subtab: String): Serializable
