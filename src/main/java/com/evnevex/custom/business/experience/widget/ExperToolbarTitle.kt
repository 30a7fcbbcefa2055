/*
 * Fills a toolbar title block from a nullable POI bean: an optional rounded thumbnail plus the
 * local and English names. init can be called again with a new bean to refresh the same views.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ExperToolbarTitleLayoutBinding
import image.ImageLoader

class ExperToolbarTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ExperToolbarTitleLayoutBinding.inflate(LayoutInflater.from(context), this, false).apply {
        addView(root)
    }

    fun init(poiDetailBean: PoiNewBean?) {
        // TextUtils.isEmpty treats null as empty, so a null bean or image hides the thumbnail.
        // Otherwise the image loads with a 4dp radius converted to pixels and a global
        // placeholder. A null bean also sets both texts to null.
        if (!TextUtils.isEmpty(poiDetailBean?.poiImage)) {
            binding.imageView12.visibility = View.VISIBLE
            ImageLoader.displayRoundImage(binding.imageView12, poiDetailBean?.poiImage, UIUtils.dip2px(4f),R.drawable.placeholder_global)
        } else {
            binding.imageView12.visibility = View.GONE
        }
        binding.textView100.text = poiDetailBean?.poiName
        binding.textView101.text = poiDetailBean?.poiEnName
    }

}
