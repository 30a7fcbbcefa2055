package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * 首页 消息提醒
 */
data class HomeMessBean(var sendStatus: Int = 1,
                        var templateContext: String? = null,
                        var orderNo: String? = null,
                        var templateNo: String? = null) : Serializable
