/*
 * Describes one home-screen operation slot: its titles, image or video, a corner marker image, a
 * position type and an ActionBean with any type argument.
 */
package com.evnevex.custom.core.data.bean

import com.garravex.mobile.action.ActionBean
import java.io.Serializable

class HomeAdShowBean : Serializable {

    var title: String? = null
    var imgUrl: String? = null
    var videoId: String? = null //视频id
    var subtitle: String? = null
    var action: ActionBean<*>? = null
    var cornerMarker: ImageBean? = null //标签
    var operationPositionType = 0 //运营位置类型
}
