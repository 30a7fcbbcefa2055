/*
 * Shows a dialog with one rounded promotional image taken from a BargainStateBean. Tapping the
 * image opens the bean's start URL in a web view, and only the close view dismisses the dialog.
 * newInstance stores the bean in the arguments bundle under "params_data" and getRootView inflates
 * the binding. onActivityCreated then reads the bean back, wires the close view and calls flush,
 * which sizes the image before loading it.
 */
package com.evnevex.custom.business.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evnevex.custom.R
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.BargainStateBean
import com.evnevex.custom.core.utils.UIUtils
import image.loadRound
import com.evnevex.custom.databinding.BargainAdDialogBinding

class BargainAdDialog : BaseDialog() {

    companion object {
        /**
         * The bean may be null here, but flush needs a non-null bean when it reads the image
         * fields.
         */
        fun newInstance(bean: BargainStateBean?) : BargainAdDialog {
            val fragment = BargainAdDialog()
            val bundle = Bundle()
            bundle.putSerializable("params_data", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: BargainAdDialogBinding? = null

    private fun flush(bean: BargainStateBean?) {
        resetLayoutParams()

        binding!!.imageView14.loadRound(bean!!.bargainPaySuccessPic, UIUtils.dip2px(10f), R.drawable.withdraw_ad_placeholder)
        binding!!.imageView14.setOnClickListener {
            IntentUtils.webview(bean.bargainStartUrl)
        }
    }

    private fun resetLayoutParams() {
        val layoutParams = binding!!.imageView14.layoutParams as ConstraintLayout.LayoutParams
        // Width is the screen width minus 64dp, and height keeps a 279:405 ratio using integer
        // division; for example, a width of 888 px gives 888 * 405 / 279 = 1289 px.
        val width: Int = UIUtils.getScreenWidth() - UIUtils.dip2px(64f)
        layoutParams.width = width
        layoutParams.height = width * 405 / 279
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BargainAdDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val bean: BargainStateBean? = requireArguments().getSerializable("params_data") as BargainStateBean?
        binding!!.closeView.setOnClickListener {
            dismiss()
        }

        flush(bean)
        // With cancelable turned off, the back key and taps outside the dialog do not dismiss it,
        // so the close view is the only way out.
        isCancelable = false
    }

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
}
