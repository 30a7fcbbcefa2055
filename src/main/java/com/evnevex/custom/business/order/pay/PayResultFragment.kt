/*
 * Shows the outcome of a payment over the confirm page. The host calls init once the view exists.
 * On success it fetches the coupons the order earns and lists them so each can be received. On
 * failure it shows the channel's message. onAttach picks up the host as the listener, and
 * ButterKnife binds the view fields in onCreateView and unbinds them in onDestroyView. The right
 * button's action depends on the last outcome stored by init.
 */
package com.evnevex.custom.business.order.pay

import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.order.coupon.widget.ReceiveCouponDialog
import com.evnevex.custom.business.order.coupon.widget.ReceiveCouponView
import com.evnevex.custom.core.data.api.params.CouponParams
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.data.api.ICouponService
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

/**
 * 支付结果: shown by the confirm pages over their content once a payment attempt ends. The host
 * activity answers the buttons through [OnPayResultListener].
 */
class PayResultFragment : Fragment() {

    /**
     * These are bound by ButterKnife.bind in onCreateView and released by unbind. The !! uses
     * below run only in onCreateView, or after a check that view is non-null.
     */
    @JvmField var ivIcon: ImageView? = null
    @JvmField var tvTitle: TextView? = null
    @JvmField var tvTime: TextView? = null
    @JvmField var tvFail: TextView? = null
    @JvmField var btnRight: Button? = null
    @JvmField var btnLeft: Button? = null
    @JvmField var tvUnRead: TextView? = null
    @JvmField var adCardView: CardView? = null
    @JvmField var ivAd: ImageView? = null
    @JvmField var ivChat: ImageView? = null
    @JvmField var copy_code_ll: LinearLayout? = null
    @JvmField var copy_code_tv: TextView? = null
    @JvmField var copy_tv: TextView? = null
    @JvmField var juan_layout: LinearLayout? = null
    @JvmField var juan_tv: TextView? = null
    @JvmField var mRecyclerView: RecyclerView? = null

    private var unbinder: Unbinder? = null
    /**
     * Null when the host activity doesn't implement the interface; the button actions then do
     * nothing.
     */
    private var listener: OnPayResultListener? = null
    /**
     * Kept by init because the right button's listener is set earlier. Its click reads this value:
     * home after success, pay again after failure.
     */
    private var isSucceed = false

    interface OnPayResultListener {
        fun onBackMain()
        fun onBackOrder()
        fun onBackPay()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves the listener null instead of throwing when the host doesn't implement the
        // interface.
        listener = context as? OnPayResultListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pay_result, container, false)
        unbinder = ButterKnife.bind(this, view)
        btnRight!!.setOnClickListener { if (isSucceed) listener?.onBackMain() else listener?.onBackPay() }
        // The ad, code-copy, coupon and unread blocks start hidden. Only the coupon block is shown
        // again, by loadCoupons.
        adCardView!!.visibility = View.GONE
        copy_code_ll!!.visibility = View.GONE
        juan_layout!!.visibility = View.GONE
        tvUnRead!!.visibility = View.GONE
        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    /**
     * Shows the outcome of one payment: paid (the coupons the order earns are listed) or not paid
     * (the channel's message, and the right button pays again).
     */
    fun init(isSucceed: Boolean, payNo: String?, orderNo: String, payExt: String?, orderType: Int, cityId: Int) {
        this.isSucceed = isSucceed
        // isSucceed is stored even without a view, but nothing is drawn. init must come after
        // onCreateView for the result to appear.
        if (view == null) return
        if (isSucceed) {
            ivIcon!!.setImageResource(R.drawable.pay_result_succeed)
            tvTitle!!.text = "支付成功"
            tvTime!!.text = "订单号：$orderNo"
            tvFail!!.visibility = View.GONE
            btnLeft!!.text = "查看订单"
            btnRight!!.text = "返回首页"
            // Only a successful payment asks for coupons.
            loadCoupons(orderType, cityId)
        } else {
            ivIcon!!.setImageResource(R.drawable.pay_result_failed)
            tvTitle!!.text = "支付失败"
            tvTime!!.text = "订单号：$orderNo"
            tvFail!!.visibility = View.VISIBLE
            // A null or empty payExt shows the default unpaid message; any other text is shown as
            // the channel sent it.
            tvFail!!.text = if (payExt.isNullOrEmpty()) "订单未支付，请重新支付" else payExt
            btnLeft!!.text = "查看订单"
            btnRight!!.text = "重新支付"
            // Hides the coupon block in case an earlier successful init showed it.
            juan_layout!!.visibility = View.GONE
        }
    }

    private fun loadCoupons(orderType: Int, cityId: Int) {
        // Request errors are ignored, leaving the coupon block hidden.
        NetManager.of(ICouponService::class.java).getPaySuccessCoupon(orderType.toString(), UserLocal.getUserId(), cityId)
            .compose(Transformer.setDefault<List<CouponBean>>())
            .subscribe({ list ->
                if (view == null || list.isNullOrEmpty()) return@subscribe
                // The result can arrive after the view is gone, hence the view check just above. A
                // null or empty list keeps the block hidden.
                juan_layout!!.visibility = View.VISIBLE
                // For example, three coupons give 送您3张优惠券，领取后可用.
                juan_tv!!.text = "送您${list.size}张优惠券，领取后可用"
                val adapter = EmptyAwareListAdapter<CouponBean>(context, ReceiveCouponView::class.java)
                // The receive click reaches the rows through the adapter's extra data. The same
                // adapter is passed on, so a receipt redraws these rows.
                adapter.ccExtListener = CCListExtraData(object : ReceiveCouponDialog.OnClickReceiveCouponListener {
                    override fun onClickReceiveCoupon(couponBean: CouponBean?, position: Int) {
                        receiveCoupon(couponBean, adapter)
                    }
                })
                mRecyclerView!!.layoutManager = LinearLayoutManager(context)
                mRecyclerView!!.adapter = adapter
                adapter.addData(list)
            }, { })
    }

    /** Receives one of the offered coupons; a received one shows as such and is not asked for again. */
    private fun receiveCoupon(couponBean: CouponBean?, adapter: EmptyAwareListAdapter<CouponBean>) {
        // A null bean, or one already received (receiveStatus 1), sends no request, so repeated
        // taps don't ask twice.
        if (couponBean == null || couponBean.receiveStatus == 1) return
        NetManager.of(ICouponService::class.java).receiveCoupon(CouponParams.ReceiveCouponVo(couponBean.templateId.toString()))
            .compose(Transformer.setDefault<Any>())
            .subscribe({
                ToastUtils.showToast("优惠券领取成功")
                // Marked locally instead of reloading; notifyDataSetChanged redraws every row so
                // this one shows as received. A failed request is ignored and the coupon stays
                // receivable.
                couponBean.receiveStatus = 1
                adapter.notifyDataSetChanged()
            }, { })
    }

    /**
     * Carries the receive-click listener to the coupon rows through the adapter.
     */
    class CCListExtraData(var listener: ReceiveCouponDialog.OnClickReceiveCouponListener) : CCExtraData()

    fun clickOrder() {
        /**
         * Leaves opening the order to the host; nothing happens without a listener.
         */
        listener?.onBackOrder()
    }

    fun clickMessage() {
        // Opens the message list through the router directly, without involving the host.
        ARouter.getInstance().build("/message/list").navigation()
    }
}
