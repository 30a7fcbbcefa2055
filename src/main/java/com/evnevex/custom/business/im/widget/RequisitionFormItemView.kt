/*
 * Draws one record row with its title and its departure and creation dates, each turned from
 * "yyyy-MM-dd HH:mm:ss" into the year-month-day pattern. It also holds a detail area and a send
 * area. A tap on either reaches the dialog's listener only when the adapter's extra data is a
 * RequisitionFormDialog.CCListExtraData, and otherwise the tap does nothing.
 */
package com.evnevex.custom.business.im.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.evnevex.custom.core.data.bean.DemandCustomBean
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import adapter.BindableItemView
import adapter.CCExtraData
import com.evnevex.custom.databinding.ViewRequisitionFormItemBinding

/**
 * 需求定制记录Item
 */
class RequisitionFormItemView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), BindableItemView<DemandCustomBean> {

    /**
     * The layout is inflated with attachToRoot false and then added in init, so its root becomes
     * this RelativeLayout's single child.
     */
    private val binding = ViewRequisitionFormItemBinding.inflate(
        LayoutInflater.from(context), this, false
    )

    init {
        addView(binding.root)
    }

    override fun update(_data: DemandCustomBean, position: Int, ccExtListener: CCExtraData?) {
        _data.let {
            binding.itemTitleTv.text = it.demandTitle
            // Both departureTime and createTime must be non-null here, because the !! throws on
            // null.
            binding.itemStartDateTv.text =
                DateFormatUtils.transform(it.departureTime!!, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日")
            binding.itemSubmitDateTv.text =
                DateFormatUtils.transform(it.createTime!!, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日")
            // The click listeners are set again on each update, so a recycled view reports the
            // bean from its latest bind.
            binding.itemDetailLayout.setOnClickListener {
                if (ccExtListener is RequisitionFormDialog.CCListExtraData) {
                    ccExtListener.listener.onClickDetail(_data)
                }
            }
            binding.itemSendDemandLayout.setOnClickListener {
                if (ccExtListener is RequisitionFormDialog.CCListExtraData) {
                    ccExtListener.listener.onClickSendDemand(_data)
                }
            }
        }
    }

}
