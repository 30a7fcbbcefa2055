/*
 * Shows one local guide as a list item. The layout is inflated once, and then the avatar, name,
 * location, service count, optional residence fields and favourable rate are filled in from a
 * GuideBean. Both update overloads go through the same binding path. The three-argument overload,
 * which receives a position and extra data, also sends a tracking event with the guide's name.
 */
package com.evnevex.custom.business.poi.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.GuideBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.widget.HbcViewBehavior
import adapter.CCExtraData
import adapter.BindableItemView
import com.evnevex.custom.databinding.ViewPoiLocalPeopleItemBinding
import kotlin.jvm.JvmOverloads
import image.ImageLoader

class LocalPeopleItemView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs),HbcViewBehavior<GuideBean>,BindableItemView<GuideBean> {

    /**
     * Inflated with attachToParent false and then added in init, so the layout root becomes this
     * view's only child.
     */
    private val binding: ViewPoiLocalPeopleItemBinding = ViewPoiLocalPeopleItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    private fun setProviderBean(providerBean: GuideBean){
        ImageLoader.loadImage(binding.localPeopleAvatarIv,providerBean.photo,R.drawable.place_holder_guide_portrait)
        binding.localPeopleNameTv.text = providerBean.providerName

        binding.localPeopleLocationTv.text = providerBean.countryName + " · " + providerBean.cityName
        binding.localPeopleServiceCountTv.text = "服务" + providerBean.serviceNum + "人次"
        // INVISIBLE rather than GONE keeps the empty label's space, so the row's layout stays the
        // same whether or not the field is present.
        if (TextUtils.isEmpty(providerBean.residenceYear)) {
            binding.localPeopleResidenceTv.visibility = View.INVISIBLE
        } else {
            binding.localPeopleResidenceTv.visibility = View.VISIBLE
            binding.localPeopleResidenceTv.text = providerBean.residenceYear
        }
        if (TextUtils.isEmpty(providerBean.residenceIdentity)) {
            binding.localPeopleLocalTv.visibility = View.INVISIBLE
        } else {
            binding.localPeopleLocalTv.visibility = View.VISIBLE
            binding.localPeopleLocalTv.text = providerBean.residenceIdentity
        }
        val reputation = "${providerBean.favorableRate}"
        // Only the trailing percent sign is shrunk to 70 percent size: for a rate of 98 the text
        // is "98%", and the span covers index 2 to 3.
        val style = SpannableString(reputation + "%")
        val sizeSpan = RelativeSizeSpan(0.7f)
        style.setSpan(sizeSpan, reputation.length, reputation.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.localPeopleReputationTv.text = style
    }

    override fun update(data: GuideBean) {
        setProviderBean(data)
    }

    override fun update(_data: GuideBean, position: Int, ccExtListener: CCExtraData) {
        setProviderBean(_data)
        SensorsUtils.homeSearchShow(_data.providerName, "当地人", ccExtListener.extObject.toString());
    }
}
