/*
 * Shows an airport transfer order as a dialog two-thirds of the screen tall, with a pickup section
 * and a drop-off section. newInstance wraps the OrderConfirmBean in Params and stores it in the
 * arguments. onCreate reads Params back, preferring saved state over arguments, and
 * onSaveInstanceState writes it out again under the same key. onActivityCreated then fills the
 * binding created in getRootView, so both must run before it.
 */
package com.evnevex.custom.business.detail.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.utils.UIUtils

import java.io.Serializable

import kotlin.jvm.JvmStatic

import com.evnevex.custom.databinding.DialogOrderTransferTripBinding

class OrderTransferTripDialog : BaseDialog() {

    private var binding: DialogOrderTransferTripBinding? = null
    private var params: Params? = null

    /**
     * The division is done in Double before truncating, so a 1000 px screen gives 333.33 × 2 =
     * 666.67, which becomes 666.
     */
    override fun getDialogHeight(): Int = (UIUtils.getScreenHeight().toDouble() / 3 * 2).toInt()

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogOrderTransferTripBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 接机
        val pickBean = params!!.orderConfirmBean?.pickUpFlightBean!!
        binding!!.orderTripSubtitlePickupTv.text = "接机·${pickBean.flightNo}"
        binding!!.orderTripDatePickupTv.text = "预计${OrderUtils.getServiceTime(pickBean.serviceDate)}抵达"
        // Only the second and fifth slots are filled: the arrival city and airport joined by a
        // middle dot, and the name of the pickup end point, which must also be non-null.
        binding!!.orderTripPickupView.setData(null,
                "${pickBean.arrCityName}·${pickBean.arrAirportName}",
                null,
                null,
                params!!.orderConfirmBean?.pickUpEndPoiInfo!!.nameCn,
                null)
        binding!!.orderTripPickupView.setTitleTextStytle(Typeface.DEFAULT)

        // 送机
        val sendBean = params!!.orderConfirmBean?.sendAirPort
        // sendDate may be null here and is passed as-is.
        binding!!.orderTripDateSendTv.text = OrderUtils.getServiceTime(params!!.orderConfirmBean?.sendDate)
        // The second slot gets the drop-off start point name and the fifth gets the departure city
        // and airport, the reverse of the pickup row's order; sendAirPort must be non-null.
        binding!!.orderTripSendView.setData(null,
                params!!.orderConfirmBean?.sendStartPoiInfo!!.nameCn,
                null,
                null,
                "${sendBean!!.cityName}·${sendBean.airportName}",
                null)
        binding!!.orderTripSendView.setTitleTextStytle(Typeface.DEFAULT)

        // Tapping either the close control or the background dismisses the dialog.
        binding!!.orderTripCloseView.setOnClickListener { dismiss() }
        binding!!.orderTripBackgroundView.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved copy wins after recreation. The "params_data" key must stay identical here, in
        // onSaveInstanceState and in newInstance, or params becomes null.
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

    override fun show(manager: FragmentManager) {
        super.show(manager)
    }

    companion object {
        @JvmStatic
        fun newInstance(orderConfirmBean: OrderConfirmBean?): OrderTransferTripDialog {
            val frag = OrderTransferTripDialog()
            val args = Bundle()
            args.putSerializable("params_data", Params(orderConfirmBean))
            frag.arguments = args
            return frag
        }
    }

    /**
     * Serializable so Params can travel in a Bundle; serializing it also serializes the bean it
     * holds.
     */
    class Params(var orderConfirmBean: OrderConfirmBean?) : Serializable
}
