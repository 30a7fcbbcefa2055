/*
 * Shows a dialog summarising a round trip: an optional vehicle line, then outbound and return
 * routes, each with its service time. newInstance stores the OrderConfirmBean in Params under
 * "params_data". onCreate restores Params from saved state or the arguments, and onActivityCreated
 * fills the views from params.orderConfirmBean's carPriceBean and singleParams. The start, end and
 * time fields of singleParams feed the outbound section, and the back-prefixed fields feed the
 * return section.
 */
package com.evnevex.custom.business.detail.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.OrderSingleTripBinding
import java.io.Serializable

/**
 * 说明：单次确认单
 */
class OrderSingleTripDialog : BaseDialog() {
    companion object {
        /**
         * Lets Java callers call newInstance directly on the class, without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(orderConfirmBean: OrderConfirmBean?): OrderSingleTripDialog {
            return OrderSingleTripDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("params_data", Params(orderConfirmBean))
                }
            }
        }
    }

    private var params: Params? = null

    private var binding: OrderSingleTripBinding? = null

    /**
     * Divides in double and truncates once at the end: a 1000px screen gives 666.67, then 666.
     */
    override fun getDialogHeight() = (UIUtils.getScreenHeight().toDouble() / 3 * 2).toInt()

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OrderSingleTripBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The subtitle line is shown only when a carPriceBean exists; otherwise it is removed from
        // layout with GONE.
        if (params!!.orderConfirmBean?.carPriceBean != null) {
            binding!!.orderTripSubtitleTv.visibility = View.VISIBLE
            val carPriceBean = params!!.orderConfirmBean?.carPriceBean!!
            // Joins the model name, passenger capacity and 24-inch luggage capacity into one line.
            binding!!.orderTripSubtitleTv.text = "${carPriceBean.carModelName} 乘客${carPriceBean.capOfPerson}人，24寸行李${carPriceBean.capOfLuggage}件"
        } else {
            binding!!.orderTripSubtitleTv.visibility = View.GONE
        }
        // singleParams is required here; if it is null, the !! throws a NullPointerException.
        val singleParams = params!!.orderConfirmBean?.singleParams!!
        val srarCity : CityBean? = singleParams.startCity
        val endCity : CityBean? = singleParams.endCity
        val startPlacePlayBean : PlayBean? = singleParams.startPoi
        val endPlacePlayBean : PlayBean? = singleParams.endPoi
        // Each label is "city · POI name", and a missing POI name leaves an empty suffix. Only the
        // second and fifth arguments of setData are filled.
        binding!!.orderTripGoRoutesView.setData(null,
                "${srarCity?.name} · ${startPlacePlayBean?.nameCn ?: ""}", null, null,
                "${endCity?.name} · ${endPlacePlayBean?.nameCn ?: ""}", null)
        binding!!.orderTripGoRoutesView.setTitleTextStytle(Typeface.DEFAULT)
        binding!!.orderTripGoRoutesView.setMiddleSpace(UIUtils.dip2px(10f))
        // The outbound date text is the formatted service time followed by the 用车 suffix.
        binding!!.orderTripGoDateTv.text = "${OrderUtils.getServiceTime(singleParams.time)}用车"
        val backSrarCity : CityBean? = singleParams.backStartCity
        val backEndCity : CityBean? = singleParams.backEndCity
        val backStartPlacePlayBean : PlayBean? = singleParams.backStartPoi
        val backEndPlacePlayBean : PlayBean? = singleParams.backEndPoi
        // The return leg repeats the outbound formatting, using the back-prefixed fields of
        // singleParams.
        binding!!.orderTripBackRoutesView.setData(null,
                "${backSrarCity?.name} · ${backStartPlacePlayBean?.nameCn ?: ""}", null, null,
                "${backEndCity?.name} · ${backEndPlacePlayBean?.nameCn ?: ""}", null)
        binding!!.orderTripBackRoutesView.setTitleTextStytle(Typeface.DEFAULT)
        binding!!.orderTripBackRoutesView.setMiddleSpace(UIUtils.dip2px(10f))
        binding!!.orderTripBackDateTv.text = "${OrderUtils.getServiceTime(singleParams.backTime)}用车"

        // Both the close view and the outside area dismiss the dialog.
        binding!!.orderTripCloseView.setOnClickListener { dismiss() }
        binding!!.orderTripOutsideView.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike requireArguments, arguments?. leaves params null instead of throwing when the
        // dialog was made without arguments.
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

    /**
     * The bean may be null; onActivityCreated still needs its singleParams to be present.
     */
    class Params(var orderConfirmBean: OrderConfirmBean?) : Serializable


}
