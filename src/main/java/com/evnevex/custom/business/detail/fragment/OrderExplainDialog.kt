/*
 * Shows a read-only rule text in a dialog with a close icon. The text arrives through newInstance
 * as an argument. onCreate reads it back, taking saved state first when the dialog is recreated,
 * and onSaveInstanceState stores it again under the same key, so it survives recreation. A null
 * text is accepted and just leaves the content view empty.
 */
package com.evnevex.custom.business.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.databinding.DialogOrderExplainBinding

class OrderExplainDialog : BaseDialog() {

    private var binding: DialogOrderExplainBinding? = null
    private var ruleStr: String? = null

    companion object {
        fun newInstance(ruleStr: String?): OrderExplainDialog {
            val newInstance = OrderExplainDialog()
            val bundle = Bundle()
            bundle.putString("params_data", ruleStr)
            newInstance.arguments = bundle
            return newInstance
        }
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogOrderExplainBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ruleStr = if (savedInstanceState != null) savedInstanceState.getString("params_data")
        else requireArguments().getString("params_data")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.run {
            // Assigned here rather than in onCreate because binding is only set once getRootView
            // has inflated the view.
            orderExplainContentTv.text = ruleStr
            closeIv.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("params_data", ruleStr)
    }


}
