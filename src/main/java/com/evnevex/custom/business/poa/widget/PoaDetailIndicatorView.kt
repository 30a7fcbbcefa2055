/*
 * Draws a "video | pictures n/total" tab strip for the header pager. init sets which tabs are
 * visible and the image count, then shows page 0. onPageSelected maps a pager position to an image
 * index and updates the colours and the selected state. Tab clicks update the indicator first,
 * then forward to the caller's listener.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evnevex.custom.R
import com.evnevex.custom.databinding.PoaDetailIndicatorBinding
class PoaDetailIndicatorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: PoaDetailIndicatorBinding =
        PoaDetailIndicatorBinding.inflate(LayoutInflater.from(context), this, false)

    private var hasVideo = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(binding.root)
    }

    private var imgSize = 0
    fun init(hasVideo: Boolean, hasImg: Boolean, size: Int) {
        this.hasVideo = hasVideo
        // Example: 4 pages with a video gives imgSize 3.
        this.imgSize = if (hasVideo) size - 1 else size
        if (hasVideo) {
            binding.poaIndicatorVideoLayout.visibility = VISIBLE
        } else {
            binding.poaIndicatorVideoLayout.visibility = GONE
        }
        if (hasImg) {
            binding.poaIndicatorPicTv.visibility = VISIBLE
        } else {
            binding.poaIndicatorPicTv.visibility = GONE
        }
        onPageSelected(0)
    }

    /**
     * 监听页面改变时,调用此方法,更新指示器
     */
    fun onPageSelected(_position: Int) {
        // Example: with a video, position 2 shows "2/3". Without a video, position 0 is shifted to
        // 1, so the first image reads "1/n".
        var position = _position
        // On the video page the picture tab drops its counter.
        if (hasVideo && position == 0) {
            binding.poaIndicatorVideoLayout.isSelected = true
            binding.poaIndicatorVideoTv.setTextColor(Color.BLACK)
            binding.poaIndicatorVideoIcon.setBackgroundResource(R.drawable.icon_video_black)
            binding.poaIndicatorPicTv.text = "图片"
        } else {
            if (!hasVideo) {
                position++
            }
            binding.poaIndicatorVideoLayout.isSelected = false
            binding.poaIndicatorVideoTv.setTextColor(Color.WHITE)
            binding.poaIndicatorVideoIcon.setBackgroundResource(R.drawable.icon_video_white)
            binding.poaIndicatorPicTv.text = "图片 $position/$imgSize"
        }
        // After the shift, any image page has position at least 1, so the picture tab is
        // highlighted only off the video page.
        if (position > 0) {
            binding.poaIndicatorPicTv.isSelected = true
            binding.poaIndicatorPicTv.setTextColor(Color.BLACK)
        } else {
            binding.poaIndicatorPicTv.isSelected = false
            binding.poaIndicatorPicTv.setTextColor(Color.WHITE)
        }
    }

    /**
     * The indicator jumps straight to the first image's index, without waiting for the pager's own
     * page callback.
     */
    fun setOnClickPicListener(onClickListener: OnClickListener?) {
        binding.poaIndicatorPicTv.setOnClickListener(OnClickListener { v: View? ->
            onPageSelected(if (hasVideo) 1 else 0)
            onClickListener?.onClick(v)
        })
    }

    fun setOnClickVideoListener(onClickListener: OnClickListener?) {
        binding.poaIndicatorVideoLayout.setOnClickListener(OnClickListener { v: View? ->
            onPageSelected(0)
            onClickListener?.onClick(v)
        })
    }
}
