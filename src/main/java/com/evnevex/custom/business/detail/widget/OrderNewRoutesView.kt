/*
 * Shows a two-line route label. Both constructors reach the two-argument one, which inflates the
 * binding and adds its root as a child.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.evnevex.custom.databinding.OrderNewRoutesBinding
class OrderNewRoutesView : RelativeLayout {

    private var binding: OrderNewRoutesBinding? = null

    constructor(context: Context?) : this(context,null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = OrderNewRoutesBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding!!.root)
    }

    /**
     * Binding is set during construction, so these assertions hold once the view exists.
     */
    fun setData(topText:String?,bottomText:String?) {
        binding!!.routesTitleTopTv.setText(topText)
        binding!!.routesTitleBottomTv.setText(bottomText)
    }
}
