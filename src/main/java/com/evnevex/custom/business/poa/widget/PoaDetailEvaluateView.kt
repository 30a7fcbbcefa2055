/*
 * Review preview block that shows the review total in its title and only the first comment. It
 * stays hidden until setData receives a non-empty list. A single listener opens more reviews from
 * three tap targets.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.core.data.bean.CommentListBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ViewPoaDetailEvaluateBinding

class PoaDetailEvaluateView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {

    private val binding = ViewPoaDetailEvaluateBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        // Starts hidden so no empty block appears before the data arrives.
        visibility = GONE
        setPadding(0, UIUtils.dip2px(16f), 0, 0)
    }

    fun setData(bean: CommentListBean, onClickMoreListener: View.OnClickListener?) {
        // A null or empty list hides the whole view and skips binding.
        if (bean.list == null || bean.list!!.isEmpty()) {
            visibility = GONE
            return
        } else {
            visibility = VISIBLE
        }

        binding.poaDetailEvaluateTitleTv.text = "评价（${bean.total}）"

        // Only the first comment is shown, and the total in the title covers all of them.
        val commentModel = bean.list!![0]
        binding.poaDetailEvaluateItemView.setCommentBean(commentModel)

        // A null listener leaves any listeners set earlier in place.
        onClickMoreListener?.let {
            with(binding) {
                poaDetailEvaluateItemView.setOnClickListener(onClickMoreListener)
                poaDetailEvaluateMoreTv.setOnClickListener(onClickMoreListener)
                poaDetailEvaluateMoreLayout.setOnClickListener(onClickMoreListener)
            }
        }
    }
}
