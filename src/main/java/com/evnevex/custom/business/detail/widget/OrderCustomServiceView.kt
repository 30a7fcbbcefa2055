/*
 * Shows a contact card for an order, with avatar, name, subtitle and tap targets for chat and
 * phone. It is filled in one of two ways. The public setCustomServiceBean fills it from a service
 * agent, then wires the chat icon to open a chat screen and log a statistics event.
 * setCustomDetailBean fills it from a studio, hides the chat icon and subtitle, and wires the
 * phone icon. Click handlers can also be set directly, and whichever setter runs last owns the
 * phone icon's listener.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.CustomDetailBean
import com.evnevex.custom.core.data.bean.CustomServiceBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.UIUtils
import tk.syderia.zwebsocket.bean.req.HChatSourceBean
import image.ImageLoader
import com.evnevex.custom.databinding.ViewOrderCustomServiceBinding

class OrderCustomServiceView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated without attaching, so the init block adds the root itself as this layout's child.
     */
    private val binding: ViewOrderCustomServiceBinding =
        ViewOrderCustomServiceBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    private fun setCustomServiceBean(customServiceBean: CustomServiceBean?) {
        // The view is made visible before the null check, so a null bean leaves it shown with
        // whatever content it already had.
        visibility = View.VISIBLE
        customServiceBean ?: return
        ImageLoader.load(binding.orderServiceAvatarIv, customServiceBean.csAvatar)
        binding.orderServiceNameTv.text = customServiceBean.csName
        binding.orderServiceSubtitleTv.text = customServiceBean.csTypeName
    }

    fun setCustomDetailBean(customDetailBean: CustomDetailBean?, l: OnClickListener?) {
        visibility = View.VISIBLE
        binding.orderServiceImIv.visibility = View.GONE
        binding.orderServicePhoneIv.setImageResource(R.drawable.order_service_phone_studio)
        // A null bean still shows the view; the avatar and name are simply loaded with null
        // values.
        ImageLoader.load(binding.orderServiceAvatarIv, customDetailBean?.studioHeadUrl)
        binding.orderServiceNameTv.text = customDetailBean?.studioName
        binding.orderServiceNameTv.setPadding(0, UIUtils.dip2px(10f), 0, 0)
        binding.orderServiceSubtitleTv.visibility = View.GONE
        // Replaces any listener set earlier through setOnClickPhoneListener, and a later
        // setOnClickPhoneListener call replaces this one.
        binding.orderServicePhoneIv.setOnClickListener(l)
    }

    fun setOnClickImListener(l: OnClickListener?) {
        binding.orderServiceImIv.setOnClickListener(l)
    }

    fun setOnClickPhoneListener(l: OnClickListener?) {
        binding.orderServicePhoneIv.setOnClickListener(l)
    }

    fun setCustomServiceBean(
        customServiceBean: CustomServiceBean?,
        entrance: HChatSourceBean.HChatEntrance?,
        orderTypeStr: String,
        serviceCityName: String?
    ) {
        setCustomServiceBean(customServiceBean)
        // Chat opens only when the bean is non-null, but the statistics event is sent on every
        // click, whether or not the bean is null.
        setOnClickImListener(OnClickListener {
            customServiceBean?.let {
                HChatWrapper.intentServiceActivity(
                    context,
                    entrance,
                    HChatSourceBean.HChatGroupType.getEnum(customServiceBean.csType)
                )
            }
            SensorsUtils.customerService("旅行顾问", "${orderTypeStr}填写订单页中部咨询客服", serviceCityName)
        })
    }
}
