/*
 * Section view that shows a place's local tips: it inflates its binding into itself, and update
 * copies the tips text into the content view, replacing any earlier text.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.evnevex.custom.core.data.bean.PoiNewBean

import com.evnevex.custom.databinding.ExperInformationLocalViewBinding
class ExperInformationLocalView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = ExperInformationLocalViewBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun update(localTips: PoiNewBean.LocalTips) {
        binding.experInformationLocalContent.text = localTips.tips
    }
}
