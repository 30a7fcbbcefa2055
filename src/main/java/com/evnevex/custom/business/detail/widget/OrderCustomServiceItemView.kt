/*
 * Shows a service contact row with an avatar, a name and a subtitle, plus message and phone icons
 * whose click handlers the caller supplies. The 24dp bottom padding spaces stacked rows apart.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ViewOrderCustomServiceItemBinding
import image.ImageLoader

class OrderCustomServiceItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private lateinit var binding: ViewOrderCustomServiceItemBinding

    init{
        binding = ViewOrderCustomServiceItemBinding.inflate(LayoutInflater.from(context),this, false)
        addView(binding.root)
        setPadding(0, 0, 0, UIUtils.dip2px(24f))
    }

    fun setData(url: String?, title:String?, content:String?) {
        ImageLoader.load(binding.avatarIv, url)
        binding.orderServiceNameTv.text = title
        binding.orderServiceSubtitleTv.text = content
    }

    /**
     * Passing null removes any earlier listener from the icon.
     */
    fun setOnClickImListener(listener: OnClickListener?) {
        binding.imIv.setOnClickListener(listener)
    }

    fun setOnClickPhoneListener(listener: OnClickListener?) {
        binding.phoneIv.setOnClickListener(listener)
    }

    /**
     * Same as the three-argument setData, except that resId is also passed to ImageLoader.load
     * together with the avatar URL.
     */
    fun setData(url: String?, title: String?, content: String?, resId: Int) {
        ImageLoader.load(binding.avatarIv, url, resId)
        binding.orderServiceNameTv.text = title
        binding.orderServiceSubtitleTv.text = content
    }
}
