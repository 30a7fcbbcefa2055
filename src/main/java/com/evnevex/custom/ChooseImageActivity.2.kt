package com.evnevex.custom

/**
 * Intent extra keys; sender and reader must use these exact strings.
 */
const val CHOOSE_KEY_TYPE = "choose_key_type"
const val CHOOSE_KEY_NUM = "choose_key_num"
const val CHOOSE_MEDIA_TYPE = "choose_media_type"
