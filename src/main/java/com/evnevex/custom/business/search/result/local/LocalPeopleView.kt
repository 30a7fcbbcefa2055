/*
 * Renders one GuideBean as a row in the local-people result list and turns a tap on that row into
 * a chat session. The binding is inflated once and attached in init. update rewrites every field
 * each time it is called, so a reused view keeps nothing from an earlier item. The click handler
 * takes the loading behavior that ResultLocalFragment passes in through CCListExtraData, routes
 * the target-info request through it and opens NIMChatActivity with the result.
 */
package com.evnevex.custom.business.search.result.local

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.evnevex.custom.business.im.NIMChatActivity
import com.evnevex.custom.core.data.api.IIMService
import com.evnevex.custom.core.data.bean.GuideBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

import adapter.BindableItemView
import adapter.CCExtraData

import image.ImageLoader

import com.evnevex.custom.databinding.ViewLocalPeopleBinding

class LocalPeopleView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), BindableItemView<GuideBean> {
    /**
     * Inflated without attaching to a parent, so init can add the root exactly once as this
     * layout's child.
     */
    private val binding = ViewLocalPeopleBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        this.addView(binding.root)
    }

    override fun update(_data: GuideBean, position: Int, ccExtListener: CCExtraData?) {
        ImageLoader.loadImage(binding.localPeoplePhotoIv, _data.photo)
        binding.localPeopleTitleTv.text = _data.providerName
        binding.localPeopleSubtitleTv.text = _data.getServiceTypesStr()
        // The rating and service count are joined with fixed text labels, and starRating goes
        // through toString, so a rating of 4.5 with 12 services shows 4.5 and 12, each followed by
        // its label.
        binding.localPeopleCountTv.text =
            _data.starRating.toString() + "分" + " 服务" + _data.serviceNum + "人"
        binding.localPeopleDescTv.text = _data.resume
        val cityName = _data.cityName
        // The years of residence are appended only when positive: a count of 3 shows the city, a
        // middle dot, 3 and the year label, while 0 or a negative count shows the city alone.
        binding.localPeopleCityTv.text = if (_data.residenceYearNum > 0) {
            cityName + "·${_data.residenceYearNum}年"
        } else {
            cityName
        }
        // Loads the guide's chat target and opens the chat screen
        binding.localPeopleItemLayout.setOnClickListener {
            // Only a CCListExtraData carries a LoadingBehavior. Any other extra data, or null,
            // gives null, and that null is handed to Transformer.setDefault as it is.
            val behavior =
                if (ccExtListener is ResultLocalFragment.CCListExtraData) ccExtListener.listener else null
            val observable = NetManager.of(IIMService::class.java)
                .getTargetInfo(
                    UserLocal.getUserId(), 1,
                    _data.providerId, 4, 0
                )
                .compose(Transformer.setDefault(behavior))
            // Each emitted target info starts NIMChatActivity with this view's context and a null
            // third argument.
            observable.subscribe {
                NIMChatActivity.start(context, it, null)
            }
        }
    }
}
