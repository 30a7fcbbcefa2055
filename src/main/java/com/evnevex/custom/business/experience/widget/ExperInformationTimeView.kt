/*
 * Shows a POI's opening-hours text in a frame: the layout is inflated unattached and added as the
 * only child in init, and update copies the OpenTime's opentimeInfo into the content text view.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.databinding.ExperInformationTimeViewBinding
class ExperInformationTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ExperInformationTimeViewBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun update(openTime: PoiNewBean.OpenTime){
        binding.experInformationTimeContent.text = openTime.opentimeInfo
    }
}
