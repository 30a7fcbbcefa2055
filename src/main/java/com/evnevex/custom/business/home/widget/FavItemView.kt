/*
 * Shows a PlayBean through PoaRecommendItemView and routes taps to a listener carried in the
 * list's CCExtraData. update runs on every bind and sets both click handlers again each time, so a
 * recycled row reports its current data and position. The listener is found by a safe cast, so a
 * missing or differently typed extObject leaves both taps doing nothing.
 */
package com.evnevex.custom.business.home.widget

import adapter.BindableItemView
import adapter.CCExtraData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import butterknife.ButterKnife
import com.evnevex.custom.R
import com.evnevex.custom.business.poa.widget.PoaRecommendItemView
import com.evnevex.custom.core.data.bean.PlayBean

/**
 * One collected play in the collections tab: the play's card and its delete button; the list's
 * [FavItemViewListener] (its CCExtraData object) hears the taps.
 */
class FavItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : FrameLayout(context!!, attrs),
    BindableItemView<PlayBean?> {

    @JvmField
    var itemView: PoaRecommendItemView? = null

    @JvmField
    var deleteCollect: LinearLayout? = null

    interface FavItemViewListener {
        fun onClickItem(_data: PlayBean?, position: Int)
        fun onClickDelete(_data: PlayBean?, position: Int)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_fav_item, this, true)
        ButterKnife.bind(this)
    }

    override fun update(data: PlayBean?, position: Int, ccExtListener: CCExtraData?) {
        // With null data the card is not redrawn; the handlers below still pass the null on.
        data?.let { itemView!!.setPlayBean(it, false, "") }
        val listener = ccExtListener?.extObject as? FavItemViewListener
        itemView!!.setOnClickListener { listener?.onClickItem(data, position) }
        deleteCollect!!.setOnClickListener { listener?.onClickDelete(data, position) }
    }
}
