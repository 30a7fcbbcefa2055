/*
 * Runs a two-step server payment and hands the result to one of three payment channels.
 * onActivityCreated builds the WeChat, Alipay and overseas channel objects and registers them with
 * PayHelper. Each channel reports back through OnPayListener with its own ChoosePayTypeDialog type
 * constant. gotoPay first requests a pay token; gotoPayStart then sends the request with that
 * token, stores the returned PayBean and starts the channel matching payMethod, and any failure
 * ends in doError. The fragment must therefore be past onActivityCreated before gotoPay is called,
 * and the stored payBean is shared by every channel callback and the overseas web page.
 */
package com.evnevex.custom.business.order.pay

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.evnevex.custom.R
import com.evnevex.custom.composite.event.WebViewBack
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.data.api.IPayService
import com.evnevex.custom.core.data.bean.PayBean
import com.evnevex.custom.core.data.bean.PayRequestBean
import com.evnevex.custom.core.data.bean.PayTokenBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.WchatEntity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payabroad.AbroadCredit
import payali.AliPay
import paycore.PayHelper
import paycore.PayItem
import paywx.WxPay
import org.greenrobot.eventbus.EventBus

/**
 * 支付
 */
class PayFragment : Fragment() {

    /**
     * The channel objects are created in onActivityCreated and read with !! in gotoPayStart and
     * onLoginEvent.
     */
    private var payWx: WxPay? = null
    private var payAli: AliPay? = null
    private var payAbroadCredit: AbroadCredit? = null
    private var onRequestPayBeanListener:OnRequestPayBeanListener? = null
    private var onPayListener: OnPayListener? = null
    /**
     * The latest PayBean from the pay request. It is set in gotoPayStart only when payment is
     * needed, and doError and the channel callbacks pass it along.
     */
    private var payBean: PayBean? = null

    fun setOnRequestPayBeanListener(listener: OnRequestPayBeanListener?) {
        this.onRequestPayBeanListener = listener
    }

    /**
     * Receives the PayBean of a request that needs payment, before the channel starts.
     */
    interface OnRequestPayBeanListener{
        fun onResult(payBean: PayBean?)
    }

    fun setOnPayListener(onPayListener: OnPayListener?) {
        this.onPayListener = onPayListener
    }

    /**
     * payExt carries the channel's message or the error text. payType is TYPE_PAY_UNSELECTED when
     * the order needed no payment.
     */
    interface OnPayListener {
        fun onResult(payType: Int, result: Boolean, payExt: String?, payBean: PayBean?)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        payWx = getPayWx()
        payAli = getPayAli()
        payAbroadCredit = getPayAbroad()
        // Registers all three channels; the build callback is left empty.
        PayHelper.getIns().setup(payAli, payWx, payAbroadCredit).setOnBuildListener(object : PayHelper.OnBuildListener {
            override fun onStartBuild(payItems: List<PayItem>) {
                // nothing
            }
        })
    }

    private fun getPayWx(): WxPay {
        WchatEntity.INSTANCE.register()
        val payWx = WxPay(activity, "YOUR_WECHAT_APP_ID")
        payWx.setOnResultListener(object : WxPay.OnPayResultListener {
            override fun onResult(success: Boolean, msg: String?) {
                onPayListener?.onResult(ChoosePayTypeDialog.TYPE_PAY_WECHAT, success, msg, payBean)
            }
        })
        return payWx
    }

    private fun getPayAli(): AliPay {
        val payAli = AliPay(activity)
        payAli.setOnPayListener(object : AliPay.OnPayResultListener {
            override fun onResult(success: Boolean, msg: String?) {
                onPayListener?.onResult(ChoosePayTypeDialog.TYPE_PAY_ALIPAY, success, msg, payBean)
            }
        })
        return payAli
    }

    private fun getPayAbroad(): AbroadCredit {
        val payAbroadCredit = AbroadCredit(activity)
        payAbroadCredit.setOnPayListener(object : AbroadCredit.OnPayListener {
            // The overseas channel pays in a web page: it opens the route /base/webview with the
            // stored payUrl and isCallback set to 1. payBean must already be set by gotoPayStart,
            // or the !! throws.
            override fun onPay() {
                ARouter.getInstance().build("/base/webview")
                        .withString("url", payBean!!.payUrl)
                        .withInt("isCallback",1)
                        .navigation()
            }

            override fun onResult(isSuccess: Boolean, msg: String) {
                onPayListener?.onResult(ChoosePayTypeDialog.TYPE_PAY_ABROAD, isSuccess, msg, payBean)
            }
        })
        return payAbroadCredit
    }

