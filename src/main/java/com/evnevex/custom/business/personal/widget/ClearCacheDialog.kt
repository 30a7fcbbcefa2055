/*
 * A centered confirmation dialog fragment that shows a cache size in its message and passes a
 * confirm tap to a listener supplied by the caller. newInstance stores the size in the arguments
 * Bundle under "params_data". onCreate reads it back from saved state when there is any, otherwise
 * from the arguments, and onSaveInstanceState writes it out again so it survives recreation.
 * onViewCreated sizes the window and fills in the message, onActivityCreated wires the two
 * buttons, and show both displays the dialog and records the listener that the confirm button
 * calls before dismissing.
 */
package com.evnevex.custom.business.personal.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.DialogClearCacheBinding

class ClearCacheDialog : BaseDialog() {

    companion object {

        /**
         * The size is written with putSerializable and read back with getString under the same
         * key, which works because the value is a String or null.
         */
        fun newInstance(cacheSize: String?): ClearCacheDialog {
            val clearCacheDialog = ClearCacheDialog()
            val args = Bundle()
            args.putSerializable("params_data", cacheSize)
            clearCacheDialog.arguments = args
            return clearCacheDialog
        }

    }

    interface OnSelectedListener {
        fun confirm()
    }

    private lateinit var binding: DialogClearCacheBinding

    private var cacheSize: String? = null
    /**
     * This is not saved in onSaveInstanceState, so after recreation it is null until show is
     * called again, and confirm then only dismisses.
     */
    private var onSelectedListener: OnSelectedListener? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogClearCacheBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme_BG
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.cancelView.setOnClickListener { dismiss() }
        binding.confirmView.setOnClickListener {
            onSelectedListener?.confirm()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null savedInstanceState holds the value that onSaveInstanceState wrote, so it
        // takes priority over the original arguments.
        if (savedInstanceState != null) {
            cacheSize = savedInstanceState.getString("params_data")
        } else {
            cacheSize = requireArguments().getString("params_data")
        }
    }

    override fun getWindowAnimations(): Int = 0

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params_data", cacheSize)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog!!.window!!.let {
            val params = it.attributes   //获取对话框当前的参数值
            params.gravity = Gravity.CENTER
            // The width is three quarters of the screen, rounded down at the quarter step: a width
            // of 1080 gives 270 * 3 = 810, and 1079 gives 269.75, truncated to 269, times 3 = 807.
            params.width = (UIUtils.getScreenWidth() / 4.0f).toInt() * 3
            it.attributes = params //设置生效
        }

        // The TextView is looked up by id instead of through the binding, and the !! throws if the
        // layout has no view with that id.
        val tv = view.findViewById<TextView>(R.id.tv)
        tv!!.text = "您将清除${cacheSize}的\n内容缓存信息"
    }

    /**
     * Each call replaces the stored listener, and passing null leaves the confirm button only
     * dismissing.
     */
    fun show(manager: FragmentManager, onSelectedListener: OnSelectedListener?) {
        super.show(manager)
        this.onSelectedListener = onSelectedListener
    }
}
