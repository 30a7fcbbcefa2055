package com.garravex.im.page.urge

/**
 * Bundle key under which the urge view model reads the serialized ChatInfo.
 */
const val KEY_FROM_DATA = "params_data"