    /**
     * Writes the operator id and name from UserLocal onto the caller's request object, then asks
     * for a pay token. A successful emission continues in gotoPayStart; an error goes to doError.
     */
    fun gotoPay(payRequestBean: PayRequestBean) {
        // gp channel builds only
        if ("formal" == "gp" || "formal" == "gpexamination") {
            payRequestBean.payClient = 6
        }
        payRequestBean.opId = UserLocal.getUserId()
        payRequestBean.opName = UserLocal.getNickname()

        NetManager.of(IPayService::class.java).netPayToken(payRequestBean)
                .compose(Transformer.setDefault())
                .subscribe({ payToken ->
                    gotoPayStart(payRequestBean, payToken)
                }, { throwable -> doError(payRequestBean, throwable) })
    }

    private fun gotoPayStart(payRequestBean: PayRequestBean, payTokenBean: PayTokenBean?) {
        // A null token bean or an empty token is treated as an error with no throwable, so the
        // listener gets a null message.
        if (payTokenBean == null || TextUtils.isEmpty(payTokenBean.payToken)) {
            doError(payRequestBean, null)
            return
        }
        // The token is written into the same request object, which is then sent to netPay.
        payRequestBean.payToken = payTokenBean.payToken
        NetManager.of(IPayService::class.java).netPay(payRequestBean).compose(Transformer.setDefault()).subscribe({ payBean ->
            if (payBean != null) {
                // Only orders with needPay start a channel. Otherwise the result is success with
                // TYPE_PAY_UNSELECTED and an empty message.
                if (payBean.needPay) {
                    onRequestPayBeanListener?.onResult(payBean)
                    // Stored before the channel starts, so the result callbacks and the overseas
                    // onPay see this bean.
                    this.payBean = payBean
                    if (payRequestBean!!.payMethod == ChoosePayTypeDialog.TYPE_PAY_ALIPAY) {
                        payAli!!.setPayUrl(payBean.payUrl)
                        PayHelper.getIns().startPay(payAli)
                    } else if (payRequestBean!!.payMethod == ChoosePayTypeDialog.TYPE_PAY_WECHAT) {
                        // WeChat gets its params as JSON built from transWxParams, while Alipay
                        // takes payUrl directly. The overseas channel reads payUrl later, in
                        // onPay. A payMethod matching none of the three starts nothing and reports
                        // nothing.
                        payWx!!.setPayParams(Gson().toJson(payBean.transWxParams()))
                        PayHelper.getIns().startPay(payWx)
                    } else if (payRequestBean!!.payMethod == ChoosePayTypeDialog.TYPE_PAY_ABROAD) {
                        PayHelper.getIns().startPay(payAbroadCredit)
                    }
                } else {
                    // 无需支付
                    onPayListener?.onResult(ChoosePayTypeDialog.TYPE_PAY_UNSELECTED , true, "", payBean)
                }
            } else {                // payBean为null
                // Here payBean is the emitted null value, so the listener gets failure, the fixed
                // message and a null bean.
                onPayListener?.onResult(payRequestBean!!.payMethod, false, "调用api出错", payBean)
            }
        }, { throwable -> doError(payRequestBean, throwable) })
    }

    /**
     * Reports failure with the throwable's message and the previously stored payBean. The message
     * is null when called from gotoPayStart's token check. The throwable's cause is then handed to
     * NetExceptionHandler.
     */
    private fun doError(payRequestBean: PayRequestBean, throwable: Throwable?) {
        onPayListener?.onResult(payRequestBean.payMethod, false, throwable?.message, payBean)
        if (throwable != null) {
            NetExceptionHandler.handleException(throwable.cause)
        }
    }


    /**
     * Registered here so that WebViewBack events reach onLoginEvent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 订阅EventBus事件
        EventBus.getDefault().register(this)
    }

    /**
     * onDestroyView unregisters, so a rebuilt view registers again here. The isRegistered check
     * avoids a second registration on first creation, when onCreate has already registered.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 视图重建时重新订阅EventBus事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return inflater.inflate(R.layout.fragment_pay, container, false)
    }

    override fun onDestroyView() {
        // 反订阅EventBus事件
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Any WebViewBack event calls the overseas channel's onResult(false, ""). This needs
     * payAbroadCredit from onActivityCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(webViewBack: WebViewBack?) {
        payAbroadCredit!!.onResult(false, "")
    }
}
