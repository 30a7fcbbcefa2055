/*
 * Bundles a title, node text and WaterFallBean list into one serializable card; all three are
 * required and non-null.
 */
package com.evnevex.custom.data.bean

import com.evnevex.custom.data.api.response.WaterFallBean

import java.io.Serializable

data class HomeCardBean(
    var title: String,
    var nodeContent: String,
    var waterfalllist: List<WaterFallBean>
) : Serializable
