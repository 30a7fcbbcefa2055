/*
 * Wraps an inflated add-image button layout and passes its clicks on to an optional
 * OnClickAddListener. A click with no listener set does nothing.
 */
package com.evnevex.custom.business.sop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.evnevex.custom.databinding.SopAddImageBtnLayoutBinding
class SopImageAddView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * Inflated with attachToParent false, so the init block adds the root itself exactly once.
     */
    private val binding = SopAddImageBtnLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )

    init{
        addView(binding.root)
        binding.addImageButton.setOnClickListener {
            clickAdd()
        }
    }

    private fun clickAdd() {
        onClickAddListener?.onAddImage()
    }

    private var onClickAddListener:OnClickAddListener? = null

    fun setOnClickAddListener(onClickAddListener: OnClickAddListener?) {
        this.onClickAddListener = onClickAddListener
    }

    interface OnClickAddListener {
        fun onAddImage()
    }
}
