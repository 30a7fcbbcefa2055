/*
 * Renders one PlayBean as a card with a rounded cover, a destination, a title, a subtitle, an
 * optional coupon block and a selection marker. setPlayBean does all of the binding. update is the
 * adapter's entry point and calls setPlayBean with isSelect false and an empty keyword, so list
 * binding never highlights the title and never shows the marker. A bound view can be bound again,
 * so both subtitle branches set color, size and typeface, and both coupon branches set visibility,
 * instead of relying on layout defaults.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.evnevex.custom.R
import com.evnevex.custom.composite.utils.CCTextHelper
import com.evnevex.custom.core.data.bean.PlayBean
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.UIUtils

import adapter.BindableItemView
import adapter.CCExtraData

import image.loadRound

import com.evnevex.custom.databinding.ViewPoaRecommendItemBinding

class PoaRecommendItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : FrameLayout(context!!, attrs),
    BindableItemView<PlayBean> {
    /**
     * Inflated without attaching, then added in init, so the layout's root becomes the single
     * child of this FrameLayout.
     */
    private val binding: ViewPoaRecommendItemBinding = ViewPoaRecommendItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Any exception in the body, such as a null nameCn with a non-empty keyword, is only
     * logged. The fields set before it keep their new values and the rest keep
     * their old ones.
     */
    fun setPlayBean(bean: PlayBean, isSelect: Boolean, keyword: String?) {
        try {
            var url: String? = null
            // Only the first image is used. A null or empty list, or a null first entry, leaves the url null.
            if (bean.images != null && bean.images!!.isNotEmpty()) {
                url = bean.images!![0]?.u
            }
            // The radius is 8dp converted to pixels, and a small default drawable is passed along
            // with the url.
            binding.cover.loadRound(url, UIUtils.dip2px(8f), R.drawable.default_img_small)
            binding.poaRecommendItemLocationTv.text = bean.destination
            // TextUtils.isEmpty treats null and "" alike, so the "" passed by update takes this
            // plain-text path.
            if (TextUtils.isEmpty(keyword)) {
                binding.poaRecommendItemTitleTv.text = bean.nameCn
            } else {
                // A null nameCn fails the !! here and is caught below, leaving the title with its
                // previous text.
                binding.poaRecommendItemTitleTv.text = CCTextHelper.switchReadTxt(bean.nameCn!!, keyword!!, ContextCompat.getColor(context, R.color.light_red))
            }
            // type 为 2 时显示价格，其余显示地址信息
            if (bean.type == 2) {
                val price = bean.goodsPriceStr
                // The ARGB value is written as a Long literal because it exceeds Int range, so
                // toInt keeps the same 32 bits.
                binding.poaRecommendItemSubtitleTv.setTextColor(0xFFFF262D.toInt())
                binding.poaRecommendItemSubtitleTv.textSize = 15f
                binding.poaRecommendItemSubtitleTv.typeface = Typeface.DEFAULT_BOLD
                if (!TextUtils.isEmpty(price)) {
                    // For a price like "¥199起" the index is 4, so only characters 4 to 5 (the 起
                    // itself) are drawn at 70% size.
                    if (price!!.contains("起")) {
                        val index = price.indexOf("起")
                        val ssp = SpannableString(price)
                        ssp.setSpan(RelativeSizeSpan(0.7f), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.poaRecommendItemSubtitleTv.text = ssp
                    } else {
                        binding.poaRecommendItemSubtitleTv.text = price
                    }
                } else {
                    // The price here is null or empty, so the previous subtitle text is cleared
                    // rather than left behind.
                    binding.poaRecommendItemSubtitleTv.text = price
                }
            } else {
                binding.poaRecommendItemSubtitleTv.text = bean.addressCn
                binding.poaRecommendItemSubtitleTv.setTextColor(0xFF000000.toInt())
                binding.poaRecommendItemSubtitleTv.textSize = 14f
                binding.poaRecommendItemSubtitleTv.typeface = Typeface.DEFAULT
            }
            if (bean.couponBean != null) {
                binding.poaRecommendItemCouponLayout.visibility = View.VISIBLE
                binding.poaRecommendItemCouponNameTv.text = bean.couponBean?.couponTypeStr
                binding.poaRecommendItemCouponDescTv.text = bean.couponBean?.displayText
            } else {
                binding.poaRecommendItemCouponLayout.visibility = View.GONE
            }
            // isSelect only toggles the marker, and update always passes false.
            binding.poaRecommendSelectedView.visibility = if(isSelect) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            HLog.e("玩法设置数据出错", e)
        }
    }

    /**
     * Position and ccExtListener are ignored.
     */
    override fun update(_data: PlayBean, position: Int, ccExtListener: CCExtraData?) {
        setPlayBean(_data, false, "")
    }

}
