package com.evnevex.custom.business.order.ltinerary.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseDialog

/**
 * The transfer page's word on the platform behind its pick-up and drop-off service; the close mark
 * and the confirm button both close it.
 */
class TransferPlatformDialog : BaseDialog() {

    private var unbinder: Unbinder? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_transfer_platform, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    fun onClickClose() {
        dismiss()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }
}
