package com.evnevex.custom.base.utils

/**
 * The picker's mime types come from devkit's FileMediaType.
 */
typealias FileMediaType = com.cyverix.devkit.utils.FileMediaType
