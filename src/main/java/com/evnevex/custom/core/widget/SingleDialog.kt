/*
 * Shows a centered dialog with one confirm button, filled from a Serializable Params holding the
 * title, content and confirm label. newInstance packs Params into the arguments under
 * "params_data". onCreate reads it back from the arguments on first creation, or from the saved
 * state after recreation, and onSaveInstanceState writes it under the same key. The views only
 * exist after getRootView, so onViewCreated fills them and attaches any confirm listener stored
 * earlier. Confirm calls the listener and then dismisses; close only dismisses.
 */
package com.evnevex.custom.core.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.utils.UIUtils
import java.io.Serializable
import com.evnevex.custom.databinding.DialogSingleBinding

class SingleDialog : BaseDialog() {
    /**
     * Stays null until getRootView runs; the later methods use !! on it, so they must run after
     * it.
     */
    private var _binding: DialogSingleBinding? = null
    private var onClickListener: View.OnClickListener? = null
    /**
     * onCreate replaces this value, so anything assigned before onCreate is lost.
     */
    var params: Params? = null

    class Params : Serializable {
        var title: String? = null
        var content: String? = null
        var confirmStr: String? = null
    }

    companion object {
        @JvmStatic
        fun newInstance(
            title: String?,
            content: String?,
            confirmStr: String?
        ): SingleDialog {
            return SingleDialog().also {
                val params = Params().also {
                    it.title = title
                    it.content = content
                    it.confirmStr = confirmStr
                }
                val bundle = Bundle()
                bundle.putSerializable("params_data", params)
                it.arguments = bundle
            }
        }
    }

    override fun getWindowAnimations(): Int {
        return 0
    }

    override fun getTheme(): Int {
        return R.style.SingleDialogStyle
    }

    override fun getRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSingleBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = if (savedInstanceState == null) {
            // On first creation the arguments must exist, as newInstance sets them, or the !!
            // throws; the cast still allows a null Params.
            arguments!!.getSerializable("params_data") as Params?
        } else {
            savedInstanceState.getSerializable("params_data") as Params?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params_data", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog!!.window!!.apply {
            val params = attributes
            params.gravity = Gravity.CENTER
            // The dialog takes four fifths of the screen width, truncated before multiplying: 1080
            // / 5f = 216, times 4 gives 864 px, and 1081 also gives 864.
            params.width =
                (UIUtils.getScreenWidth() / 5f).toInt() * 4
            attributes = params
        }

        // A null or empty title falls back to a fixed default string; the confirm label below does
        // the same.
        _binding!!.dialogSinlgeTitleTv.text =
            if (TextUtils.isEmpty(params!!.title)) "提示" else params!!.title
        _binding!!.dialogSinlgeContentTv.text = params!!.content
        _binding!!.dialogSinlgeConfirmTv.text =
            if (TextUtils.isEmpty(params!!.confirmStr)) "确定" else params!!.confirmStr
        // This re-applies a listener stored earlier, now that the binding exists.
        // setOnClickListener only attaches to the view once _binding exists, after getRootView.
        setOnClickListener(onClickListener)
        _binding!!.dialogSinlgeClose.setOnClickListener { dismiss() }
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        onClickListener = listener
        // While the binding is null the listener is only stored; onViewCreated attaches it later.
        // dismiss runs after the listener, even when the listener is null.
        _binding?.dialogSinlgeConfirmTv?.setOnClickListener { view: View? ->
            listener?.onClick(view)
            dismiss()
        }
    }
}
