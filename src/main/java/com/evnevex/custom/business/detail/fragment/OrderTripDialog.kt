/*
 * Shows a charter order as a dialog two-thirds of the screen tall. The title gives the number of
 * days and the first day's start city, and below it one item view per day is stacked. Params
 * carrying the OrderConfirmBean flows from newInstance through the arguments. onCreate reads it,
 * preferring saved state, and onSaveInstanceState writes it back, so it survives recreation before
 * onActivityCreated binds the views.
 */
package com.evnevex.custom.business.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.business.detail.widget.OrderTripItemView
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.utils.UIUtils

import java.io.Serializable

import com.evnevex.custom.databinding.DialogOrderTripBinding

/**
 * 包车行程 Dialog
 */
class OrderTripDialog : BaseDialog() {

    private var binding: DialogOrderTripBinding? = null
    private var params: Params? = null

    override fun getDialogHeight(): Int = (UIUtils.getScreenHeight().toDouble() / 3 * 2).toInt()

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogOrderTripBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 包车天数、行程
        val charterCount = params!!.orderConfirmBean.charterList!!.size
        // With three entries the title reads "包车3天 · " followed by the first day's city title.
        val title = "包车${charterCount}天 · ${OrderUtils.getTitleByCityName(params!!.orderConfirmBean.charterList!![0].startCityBean)}"
        binding!!.orderTripTitleTv.text = title

        // 添加包车每天行程
        binding!!.orderTripContainer.removeAllViews()
        for (i in 0 until charterCount) {
            val tripItemView = OrderTripItemView(context)
            tripItemView.setData(i, params!!.orderConfirmBean.charterList!![i])
            // Only the first item gets no top gap, so with three days the paddings are 0, 6 dp and
            // 6 dp in pixels.
            tripItemView.setPadding(0, if (i > 0) UIUtils.dip2px(6f) else 0, 0, 0)
            binding!!.orderTripContainer.addView(tripItemView)
        }

        binding!!.orderTripBackgroundView.setOnClickListener { dismiss() }
        binding!!.orderTripCloseView.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches use the "params_data" key that newInstance and onSaveInstanceState also
        // write.
        params = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("params_data") as Params?
        } else {
            arguments?.getSerializable("params_data") as Params?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params_data", params)
    }

    companion object {
        fun newInstance(orderConfirmBean: OrderConfirmBean): OrderTripDialog {
            val frag = OrderTripDialog()
            val args = Bundle()
            args.putSerializable("params_data", Params(orderConfirmBean))
            frag.arguments = args
            return frag
        }
    }

    /**
     * The fixed serialVersionUID keeps a saved Params readable as long as its fields stay
     * compatible.
     */
    class Params(var orderConfirmBean: OrderConfirmBean) : Serializable {
        companion object {
            private const val serialVersionUID = 8707028463165425697L
        }
    }
}
