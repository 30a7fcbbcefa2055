/*
 * A two-tab switcher. A tap on a tab asks the listener whether to switch, and onSelectedTab
 * repaints the tabs only when the listener returns true. Callers can also call onSelectedTab
 * directly to move the highlight without asking the listener. The first tab is highlighted in
 * init.
 */
package com.evnevex.custom.business.order.trip.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evnevex.custom.databinding.ViewTripInfoTabBinding
class TripInfoTabView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : FrameLayout(context!!, attrs) {

    private val viewBinding = ViewTripInfoTabBinding.inflate(LayoutInflater.from(context))

    /**
     * Can be set directly or through setOnSelectedTabListener; both write the same field.
     */
    var listener: com.evnevex.custom.business.order.trip.widget.TripInfoTabView.OnSelectedTabListener? = null

    fun setOnSelectedTabListener(listener: com.evnevex.custom.business.order.trip.widget.TripInfoTabView.OnSelectedTabListener?) {
        this.listener = listener
    }
    init {
        addView(viewBinding.root)
        // This runs before any listener can be set, so the default highlight never asks the
        // listener.
        onSelectedTab(0)

        viewBinding.tripTab1Layout.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                clickTab1()

            }
        })
        viewBinding.tripTab2Layout.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                clickTab2()
            }
        })
    }


    /**
     * With no listener set, a tap does nothing and the highlight stays where it is.
     */
    private fun clickTab1(){
        listener?.let {
            if(it.onSelectedTab(0)){
                onSelectedTab(0)
            }
        }
    }

    private fun clickTab2(){
        listener?.let {
            if(it.onSelectedTab(1)){
                onSelectedTab(1)
            }
        }
    }

    /**
     * The selected tab gets black text and a visible underline, and the other tab gets grey text
     * and no underline. An index other than 0 or 1 changes nothing.
     */
    fun onSelectedTab(index: Int) {
        when(index){
            0 -> {
                viewBinding.tripTab1Tv.setTextColor(Color.BLACK)
                viewBinding.tripTabItemLine1.visibility = VISIBLE
                viewBinding.tripTab2Tv.setTextColor(0xff999999.toInt())
                viewBinding.tripTabItemLine2.visibility = GONE
            }
            1 -> {
                viewBinding.tripTab1Tv.setTextColor(0xff999999.toInt())
                viewBinding.tripTabItemLine1.visibility = GONE
                viewBinding.tripTab2Tv.setTextColor(Color.BLACK)
                viewBinding.tripTabItemLine2.visibility = VISIBLE
            }
        }
    }

    /**
     * Return true to accept the switch, or false to keep the current highlight.
     */
    interface OnSelectedTabListener{
        fun onSelectedTab(index: Int):Boolean
    }
}
