/*
 * Extra key that start writes the page URL under and onCreate reads.
 */
@file:JvmName("WebActivityKt")

package com.evnevex.custom

const val KEY_WEB_URL = "key_web_url"
