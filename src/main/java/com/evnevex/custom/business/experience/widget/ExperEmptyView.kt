/*
 * Item view that inflates the experience empty layout into itself, yet hides itself with GONE
 * whenever update is called, whatever data it is given.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.evnevex.custom.R

import adapter.BindableItemView
import adapter.CCExtraData

class ExperEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), BindableItemView<String> {

    init {
        View.inflate(context, R.layout.experience_empty_layout, this)
    }

    override fun update(_data: String?, position: Int, ccExtListener: CCExtraData?) {
        visibility = View.GONE
    }
}
