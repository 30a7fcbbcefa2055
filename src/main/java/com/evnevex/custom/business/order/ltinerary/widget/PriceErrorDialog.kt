/*
 * A centered dialog showing a price error message with a confirm button and a close icon. The
 * message comes through the arguments Bundle from newInstance and is saved under the same key, so
 * it survives recreation. A confirm listener may be given before or after showing: it is stored in
 * a field and bound in onViewCreated, or bound at once if the dialog is already added.
 */
package com.evnevex.custom.business.order.ltinerary.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.DialogPriceErrorBinding

class PriceErrorDialog: BaseDialog() {
    companion object {
        @JvmStatic
        fun newInstance(content: String?): PriceErrorDialog {
            return PriceErrorDialog().apply {
                arguments = Bundle().apply {
                    putString("params_data", content)
                }
            }
        }
    }

    private var binding: DialogPriceErrorBinding? = null

    private var onClickListener: View.OnClickListener? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPriceErrorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    var content: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is read only on first creation and must be set, which newInstance does, or the
        // !! throws.
        content = if (savedInstanceState == null) arguments!!.getString("params_data") else savedInstanceState.getString("params_data")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("params_data", content)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val window = dialog!!.window!!
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // The width is four fifths of the screen width, with the fifth truncated first: 1080 gives
        // 216 * 4 = 864, and 1083 also gives 864.
        attributes.width = (UIUtils.getScreenWidth() / 5f).toInt() * 4
        window.attributes = attributes
        binding!!.dialogPriceErrorContentTv.text = content
        setOnClickListener(onClickListener)
        binding!!.dialogPriceErrorCloseIv.setOnClickListener {
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.round12_dialog
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        onClickListener = listener
        // Before the view exists the binding is unset, so the button is wired later from
        // onViewCreated using the stored listener.
        if (isAdded) {
            binding!!.dialogPriceErrorConfirmTv.setOnClickListener {
                listener?.onClick(it)
                dismiss()
            }
        }
    }
}
