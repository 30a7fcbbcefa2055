package com.evnevex.custom.composite.action.bean

import java.io.Serializable

/**
 * 启动activity bean
 * 选择天数
 */
class ActivonSelectDayNumBean : Serializable{

    /**标题**/
    var title:String? = null

    /**当前天数**/
    var currentDay:String? = null

    /**回调**/
    var callback:String? = null
}
