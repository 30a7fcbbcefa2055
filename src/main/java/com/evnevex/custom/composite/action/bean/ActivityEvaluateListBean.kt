/*
 * Serializable bean carrying provider ID, goods number and comment-list type, all nullable
 * strings.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

/**
 * 评价列表
 */
class ActivityEvaluateListBean :Serializable{
    var providerId:String?=null

    /**
     * 商品编号
     */
    var goodsNo:String?=null

    /**
     * 评论列表类型
     */
    var type :String?=null
}
