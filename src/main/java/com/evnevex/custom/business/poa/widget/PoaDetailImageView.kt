/*
 * Shows one image at full screen width inside a subsampling image view. Glide first downloads the
 * image to a file, then the file's URI is handed to the view, which decodes it itself. setHeight
 * sizes the image area; setImageUrl fills it.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.evnevex.custom.R
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.PoaDetailImageBinding
import java.io.File

class PoaDetailImageView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null)
    : FrameLayout(context!!, attrs) {

    private val binding: PoaDetailImageBinding =
        PoaDetailImageBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * New params are built each call: width is always the screen width, height is in pixels from
     * the caller, and there is a 10 dp top margin.
     */
    fun setHeight(height: Int) {
        val layoutParams = LayoutParams(UIUtils.getScreenWidth(), height)
        layoutParams.topMargin = UIUtils.dip2px(10f)
        binding.poaDetailImageIv.layoutParams = layoutParams
    }

    /**
     * 加载图片,下载好再显示
     */
    fun setImageUrl(url: String?) {
        // downloadOnly makes Glide deliver a File rather than a decoded bitmap, because the
        // subsampling view reads the image from a URI.
        Glide.with(this)
            .downloadOnly()
            .load(url)
            .placeholder(R.mipmap.content_pic_bg_3x2)
            .error(R.mipmap.content_pic_bg_3x2)
            .skipMemoryCache(true)//跳过内存缓存
            .skipMemoryCache(true)
            .into(object : CustomViewTarget<SubsamplingScaleImageView, File>(binding.poaDetailImageIv) {
                override fun onLoadFailed(errorDrawable: Drawable?) {}
                override fun onResourceCleared(placeholder: Drawable?) {}
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    // The downloaded file's URI lets the view decode the image from disk itself.
                    val uri = Uri.fromFile(resource)
                    binding.poaDetailImageIv.setImage(ImageSource.uri(uri))
                }
            })
    }
}
