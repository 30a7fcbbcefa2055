/*
 * A vertical comments section. setDate rebuilds the inner list with one CommentItemView for each
 * CommentBean. The "more" control routes to an evaluation-list page with isDaily set to true. The
 * 30dp bottom padding and the click handler are both set up once in init.
 */
package com.evnevex.custom.business.order.trip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evnevex.custom.business.order.comment.CommentItemView
import com.evnevex.custom.core.data.bean.CommentBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ViewTripCommentBinding
import com.alibaba.android.arouter.launcher.ARouter

class TripCommentView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private val binding = ViewTripCommentBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
        orientation = LinearLayout.VERTICAL
        setPadding(0,0,0, UIUtils.dip2px(30f))

        // The only extra passed with this navigation is the isDaily flag.
        binding.tripCommentMoreTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance()
                    .build("/guide/evaluatelist")
                    .withBoolean("isDaily", true)
                    .navigation()
            }
        })
    }

    fun setDate(list: List<CommentBean>){
        // Clearing first makes each call replace the shown comments rather than add to them. An
        // empty list leaves the section with no items.
        binding.tripCommentList.removeAllViews()
        list.forEach {
            val view = CommentItemView(context)
            view.setCommentBean(it)
            binding.tripCommentList.addView(view)
        }
    }


}
