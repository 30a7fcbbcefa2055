/*
 * Binds one car-price row of an order list inside a FlexibleAdapter. It fills a MyViewHolder from
 * a CarPriceBean and places the row under an OrderCarStickyItem section header. bindViewHolder
 * picks one of three price layouts from the login state and from whether the bean carries a coupon
 * id. It then sets the price hint, the capacity text, the first car picture and the click
 * handlers. Clicks go out through the two listeners passed to the constructor, the luggage text
 * opens OrderLuggageDialog, and items compare equal by id.
 */
package com.evnevex.custom.business.detail.widget

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.evnevex.custom.R
import com.evnevex.custom.business.detail.fragment.OrderLuggageDialog
import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils

import eu.davidea.flexibleadapter.FlexibleAdapter

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.ISectionable

import eu.davidea.viewholders.FlexibleViewHolder

import image.ImageLoader

class OrderCarItem(private val serviceType: Int, private val id: String, val data: CarPriceBean, private var header: OrderCarStickyItem, override val groupIndex: Int, private val onSubmitClickListener: OnSubmitClickListener?, private val onClickCouponListener: View.OnClickListener?) : AbstractFlexibleItem<OrderCarItem.MyViewHolder>(), ISectionable<OrderCarItem.MyViewHolder, OrderCarStickyItem>, OrderCarItemBehavior {

    override fun getLayoutRes(): Int {
        return R.layout.order_caritem
    }

    /**
     * Holders are recycled, so every branch below sets the padding, visibility, text and listener
     * of the price and coupon views again. Skipping one would leave state from the row bound
     * before.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: MyViewHolder, position: Int, payloads: List<Any>) {
        holder.titleTv.text = data.carModelName
        holder.descTv.text = data.referenceCarModels
        // There are three cases. A guest sees the channel price and a coupon entry. A logged-in
        // user without couponId sees only that price, pushed down 10dp because the other two views
        // are gone. A logged-in user with a coupon sees remainingAmount, the struck-through
        // channel price and the reduced amount.
        if (!UserLocal.isLogin()) {
            holder.priceTv.setPadding(0, 0, 0, 0)
            // 未登录 展示正常金额 并显示 优惠券入口
            holder.priceTv.text = data.priceChannelOfDesplay
            holder.discountTv.visibility = View.GONE
            holder.couponTv.visibility = View.VISIBLE
            holder.couponTv.text = "查看优惠"
            holder.couponTv.setOnClickListener(onClickCouponListener)
        } else {
            // 登录
            if (TextUtils.isEmpty(data.couponId)) {
                // 无可以使用优惠券
                holder.priceTv.setPadding(0, UIUtils.dip2px(10f), 0, 0)
                holder.priceTv.text = data.priceChannelOfDesplay
                holder.discountTv.visibility = View.GONE
                holder.couponTv.visibility = View.GONE
                // Clears the guest coupon listener that a recycled holder may still carry.
                holder.couponTv.setOnClickListener(null)
            } else {
                // 有可以使用优惠券
                holder.priceTv.setPadding(0, 0, 0, 0)
                holder.priceTv.text = CommonUtils.desplayPrice(data.remainingAmount)
                holder.discountTv.visibility = View.VISIBLE
                holder.discountTv.text = "¥" + data.priceChannelOfDesplay
                holder.couponTv.visibility = View.VISIBLE
                holder.couponTv.text = "立减¥" + CommonUtils.desplayPrice(data.reducedAmount)
                holder.couponTv.setOnClickListener(null)
            }
        }
        // The hint always shows for service type 1122, and for 3333 only when the bean is single
        // arrive-and-depart.
        if (serviceType == 1122 || (serviceType == 3333 && data.isSingleArriveAndDepart)) {
            holder.priceHintTv.visibility = View.VISIBLE
        } else {
            holder.priceHintTv.visibility = View.GONE
        }
        holder.peopleTv.text = "乘客" + data.capOfPerson + "人"
        holder.luggageTv.text = "24寸行李" + data.capOfLuggage + "件"
        holder.luggageTv.setOnClickListener {
            val dialog = OrderLuggageDialog.newInstance()
            // The cast requires the row's context to be a FragmentActivity; any other host context
            // throws ClassCastException.
            dialog.show((it.context as FragmentActivity).supportFragmentManager)
        }
        val carPictures = data.carPictures
        // Only the first picture is loaded. INVISIBLE rather than GONE keeps the image's space, so
        // the row layout does not shift.
        if (carPictures != null && !carPictures.isEmpty()) {
            ImageLoader.load(holder.carIv, data.carPictures!![0])
            holder.carIv.visibility = View.VISIBLE
        } else {
            holder.carIv.visibility = View.INVISIBLE
        }

        holder.submitTv.setOnClickListener {
            // When no listener was passed, the click does nothing.
            onSubmitClickListener?.onSubmitClick(data)
        }
    }

    /**
     * Identity rests only on id, so two items with different beans but the same id count as one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is OrderCarItem) {
            id == other.id
        } else false
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): MyViewHolder {
        return MyViewHolder(view, adapter)
    }

    override fun getHeader(): OrderCarStickyItem {
        return header
    }

    override fun setHeader(header: OrderCarStickyItem) {
        this.header = header
    }

    inner class MyViewHolder(view: View, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter) {
        var titleTv: TextView
        var descTv: TextView
        var priceTv: TextView
        var carIv: ImageView
        var peopleTv: TextView
        var luggageTv: TextView
        var submitTv: TextView
        var discountTv: TextView
        var couponTv: TextView
        var priceHintTv: TextView

        init {
            titleTv = view.findViewById(R.id.order_caritem_title_tv)
            descTv = view.findViewById(R.id.order_caritem_desc_tv)
            priceTv = view.findViewById(R.id.order_caritem_price_tv)
            carIv = view.findViewById(R.id.order_caritem_car_iv)
            peopleTv = view.findViewById(R.id.order_caritem_people_tv)
            luggageTv = view.findViewById(R.id.order_caritem_luggage_tv)
            submitTv = view.findViewById(R.id.order_caritem_submit_tv)
            discountTv = view.findViewById(R.id.order_caritem_price_discount_tv)
            couponTv = view.findViewById(R.id.order_caritem_coupon_tv)
            priceHintTv = view.findViewById(R.id.order_caritem_price_hint_tv2)

            // Assigning flags replaces every paint flag, including anti-aliasing, so the next line
            // sets anti-aliasing again. As a result, discountTv always shows the original price
            // crossed out.
            discountTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            discountTv.paint.isAntiAlias = true
        }
    }

    interface OnSubmitClickListener {

        fun onSubmitClick(data: CarPriceBean?)
    }
}
