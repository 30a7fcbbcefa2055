/*
 * Point type shown as a selectable tab, read from JSON under either the poi-prefixed keys or the
 * plain name and id keys.
 */
package com.evnevex.custom.core.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tab.TabSelectableItem

class PlayType : Serializable, TabSelectableItem {
    @SerializedName(value = "poiTypeName", alternate = ["name"])
    var poiTypeName: String? = null

    /**
     * A null poiTypeName makes this assertion throw when the tab title is read.
     */
    override val tabTitle: String
        get() = poiTypeName!!

    @SerializedName(value = "poiType", alternate = ["id"])
    var poiType: Int = 0

    override val tabSelectedIcon: Int
        get() = 0
    override val tabUnselectedIcon: Int
        get() = 0
}
