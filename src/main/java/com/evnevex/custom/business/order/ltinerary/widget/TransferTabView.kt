/*
 * A vertical view with two tabs, a content container and a submit button. switchTab sets both
 * tabs' selection and underline visibility, then reports the chosen type to the page's
 * OnSwitchListener, only ever as pick-up or send. The two switch handlers go through switchTab,
 * while onClickPlatform opens TransferPlatformDialog through the host activity's fragment manager.
 */
package com.evnevex.custom.business.order.ltinerary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import com.evnevex.custom.R
import com.evnevex.custom.core.data.local.Constants

/**
 * The pick-up and drop-off tabs of the transfer page (/order/transfer) with the submit button; a
 * tab switch tells the page which of its two forms to show.
 */
class TransferTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField var tabPickupTv: TextView? = null
    @JvmField var tabSendTv: TextView? = null
    @JvmField var tabPickupLine: View? = null
    @JvmField var tabSendLine: View? = null
    @JvmField var containerLayout: FrameLayout? = null
    @JvmField var submitTv: TextView? = null

    /**
     * Null until the page sets it; switches before that only update the tabs.
     */
    private var onSwitchListener: OnSwitchListener? = null

    interface OnSwitchListener {
        fun onSwitch(type: Int)
    }

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_transfer_tab, this)
        ButterKnife.bind(this)
    }

    fun setOnSwitchListener(listener: OnSwitchListener?) {
        onSwitchListener = listener
    }

    fun setSubmitOnClickListener(listener: OnClickListener?) {
        // Throws if submitTv was left unbound; a null listener clears the click.
        submitTv!!.setOnClickListener(listener)
    }

    /** Constants.SERVICE_TYPE_SEND shows the drop-off tab; any other type the pick-up tab. */
    fun switchTab(type: Int) {
        // Any type other than SERVICE_TYPE_SEND, including an unknown one, selects pick-up and is
        // reported as SERVICE_TYPE_PICKUP.
        val send = type == Constants.SERVICE_TYPE_SEND
        tabPickupTv!!.isSelected = !send
        tabSendTv!!.isSelected = send
        // INVISIBLE, not GONE, keeps the underline's space, so the tab row does not shift between
        // tabs.
        tabPickupLine!!.visibility = if (send) INVISIBLE else VISIBLE
        tabSendLine!!.visibility = if (send) VISIBLE else INVISIBLE
        // Reported even when that tab was already selected, so a repeat tap reaches the page
        // again.
        onSwitchListener?.onSwitch(if (send) Constants.SERVICE_TYPE_SEND else Constants.SERVICE_TYPE_PICKUP)
    }

    fun onSwitchToPickup() {
        switchTab(Constants.SERVICE_TYPE_PICKUP)
    }

    fun onSwitchToSend() {
        switchTab(Constants.SERVICE_TYPE_SEND)
    }

    fun onClickPlatform() {
        // The cast throws if the view's context is not a FragmentActivity itself, for example a
        // wrapping context.
        TransferPlatformDialog().show((context as FragmentActivity).supportFragmentManager)
    }
}
