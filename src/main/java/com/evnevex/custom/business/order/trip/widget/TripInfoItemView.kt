/*
 * A list row for one PlayBean that implements BindableItemView. update shows data.nameCn as the
 * title and wires the remove control to pass the bean and its position to the fragment's listener.
 */
package com.evnevex.custom.business.order.trip.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.business.order.select.TripInfoItemFragment
import com.evnevex.custom.core.data.bean.PlayBean
import adapter.BindableItemView
import adapter.CCExtraData
import com.evnevex.custom.databinding.ViewTripInfoItemBinding

class TripInfoItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs),BindableItemView<PlayBean> {

    private val binding = ViewTripInfoItemBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
        setBackgroundColor(Color.WHITE)
    }


    /**
     * The listener is rebound on every update, so a reused row reports its latest data. The
     * position is fixed at bind time, so it goes stale if items shift without a rebind.
     */
    override fun update(
        data: PlayBean,
        position: Int,
        ccExtListener: CCExtraData?
    ) {
        binding.tripInfoItemTitleTv.text = data.nameCn
        binding.tripInfoItemRemoveTv.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                // For any other CCExtraData, or null, a tap on remove does nothing.
                if(ccExtListener is TripInfoItemFragment.CCListExtraData){
                    ccExtListener.listener.onClickRemovePoi(data, position)
                }
            }
        })
    }
}
