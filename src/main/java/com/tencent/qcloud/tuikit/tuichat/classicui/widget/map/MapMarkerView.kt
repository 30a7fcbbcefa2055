package com.tencent.qcloud.tuikit.tuichat.classicui.widget.map

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.qcloud.tuikit.tuichat.R

/** A sharer's marker on the map: their round head picture (map_marker_view_head). */
class MapMarkerView(context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.map_marker_view, this, true)
    }
}
