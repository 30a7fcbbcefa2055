package com.garravex.im.page.redenvelope

/**
 * Bundle key under which the view model reads the serialized red envelope bean.
 */
const val KEY_FROM_DATA = "params_data"
