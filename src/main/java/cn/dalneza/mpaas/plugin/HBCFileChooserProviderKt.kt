@file:JvmName("HBCFileChooserProviderKt")

package cn.dalneza.mpaas.plugin

/*** mpaas H5内部  选择图片或视频调用事件key*/
const val EVENT_CHOOSE_IMAGE_VIDEO = "event_choose_image_video"
