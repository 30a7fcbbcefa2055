/*
 * Fills the middle section of a POI detail screen from a PoiNewBean and routes two taps through
 * ARouter. update stores the bean, shows or hides the caption, introduction and more-info rows by
 * their content, and attaches click listeners that read the stored bean later. update must run
 * before any tap, since both handlers dereference the stored bean with !!.
 */
package com.evnevex.custom.business.together.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.statistic.StatisticUtils

import com.evnevex.custom.databinding.ExperMiddleTogetherViewBinding

import com.alibaba.android.arouter.launcher.ARouter

class ExperMiddleTogetherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs){
    private val binding = ExperMiddleTogetherViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    ).apply {
        addView(root)
    }

    /**
     * Kept so the click handlers see the bean from the latest update call.
     */
    private var mPoiNewBean: PoiNewBean? = null

    private fun moreClick() {
        StatisticUtils.onAppClick("Poi详情页", mPoiNewBean!!.poiName,
            "实用信息和如何前往")

        // Passes the whole bean as a Serializable extra under the key poiNewBean.
        ARouter.getInstance().build("/exper/information").withSerializable("poiNewBean", mPoiNewBean).navigation()
    }

    fun update(poiNewBean: PoiNewBean){
        mPoiNewBean = poiNewBean
        if (TextUtils.isEmpty(poiNewBean.caption)) {
            binding.experMiddleTogetherCaption.visibility = View.GONE
        } else {
            binding.experMiddleTogetherCaption.visibility = View.VISIBLE
            // The caption is wrapped in curly quotation marks; an empty or null caption hides the
            // view instead.
            binding.experMiddleTogetherCaption.text = "“" + poiNewBean.caption + "”"
        }
        if (TextUtils.isEmpty(poiNewBean.introduction)) {
            binding.experMiddleTogetherIntroduceLl.visibility = View.GONE
        } else {
            binding.experMiddleTogetherIntroduceLl.visibility = View.VISIBLE
            binding.experMiddleTogetherIntroduce.text = poiNewBean.introduction
        }
        binding.experMiddleTogetherLocation.text = poiNewBean.address

        if (poiNewBean.infoPerfect) {
            binding.experMiddleTogetherMoreLl.visibility = View.VISIBLE
        } else {
            binding.experMiddleTogetherMoreLl.visibility = View.GONE
        }

        // Listeners are reassigned on every update, replacing the previous ones rather than
        // stacking them.
        binding.experMiddleTogetherMore.setOnClickListener {
            moreClick()
        }

        binding.experMiddleTogetherLocation.setOnClickListener {
            ARouter.getInstance().build("/exper/map")
                .withSerializable("howTogo", mPoiNewBean!!.howTogo)
                .navigation()
        }

    }
}
