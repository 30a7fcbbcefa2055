package com.garravex.im.ui.callphone

/**
 * Bundle key whose string value the view model reads as the group ID.
 */
const val KEY_FROM_DATA = "params_data"
