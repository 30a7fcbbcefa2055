/*
 * Single callback that receives a notification bean, which may be null.
 */
package tk.syderia.zwebsocket.data.quickinput

import tk.syderia.zwebsocket.bean.res.ResNotificationBean

/**
 * [描述] 收到通知事件
 */
interface IQuickNotification {
  fun notification(bean: ResNotificationBean?)
}
