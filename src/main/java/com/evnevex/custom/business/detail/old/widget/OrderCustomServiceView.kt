/*
 * Shows a customer-service contact card that stays hidden until a CustomServiceBean is supplied.
 * setCustomServiceBean fills in the avatar, name and subtitle and makes the card visible. The two
 * click setters wire the IM and phone icons to caller-supplied listeners, and setTopLineShow
 * toggles the top divider line independently of the card's own visibility.
 */
package com.evnevex.custom.business.detail.old.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.core.data.bean.CustomServiceBean
import image.ImageLoader
import com.evnevex.custom.databinding.ViewOrderCustomServiceOldBinding

class OrderCustomServiceView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated with attachToParent false, so the root must be added explicitly in init.
     */
    private val binding = ViewOrderCustomServiceOldBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)

        // Stays hidden until setCustomServiceBean runs, so an order without service data shows
        // nothing.
        visibility = View.GONE
    }

    fun setCustomServiceBean(customServiceBean: CustomServiceBean) {
        // Visibility is switched on whatever the bean's fields contain, even if they are empty.
        visibility = View.VISIBLE
        ImageLoader.load(binding.orderServiceAvatarIv, customServiceBean.csAvatar)
        binding.orderServiceNameTv.text = customServiceBean.csName
        binding.orderServiceSubtitleTv.text = customServiceBean.csTypeName
    }

    fun setOnClickImListener(l: OnClickListener?) {
        binding.orderServiceImIv.setOnClickListener(l)
    }

    fun setOnClickPhoneListener(l: OnClickListener?) {
        binding.orderServicePhoneIv.setOnClickListener(l)
    }

    fun setTopLineShow(isShow: Boolean) {
        binding.orderServiceTopLine.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
