/*
 * Shows a fixed luggage information dialog with no arguments or callbacks; the close icon and the
 * acknowledge button both just dismiss it.
 */
package com.evnevex.custom.business.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.DialogOrderLuggageBinding

class OrderLuggageDialog : BaseDialog() {

    private var binding: DialogOrderLuggageBinding? = null

    companion object {
        fun newInstance() = OrderLuggageDialog()
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogOrderLuggageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Overrides the BaseDialog height hook with two thirds of the screen height, so a 1920 px
     * screen gives 1280 px.
     */
    override fun getDialogHeight(): Int {
        return (UIUtils.getScreenHeight().toDouble() / 3 * 2).toInt()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val layoutParams = binding!!.orderLuggageDesplayIv.layoutParams
        // The image height scales with screen width, so a screen 1080 px wide gives 967 px.
        layoutParams.height = (UIUtils.getScreenWidth() * 0.896).toInt()

        binding!!.closeIv.setOnClickListener {
            dismiss()
        }
        binding!!.knowTv.setOnClickListener {
            dismiss()
        }
    }


}
