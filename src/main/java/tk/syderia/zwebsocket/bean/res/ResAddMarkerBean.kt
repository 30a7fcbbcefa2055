/*
 * Holds an event id and the marker attributes for an add-marker payload.
 */
package tk.syderia.zwebsocket.bean.res

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase
import tk.syderia.zwebsocket.data.entity.MarkerAttributes

/**
 * 添加标点
 *
 */
class ResAddMarkerBean : MsgExtraBeanBase() {
    var eventId: String? = null
    var attributes: MarkerAttributes? = null
}
