/*
 * Handles "custom_order_detail" by fetching a CustomDetailBean for a quote and routing by its
 * state. After a login check, quoteType picks which endpoint to call. Every branch ends in
 * setCustomDetailBean, which opens the order detail page when an order number exists and the quote
 * page otherwise.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionCustomBean
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.bean.CustomDetailBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

/**
 * 定制游订单
 */
@BindEvent(value = "custom_order_detail")
class ActionCustomConfirmNew : ActionBase<ActionCustomBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionCustomBean: ActionCustomBean) {
        if (!LoginUtils.isLoginWithActionBean(actionBean)) return
        // This is null when the context is not a LoadingBehavior, so Transformer.setDefault gets
        // no loading behavior.
        val loadingBehavior = if (context is LoadingBehavior) {
            context
        } else {
            null
        }
        // Type 1 uses pickupQuoteDetail, type 2 uses sendQuoteDetail, and types 3 and 4 use
        // customQuoteDetail. Any other value makes no request and opens nothing.
        when (actionCustomBean.quoteType) {
            1 -> {
                NetManager.of(IOrderService::class.java)
                        .pickupQuoteDetail(actionCustomBean.quoteNo)
                        .compose(Transformer.setDefault(loadingBehavior))
                        .subscribe { it: CustomDetailBean? -> setCustomDetailBean(it) }
            }
            2 -> {
                NetManager.of(IOrderService::class.java)
                        .sendQuoteDetail(actionCustomBean.quoteNo)
                        .compose(Transformer.setDefault(loadingBehavior))
                        .subscribe { it: CustomDetailBean? -> setCustomDetailBean(it) }
            }
            3, 4 -> {
                NetManager.of(IOrderService::class.java)
                        .customQuoteDetail(actionCustomBean.quoteNo)
                        .compose(Transformer.setDefault(loadingBehavior))
                        .subscribe { it: CustomDetailBean? -> setCustomDetailBean(it) }
            }
        }
    }

    private fun setCustomDetailBean(customDetailBean: CustomDetailBean?) {
        // A null response opens nothing.
        if(customDetailBean == null) return
        // For example, an orderNo of "" or null goes to "/order/quote" with the whole bean
        // serialized under "customDetailBean". A non-empty orderNo goes to "/order/detail"
        // instead.
        if( !TextUtils.isEmpty(customDetailBean.orderNo)) {
            ARouter.getInstance().build("/order/detail")
                    .withString("orderNo",customDetailBean.orderNo)
                    .navigation()
        } else {
            ARouter.getInstance().build("/order/quote")
                    .withSerializable("customDetailBean", customDetailBean)
                    .navigation()
        }
    }
}
