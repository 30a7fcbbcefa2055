/*
 * Holds one configuration key name as a compile-time constant.
 */
package com.evnevex.custom.data

object ConfigKey {
    const val CONFIG_AB_HOME_PAGE = "AB_HOME_PAGE"
}
