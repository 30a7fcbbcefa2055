/*
 * Callback contract with hooks for creation, receiving a possibly null marker bean, and finishing.
 */
package tk.syderia.zwebsocket.data.quickinput

import tk.syderia.zwebsocket.bean.res.ResAddMarkerBean

/**
 * [描述] 收到快速记录事件
 */
interface IQuickAddMarker {
  fun onCreate()
  fun addMarker(bean: ResAddMarkerBean?)
  fun finish()
}
