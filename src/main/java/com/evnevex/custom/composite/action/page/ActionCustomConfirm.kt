/*
 * Handles "order_confirm_custom" for a custom-tour quote. After a login check, it queries
 * IOrderService.queryOrderGuideTravel with the quote number. If the response has a non-empty order
 * number, it opens the order detail page. Otherwise it opens the old confirm page with an
 * OrderConfirmBean built from the quote number. A null bean only logs the action data.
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
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.OrderGuideTravelBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.cyverix.devkit.utils.HLog

/**
 * 定制游确认单
 */
@BindEvent(value = "order_confirm_custom")
class ActionCustomConfirm : ActionBase<ActionCustomBean>(){

    override fun execute(context: Context, actionBean: ActionBean<*>, customBean: ActionCustomBean?) {
        if (!LoginUtils.isLoginWithActionBean(actionBean)) return
        if (customBean != null) {
            // No LoadingBehavior is passed to Transformer.setDefault here, and only a success
            // handler is subscribed.
            NetManager.of(IOrderService::class.java)
                    .queryOrderGuideTravel(customBean.quoteNo)
                    .compose(Transformer.setDefault<OrderGuideTravelBean>())
                    .subscribe {it: OrderGuideTravelBean ->
                        if( !TextUtils.isEmpty(it.orderNo)) {
                            ARouter.getInstance().build("/order/detail")
                                    .withString("orderNo",it.orderNo)
                                    .navigation()
                        } else {
                            val quoteNo = customBean.quoteNo
                            // A null quote number means the response is ignored and no page opens.
                            if (quoteNo != null) {
                                gotoConfirm(quoteNo)
                            }
                        }
                    }
        } else {
            HLog.d("定制游报价单号错误${actionBean.data}")
        }
    }

    private fun gotoConfirm(quoteNo: String) {
        // Builds the OrderConfirmBean with the constant 6, sets quoteNo on it, and sends it
        // serialized under the key "orderConfirmBean".
        val orderConfirmBean = OrderConfirmBean(6).apply {
            this.quoteNo = quoteNo
        }
        ARouter.getInstance().build("/order/old/confirm")
                .withSerializable("orderConfirmBean", orderConfirmBean)
                .navigation()
    }
}
