/*
 * Title strip for experience lists that hides itself when there is nothing to show. setTitle sets
 * the whole view to GONE for a null or empty title, so it takes no space, and otherwise makes it
 * visible and sets the text.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evnevex.custom.databinding.ExperListTitleLayoutBinding
class ExperListTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val mBinding = ExperListTitleLayoutBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(mBinding.root)
    }

    fun setTitle(title: String?) {
        if (TextUtils.isEmpty(title)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            mBinding.textView102.text = title
        }
    }
}
