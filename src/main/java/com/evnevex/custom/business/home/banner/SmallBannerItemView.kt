/*
 * Renders one small home banner entry from a HomeAdShowBean. Each update call fills in the image,
 * a randomly chosen overlay drawable, the title, the subtitle and an optional corner marker. It
 * also attaches a click that runs the bean's action and sets the item width by position. Because
 * the view is reused, update resets every part it touches.
 */
package com.evnevex.custom.business.home.banner

import adapter.BindableItemView
import adapter.CCExtraData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.garravex.mobile.action.ActionUtils
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.HomeSmallBannerItemLayoutBinding
import image.loadCornerImage
import image.loadImage
import java.util.Random

class SmallBannerItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): FrameLayout(context, attrs), BindableItemView<HomeAdShowBean> {

    /**
     * Inflated without attaching, then added as the only child in init.
     */
    private val binding = HomeSmallBannerItemLayoutBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    @DrawableRes
    private fun getOverImage(): Int {
        // nextInt(8) yields 0 to 7, and 0 falls to the else branch, so all eight backgrounds are
        // reachable; a fresh pick is made on every update.
        return when (Random().nextInt(8)) {
            1 -> R.drawable.home_small_bg_1
            2 -> R.drawable.home_small_bg_2
            3 -> R.drawable.home_small_bg_3
            4 -> R.drawable.home_small_bg_4
            5 -> R.drawable.home_small_bg_5
            6 -> R.drawable.home_small_bg_6
            7 -> R.drawable.home_small_bg_7
            else -> R.drawable.home_small_bg_0
        }
    }

    override fun update(data: HomeAdShowBean, position: Int, ccExtListener: CCExtraData?) {
        with(binding) {

            // The placeholder is set first so a reused view does not keep the previous entry's
            // image while the new one loads.
            bannerImage.setImageResource(R.drawable.home_mini_banner_defalt)
            bannerImage.loadImage(data.imgUrl)
            overImage.setImageResource(getOverImage())
            textView80.text = data.title
            textView81.text = data.subtitle

            data.cornerMarker?.let {
                imageView42.visibility = View.VISIBLE
                imageView42.loadCornerImage(it.u)
            } ?: kotlin.run {
                // Hidden explicitly because a reused view may still show an earlier entry's
                // marker.
                imageView42.visibility = View.GONE
            }

            // A null action is skipped; the source tag is written onto the bean's own action
            // before the click uses it.
            data.action?.source = "常驻小运营位"

            rootView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ActionUtils.doAction(context, data.action)
                }
            })

            // The first item is 118dp wide and the rest are 111dp, converted to pixels.
            rootView.layoutParams.width = UIUtils.dip2px(if (position == 0) 118F else 111F)
        }
    }
}
