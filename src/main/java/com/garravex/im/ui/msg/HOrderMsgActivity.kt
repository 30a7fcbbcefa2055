package com.garravex.im.ui.msg

/**
 * Both writer and reader of the screen type must use this exact key.
 */
const val PARAMS_KEY_SCREEN_TYPE = "screenType"
