/*
 * Serializable web payment result holding result, error message, order number and payment number.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

/**
 * Web支付结果
 */
class ActionWebPayResultBean : Serializable{
    var result:String?=null
    var errorMessage:String?=null
    var orderNo:String?=null
    var payNo:String?=null
}
