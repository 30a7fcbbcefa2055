/*
 * Bottom-sheet style dialog that lists flights and hands the one the user taps back to a listener.
 * `newInstance` places a serializable `Params` (flights and title) in the arguments under
 * "params_data". `onCreate` reads it back from the saved state, or from the arguments on first
 * creation. `onActivityCreated` sizes the window and fills the list. A tap goes through
 * `onItemClick` to `backFlight`, which validates the flight with `FlightCheckHelper` before
 * calling the listener and closing.
 */
package com.evnevex.custom.business.order.flight

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.utils.UIUtils
import adapter.BaseListAdapter
import adapter.EmptyAwareListAdapter
import com.evnevex.custom.databinding.FlightInfoDialogBinding
import java.io.Serializable

class FlightInfoDialog : BaseDialog(), BaseListAdapter.OnItemClickListener {

    private var binding: FlightInfoDialogBinding? = null

    private var params: Params? = null

    private var adapter: EmptyAwareListAdapter<FlightBean>? = null

    private var listener: OnSelectListener? = null

    interface OnSelectListener {
        fun onSelect(bean: FlightBean?)
    }

    /**
     * Does nothing when no listener is set. A flight that fails the check leaves the dialog open,
     * with the helper's toast shown.
     */
    private fun backFlight(flightBean: FlightBean) {
        if (listener == null) {
            return
        }
        if (!FlightCheckHelper.checkFlight(flightBean)) {
            return
        }
        listener!!.onSelect(flightBean)
        dismiss()
    }

    /**
     * The listener is set after showing and is not saved in the instance state, so after the
     * dialog is recreated it is null and taps are ignored.
     */
    fun show(manager: FragmentManager, listener: OnSelectListener?) {
        super.show(manager)
        this.listener = listener
    }

    /**
     * Hides the count label for an empty list; for three flights it shows the count 3 in the label
     * text.
     */
    private fun setInfoCount(count: Int) {
        if (count == 0) {
            binding!!.flightInfoCount.visibility = View.GONE
        } else {
            binding!!.flightInfoCount.visibility = View.VISIBLE
            binding!!.flightInfoCount.text = "共${count}个航班"
        }
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FlightInfoDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Needs `params` and its flight list to be non-null, since both are force-unwrapped. The
     * window is pinned to the bottom, fills the width and takes 80% of the screen height; for
     * example, 2000 px becomes 1600 px.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = (UIUtils.getScreenHeight() * 0.8f).toInt()
        window.attributes = params
        adapter = EmptyAwareListAdapter(context, FlightInfoItemView::class.java)
        binding!!.flightInfoListview.adapter = adapter
        adapter!!.setOnItemClickListener(this)
        adapter!!.addData(this.params!!.flightList)
        setInfoCount(this.params!!.flightList!!.size)
        binding!!.flightInfoTitle.text = this@FlightInfoDialog.params!!.title
        binding!!.closeButton.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.params = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("params_data") as Params?
        } else {
            requireArguments().getSerializable("params_data") as Params?
        }
    }

    override fun onItemClick(view: View, position: Int, itemData: Any) {
        backFlight(itemData as FlightBean)
    }

    /**
     * Saving `params` lets `onCreate` restore the list and title when the dialog is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params_data", params)
    }

    class Params : Serializable {
        var flightList: ArrayList<FlightBean>? = null
        var title: String? = null
    }

    companion object {
        fun newInstance(params: Params?): FlightInfoDialog {
            val bundle = Bundle()
            bundle.putSerializable("params_data", params)
            val dialog = FlightInfoDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
