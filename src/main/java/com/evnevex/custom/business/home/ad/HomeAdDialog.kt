/*
 * Shows a home-page ad image in a full-height dialog with a close button. newInstance stores the
 * ad bean as a serializable argument, and getRootView inflates and keeps the binding.
 * onActivityCreated reads the bean back and calls flush, which sizes the image, loads it, and
 * wires a click that runs the ad action, dismisses the dialog and reports the click.
 */
package com.evnevex.custom.business.home.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evnevex.custom.R
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.ActionUtils
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.JsonUtils
import com.evnevex.custom.databinding.HomeAdDialogBinding
import image.ImageLoader

class HomeAdDialog : BaseDialog() {
    /**
     * Assigned in getRootView and dereferenced with !! everywhere else, so getRootView must run
     * before flush, resetLayoutParams or onActivityCreated use it.
     */
    private var binding: HomeAdDialogBinding? = null


    companion object {
        fun newInstance(bean: HomeAdShowBean?): HomeAdDialog {
            val homeAdDialog = HomeAdDialog()
            val bundle = Bundle()
            bundle.putSerializable("params_data", bean)
            homeAdDialog.arguments = bundle
            return homeAdDialog
        }
    }
    private fun flush(bean: HomeAdShowBean) {
        resetLayoutParams()
        ImageLoader.load(binding!!.imageView14, bean.imgUrl, UIUtils.dip2px(10f), R.drawable.withdraw_ad_placeholder)
        binding!!.imageView14.setOnClickListener { v: View? ->
            bean.action?.source = "首页弹窗"
            ActionUtils.doAction(activity, bean.action)
            dismiss()
            try {
                SensorsUtils.clickAd("首页弹窗", JsonUtils.toJson(bean.action, ActionBean::class.java))
            } catch (e: Exception) { }
        }
    }

    private fun resetLayoutParams() {
        val layoutParams = binding!!.imageView14.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = UIUtils.getScreenWidth() - UIUtils.dip2px(64f)
        // Keeps a 279:405 width-to-height ratio using integer division; if dip2px(64f) returns
        // 192, a 1080 px wide screen gives width 888 and height 888 × 405 / 279 = 1289.
        layoutParams.height = layoutParams.width * 405 / 279

    }

    override fun getDialogHeight(): Int {
        return ConstraintLayout.LayoutParams.MATCH_PARENT
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeAdDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads back the bean that newInstance stored under the same key.
        val bean = requireArguments().getSerializable("params_data") as HomeAdShowBean?
        binding!!.closeButton.setOnClickListener { v: View? -> dismiss() }
        flush(bean!!)
    }
}
