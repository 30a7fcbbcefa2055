/*
 * Shared contract that gives car rows and their headers a group index.
 */
package com.evnevex.custom.business.detail.widget

interface OrderCarItemBehavior {

    val groupIndex: Int
}
