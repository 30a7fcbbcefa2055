package cn.dalneza.kmp.data.local

/** 缩略图查询串（s_240）。 */
val CONST_OSS_GRID_RESIZE = "?x-oss-process=image/resize,s_240"

/** 缩略图查询串（s_380）。 */
val CONST_OSS_RESIZE = "?x-oss-process=image/resize,s_380"
