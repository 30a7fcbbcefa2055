/*
 * List item showing one collector avatar. Each update loads the URL string into the image, with a
 * loading placeholder, and sets the item's width to 28 dp.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.evnevex.custom.R
import com.evnevex.custom.core.utils.UIUtils

import adapter.BindableItemView
import adapter.CCExtraData

import image.ImageLoader

import com.evnevex.custom.databinding.ExperFavoriteItemLayoutBinding

class ExperFavoriteItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BindableItemView<String> {
    private val binding = ExperFavoriteItemLayoutBinding.inflate(LayoutInflater.from(context), this, false )

    init {
        addView(binding.root)
    }

    override fun update(_data: String?, position: Int, ccExtListener: CCExtraData?) {
        ImageLoader.loadImage(binding.imageView, _data, R.drawable.bg_placeholder_loading)
        // Setting the width on every bind keeps every reused item at 28 dp converted to pixels,
        // whatever the image size.
        layoutParams.width = UIUtils.dip2px(28.0f)
    }
}
