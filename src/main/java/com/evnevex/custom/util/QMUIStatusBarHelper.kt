package com.evnevex.custom.util

/**
 * The status bar helpers are devkit's.
 */
typealias QMUIStatusBarHelper = com.cyverix.devkit.utils.QMUIStatusBarHelper
