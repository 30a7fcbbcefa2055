/*
 * Shows one banner entry: it loads the entry's image, shows a play icon only when the entry has a
 * video id, and handles a tap on the whole view. A tap either runs the entry's action or routes to
 * a player page, passing the video id inside a VideoBean. The same videoId check drives both the
 * icon and the tap branch, so they always agree.
 */
package com.evnevex.custom.business.order.trip.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.garravex.mobile.action.ActionUtils
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.core.data.bean.VideoBean
import image.ImageLoader
import com.evnevex.custom.databinding.ViewTripBannerItemBinding
import com.alibaba.android.arouter.launcher.ARouter

class TripBannerItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /**
     * Inflated without attaching to this view, then added in init, so the binding root is this
     * layout's only child.
     */
    private val binding = ViewTripBannerItemBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
    }

    /**
     * Each call replaces the click listener from the previous call, so a reused view acts only on
     * the last bean bound to it.
     */
    fun setDate(bean: HomeAdShowBean) {
        ImageLoader.load(binding.tripBannerIv, bean.imgUrl)
        if(TextUtils.isEmpty(bean.videoId)){
            binding.tripBannerPlayIv.visibility = GONE
        }else{
            binding.tripBannerPlayIv.visibility = VISIBLE
        }
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null or empty videoId runs the bean's action. Any other value skips the action
                // and opens the player instead.
                if(TextUtils.isEmpty(bean.videoId)){
                    ActionUtils.doAction(context,bean.action)
                }else{
                    val data = VideoBean()
                    data.videoId = bean.videoId
                    ARouter.getInstance().build("/vodplayer/aliyun")
                        .withSerializable("params_data", data).navigation()
                }
            }
        })
    }
}
