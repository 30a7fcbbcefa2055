/*
 * Describes one bottom tab with its title, integer icon, ids, selection flag and tip text.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

/**
 * selected starts false and redPointTips starts null unless they are given.
 */
class BottomTabBean(var title: String,
                    var icon: Int,
                    var appId: String,
                    var selected: Boolean = false,
                    var tabId: Int,
                    var redPointTips: String? = null
                    ):Serializable {


}
