/*
 * A dialog listing service promises, where the integer type passed to newInstance decides the
 * fourth item's title and description or hides them. The type travels in arguments and saved state
 * under one key and is restored in onCreate. It is applied in onActivityCreated, after getRootView
 * has inflated the binding.
 */
package com.evnevex.custom.business.order.ltinerary.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.DialogServicePromiseBinding

/**
 * 服务承诺
 */
class ServicePromiseDialog: BaseDialog() {
    companion object {
        @JvmStatic
        fun newInstance(serviveType: Int): ServicePromiseDialog {
            return ServicePromiseDialog().apply {
                arguments = Bundle().apply {
                    putInt("params_data", serviveType)
                }
            }
        }
    }

    private var binding: DialogServicePromiseBinding? = null

    /**
     * The height is two thirds of the screen height, truncated, so 1920 gives 1280.
     */
    override fun getDialogHeight(): Int = (UIUtils.getScreenHeight() / 3.0 * 2.0).toInt()

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogServicePromiseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private var serviveType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, and 0 matches no branch below, so the fourth
        // item keeps its layout content.
        serviveType = (savedInstanceState?.getInt("params_data") ?: requireArguments().getInt("params_data"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("params_data", serviveType)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Types 1 to 3 replace the fourth item's title and description, type 4 hides both, and any
        // other value keeps the layout's own content.
        when (serviveType) {
            1-> {
                binding!!.servicePromiseItemTitleTv4.text = "免费等待90分钟"
                binding!!.servicePromiseItemDescTv4.text = "航班实际落地后当地人可免费等待90分钟"
            }
            2-> {
                binding!!.servicePromiseItemTitleTv4.text = "免费等待30分钟"
                binding!!.servicePromiseItemDescTv4.text = "根据订单出发时间当地人可免费等待30分钟"
            }
            3-> {
                binding!!.servicePromiseItemTitleTv4.text = "航班延误免费等"
                binding!!.servicePromiseItemDescTv4.text = "航班实际落地后当地人可免费等待90分钟"
            }
            4-> {
                binding!!.servicePromiseItemTitleTv4.visibility = View.GONE
                binding!!.servicePromiseItemDescTv4.visibility = View.GONE
            }
        }
        // The confirm and close buttons both just dismiss the dialog, and no result is sent back
        // to the caller.
        binding!!.servicePromiseConfirmBtn.setOnClickListener {
            dismiss()
        }
        binding!!.servicePromiseCloseBtn.setOnClickListener {
            dismiss()
        }
    }

}
