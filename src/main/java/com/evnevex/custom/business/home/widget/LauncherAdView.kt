package com.evnevex.custom.business.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.AdvertisingItemBean
import image.ImageLoader

/**
 * 启动页广告页面: the cached splash picture with a countdown that can be tapped to skip.
 */
class LauncherAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    @JvmField
    var adIV: ImageView? = null

    @JvmField
    var countDownTV: TextView? = null

    @JvmField
    var countdownLayout: FrameLayout? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.launcher_ad_view, this)
        ButterKnife.bind(this)
    }

    /** Shows the ad's picture; a tap on it calls [onClickAd]. */
    fun initAD(adBean: AdvertisingItemBean, onClickAd: () -> Unit) {
        ImageLoader.load(adIV, adBean.picture)
        adIV?.setOnClickListener { onClickAd() }
    }

    /** Shows the seconds left; a tap on the countdown calls [onSkip]. */
    fun updateCountDown(second: String, onSkip: () -> Unit) {
        countDownTV?.text = second
        countdownLayout?.setOnClickListener { onSkip() }
    }
}
