/*
 * Renders one carousel page: init stores the bean, loads its image centre-cropped with Glide, tags
 * the action's source and makes a tap run the action through ActionUtils.
 */
package com.evnevex.custom.business.home.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.garravex.mobile.action.ActionUtils
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.databinding.HomePageVideoItemBinding

class HomeBannerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = HomePageVideoItemBinding.inflate(LayoutInflater.from(context),
        this,false)
    /**
     * Holds the bean from the last init call; the click listener uses the bean captured by init,
     * not this field.
     */
    private var bean : HomeAdShowBean? = null

    init {
        addView(binding.root)
    }

    fun init(bean : HomeAdShowBean){
        this.bean = bean
        Glide.with(binding.imageView).load(bean.imgUrl).centerCrop().into(binding.imageView)
        // The source is set at bind time, not on click; a null action is skipped here.
        bean.action?.source = "首页顶部Banner"

        binding.imageView.setOnClickListener {
            ActionUtils.doAction(context ,bean.action)
        }
    }
}
