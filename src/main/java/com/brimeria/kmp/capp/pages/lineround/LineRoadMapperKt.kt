/*
 * Extension wrappers that forward to LineRoadMapper, so callers can slim a bean or build a list
 * item with receiver syntax.
 */
@file:JvmName("LineRoadMapperKt")

package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.ClassicTripBean

private const val LIST_MAX_IMAGES = 5

internal fun ClassicTripBean.slimForRouteList(): ClassicTripBean {
    return LineRoadMapper.slimForRouteList(this)
}

internal fun ClassicTripBean.toLineRoadListItem(): LineRoadListItem {
    return LineRoadMapper.toListItem(this)
}
