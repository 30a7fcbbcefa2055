/*
 * Shows one SopImageBean as a fixed-size thumbnail inside a RecyclerView. update sizes the item to
 * 86dp, loads the bean's local path through Glide and shows a progress bar only when status is 0
 * or 2.
 */
package com.evnevex.custom.business.sop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.evnevex.custom.core.data.bean.SopImageBean
import com.evnevex.custom.core.utils.UIUtils

import adapter.BindableItemView
import adapter.CCExtraData

import com.bumptech.glide.request.RequestOptions

import com.bumptech.glide.Glide

import com.evnevex.custom.databinding.SopImageItemLayoutBinding

class SopImageItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), BindableItemView<SopImageBean> {

    private val binding = SopImageItemLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )

    init{
        addView(binding.root)
    }

    override fun update(data: SopImageBean, position: Int, ccExtListener: CCExtraData?) {
        // The cast needs the view to already be a RecyclerView child when update runs. Any other
        // layout params type, or null, makes the cast throw.
        val layoutParams = layoutParams as RecyclerView.LayoutParams
        layoutParams.width = UIUtils.dip2px(86f)
        layoutParams.height = UIUtils.dip2px(86f)
        // The image is decoded at 78dp, smaller than the 86dp item box.
        Glide.with(rootView)
            .load(data.lcoalPath)
            .apply(RequestOptions().override(UIUtils.dip2px(78f)))
            .into(binding.image)
        // Any other status hides the bar, so a recycled view does not keep the bar from a previous
        // bean.
        binding.progressBar3.visibility = if(data.status == 0 || data.status == 2) View.VISIBLE else View.GONE
    }
}
