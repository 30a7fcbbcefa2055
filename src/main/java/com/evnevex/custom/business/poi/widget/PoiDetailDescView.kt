/*
 * Top description block of the detail screen, filled from a PoiDetailBean by setData. It shows the
 * title and description, up to three optional label rows built from PoiDetailDescItemView, the
 * collect toggle and an optional coupon row. The collect state lives in isCollected and is reset
 * from the bean on every setData call, while clicks toggle it locally. Callers attach their own
 * handlers through onClickCollect and onClickCoupon.
 */
package com.evnevex.custom.business.poi.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.databinding.ViewPoiDetailDescBinding
import kotlin.jvm.JvmOverloads

class PoiDetailDescView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding: ViewPoiDetailDescBinding = ViewPoiDetailDescBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Matches what the collect label currently shows; setCollectState keeps the label's selected
     * state, text and colour in step with it.
     */
    private var isCollected = false

    private fun setCollectState(isCollected: Boolean) {
        this.isCollected = isCollected
        binding.poiDescCollectTv.isSelected = isCollected
        binding.poiDescCollectTv.text = if (isCollected) "已收藏" else "收藏"
        binding.poiDescCollectTv.setTextColor(Color.parseColor(if (isCollected) "#C1C1C1" else "#000000"))
    }

    fun onClickCollect(onClickListener: View.OnClickListener?) {
        binding.poiDescCollectTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The label flips only for a logged-in user, but the caller's listener runs on
                // every click, so the caller also sees clicks made while logged out.
                if (UserLocal.isLogin()) {
                    isCollected = !isCollected
                    setCollectState(isCollected)
                }
                onClickListener?.onClick(view)
            }
        })
    }

    fun onClickCoupon(onClickListener: View.OnClickListener?) {
        binding.poiDetailCouponLayout.setOnClickListener(onClickListener)
    }

    fun setData(poiDetailBean: PoiDetailBean) {
        binding.poiDescTitleTv.text = poiDetailBean.poiName
        binding.poiDescContentTv.text = poiDetailBean.poiDescription
        val address = poiDetailBean.getAddress()
        // Each optional row uses GONE when its text is empty, so a missing row takes no space and
        // the rows below it move up.
        if (TextUtils.isEmpty(address)) {
            binding.poiDescItemView1.visibility = View.GONE
        } else {
            binding.poiDescItemView1.visibility = View.VISIBLE
            binding.poiDescItemView1.setData(R.drawable.ic_poi_item_location, "地址：", address)
        }
        val serviceWayNameStr = poiDetailBean.serviceWayNameStr
        if (TextUtils.isEmpty(serviceWayNameStr)) {
            binding.poiDescItemView2.visibility = View.GONE
        } else {
            binding.poiDescItemView2.visibility = View.VISIBLE
            binding.poiDescItemView2.setData(R.drawable.ic_poi_item_address, "服务：", serviceWayNameStr)
        }
        if (TextUtils.isEmpty(poiDetailBean.opentimeInfo)) {
            binding.poiDescItemView3.visibility = View.GONE
        } else {
            binding.poiDescItemView3.visibility = View.VISIBLE
            binding.poiDescItemView3.setData(R.drawable.ic_poi_item_clock, "时间：", poiDetailBean.opentimeInfo)
        }

        // Overwrites any local toggle with the bean's value, so calling setData again after a
        // click shows the collect state stored in the bean.
        setCollectState(poiDetailBean.isCollected)
        if (poiDetailBean.couponBean != null) {
            binding.poiDetailCouponLayout.visibility = View.VISIBLE
            val couponBean = poiDetailBean.couponBean!!
            binding.poiDetailCouponNameTv.text = couponBean.couponTypeStr
            binding.poiDetailCouponDescTv.text = couponBean.displayText
        } else {
            binding.poiDetailCouponLayout.visibility = View.GONE
        }
    }

    class PoiDescBean(var poiDetailBean: PoiDetailBean)

}
