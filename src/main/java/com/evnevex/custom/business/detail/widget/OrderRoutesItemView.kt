/*
 * Shows one stop in a route with an optional hint, a title, an optional subtitle, an optional
 * distance hint and an optional delete control. The short setData overload passes the distance
 * hint as off and no listener, which hides the delete control. Each call decides every piece's
 * visibility again, except the distance hint, which changes only when a hint is given.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ViewOrderRoutesItemBinding
class OrderRoutesItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val binding: ViewOrderRoutesItemBinding =
        ViewOrderRoutesItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Convenience form for stops that can't be deleted and show no distance hint.
     */
    fun setData(hint: String?, title: String?, subtitle: String?) {
        setData(hint, title, subtitle, false, null)
    }

    fun setData(
        hint: String?,
        title: String?,
        subtitle: String?,
        isShowDistanceHintView: Boolean,
        onClickDeletePoiListener: OnClickListener?
    ) {
        // With a hint, the 26dp top gap goes on the hint text. Without one, it goes on the whole
        // item, so the item gets the same gap above either way.
        if (!TextUtils.isEmpty(hint)) {
            binding.orderRoutesHintTv.text = hint
            binding.orderRoutesHintTv.visibility = View.VISIBLE
            binding.orderRoutesHintTv.setPadding(0, UIUtils.dip2px(26f), 0, 0)
            // This is only read when a hint is present. Without a hint, the distance hint keeps
            // whatever visibility it had before.
            binding.orderRoutesDistanceHintTv.visibility = if (isShowDistanceHintView) View.VISIBLE else View.GONE
        } else {
            binding.orderRoutesHintTv.visibility = View.GONE
            // This pads the item itself, and the hint branch never resets it, so the padding stays
            // on the item for later calls.
            setPadding(0, UIUtils.dip2px(26f), 0, 0)
        }
        binding.orderRoutesTitleTv.text = title
        if (!TextUtils.isEmpty(subtitle)) {
            binding.orderRoutesSubtitleTv.text = subtitle
            binding.orderRoutesSubtitleTv.visibility = View.VISIBLE
        } else {
            binding.orderRoutesSubtitleTv.visibility = View.GONE
        }

        // A null listener hides the delete control. A non-null one shows it and replaces any
        // earlier listener.
        if (onClickDeletePoiListener == null) {
            binding.orderRoutesDeleteView.visibility = View.GONE
        } else {
            binding.orderRoutesDeleteView.visibility = View.VISIBLE
            binding.orderRoutesDeleteView.setOnClickListener(onClickDeletePoiListener)
        }
    }
}
