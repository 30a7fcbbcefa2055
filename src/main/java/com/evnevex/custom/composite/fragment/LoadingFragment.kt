/*
 * Hosts a full-area overlay that switches between a progress spinner and a status panel made of an
 * image, a title, an optional subtitle and an optional button. Colour and bottom margin can be set
 * before or after the view exists: they are kept in fields and reapplied in onViewCreated.
 * showLoading and the show methods write visibilities on the shared binding. A tap on the root
 * calls the retry listener only when the status panel is shown with no spinner and no button. A
 * touch on the root also asks the input-close listener to hide the keyboard.
 */
package com.evnevex.custom.composite.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.evnevex.custom.R
import com.evnevex.custom.databinding.LoadingBinding

class LoadingFragment : Fragment() {

    interface OnRetryListener {
        fun onRetry()
    }

    /**
     * Background colour for the root. A value of 0 means none, so onViewCreated skips it and a
     * fully transparent colour cannot be stored as a choice.
     */
    private var color: Int = 0

    /**
     * Bottom margin, in pixels as ConstraintLayout margins use, shared by the spinner and the
     * status image. onViewCreated reapplies it only when it is above 0.
     */
    private var bottom: Int = 0

    /**
     * Set in onCreateView. The null-checked calls do nothing before then, while the !! calls need
     * the view to exist.
     */
    private var binding: LoadingBinding? = null

    private var onRetryListener: OnRetryListener? = null

    private var mInputCloseListener: InputCloseListener? = null

    /**
     * Paints the colour at once only while the fragment is added and visible. Otherwise the colour
     * is only stored, and onViewCreated applies it later.
     */
    fun setBackground(@ColorInt color: Int) {
        this.color = color
        if (isAdded && isVisible)
            binding!!.loadingDialogRoot.setBackgroundColor(color)
    }

    /**
     * Resetting to 0 makes later view creation keep the layout's own background.
     */
    fun setBackground() {
        this.color = 0
    }

    fun setBottom(bottom: Int) {
        this.bottom = bottom
        moveTop()
    }

    /**
     * Stores 800 without moving the views, so the value takes effect only at the next
     * onViewCreated.
     */
    fun setBottom() {
        this.bottom = 800
    }

    /**
     * Writes the stored margin into both views' params. The casts require both views to sit
     * directly in a ConstraintLayout.
     */
    private fun moveTop() {
        val binding = binding!!
        if (binding.progressBar2.layoutParams != null) {
            val param: ConstraintLayout.LayoutParams =
                binding.progressBar2.layoutParams as ConstraintLayout.LayoutParams
            param.bottomMargin = bottom
        }
        if (binding.imageView38.layoutParams != null) {
            val param: ConstraintLayout.LayoutParams =
                binding.imageView38.layoutParams as ConstraintLayout.LayoutParams
            param.bottomMargin = bottom
        }
    }

    fun setInputCloseListener(inputCloseListener: InputCloseListener?) {
        mInputCloseListener = inputCloseListener
    }

    fun setOnRetryListener(onRetryListener: OnRetryListener) {
        this.onRetryListener = onRetryListener
    }

    /**
     * Fires only in the status state without a button: spinner gone, group shown, button gone. For
     * example, after showEmpty a root tap retries. After showErrorNet the button is visible, so
     * only the button's own listener acts.
     */
    private fun retryRequest() {
        if (onRetryListener == null) return
        val b = binding!!
        if (b.progressBar2.visibility == View.GONE && b.group.visibility == View.VISIBLE &&
            b.button6.visibility == View.GONE
        ) {
            onRetryListener?.onRetry()
        }
    }

    /**
     * Shared renderer for every status screen. It hides the spinner, shows the group, and shows
     * the subtitle and the button only when their text is non-empty. A null listener leaves in
     * place any listener an earlier call set on the button.
     */
    private fun showError(
        @DrawableRes resource: Int,
        title: String?,
        subTitle: String?,
        buttonStr: String?,
        buttonListener: View.OnClickListener?
    ) {
        binding!!.let { b ->
            b.loadingDialogRoot.visibility = View.VISIBLE
            b.progressBar2.visibility = View.GONE
            b.group.visibility = View.VISIBLE
            b.imageView38.setImageResource(resource)
            b.textView35.text = title
            if (!TextUtils.isEmpty(subTitle)) {
                b.textView36.visibility = View.VISIBLE
                b.textView36.text = subTitle
            } else {
                b.textView36.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(buttonStr)) {
                b.button6.visibility = View.VISIBLE
                b.button6.text = buttonStr
                if (buttonListener != null)
                    b.button6.setOnClickListener(buttonListener)
            } else {
                b.button6.visibility = View.GONE
            }
        }
    }

    /**
     * Passes an empty subtitle and empty button text, so both are hidden and a root tap can
     * trigger retry.
     */
    fun showEmpty(@DrawableRes resId: Int, title: String?) {
        showError(resId, title, "", "", null)
    }

    fun showEmptyButton(
        @DrawableRes resId: Int,
        title: String,
        subTitle: String,
        buttonStr: String?,
        listener: View.OnClickListener?
    ) {
        showError(resId, title, subTitle, buttonStr, listener)
    }

    fun showEmptyButton(
        @DrawableRes resId: Int,
        title: String,
        buttonStr: String?,
        listener: View.OnClickListener?
    ) {
        showError(resId, title, "", buttonStr, listener)
    }

    /**
     * Returns early when detached, because getString needs an attached context. The button text is
     * fixed and non-empty, so the button always shows here.
     */
    fun showErrorNet(listener: View.OnClickListener?) {
        if (!isAdded) return
        val title = getString(R.string.loading_error_net_title)
        val errorHint = getString(R.string.loading_error_network_hint)
        showError(
            R.mipmap.icon_loading_error_net,
            title,
            errorHint,
            "刷新",
            listener
        )
    }

    /**
     * The code is embedded in the subtitle text, so a null code prints as the word null.
     */
    private fun showErrorApi(statusCode: String?) {
        if (!isAdded) return
        val title = getString(R.string.loading_error_api_title)
        val errorHint = "[错误编码：$statusCode]"
        showError(
            R.mipmap.icon_loading_error,
            title,
            errorHint,
            "",
            null
        )
    }

    fun showErrorApiDo(errorMessage: String) {
        if (!isAdded) return
        val title = getString(R.string.loading_error_api_title)
        showError(
            R.mipmap.icon_loading_error,
            title,
            errorMessage,
            "",
            null
        )
    }

    /**
     * Hides the whole overlay, and does nothing if no view has been created yet.
     */
    fun closeLoading() {
        binding?.loadingDialogRoot?.visibility = View.GONE
    }

    /**
     * Returns to the spinner state. Hiding the group and the button here also keeps retryRequest
     * from firing while loading.
     */
    fun showLoading() {
        binding?.let { b ->
            b.loadingDialogRoot.visibility = View.VISIBLE
            b.group.visibility = View.GONE
            b.textView36.visibility = View.GONE
            b.button6.visibility = View.GONE
            b.progressBar2.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container. The overlay then starts hidden until a show
        // method runs.
        binding = LoadingBinding.inflate(inflater, container, false)
        binding?.loadingDialogRoot?.visibility = View.GONE
        // Every tap on the root goes to retryRequest, which decides whether the current state
        // counts as a retry.
        binding?.root?.setOnClickListener { view: View? ->
            retryRequest()
        }
        // 触摸时收起键盘，不消费事件
        binding?.root?.setOnTouchListener { v: View?, event: MotionEvent? ->
            if (mInputCloseListener != null) {
                mInputCloseListener!!.hideKeyboard()
            }
            // Returning false lets the click listener above still receive the tap.
            false
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reapplies values that were set before the view existed.
        if (bottom > 0)
            moveTop()
        if (color != 0)
            binding?.loadingDialogRoot?.setBackgroundColor(color)
    }

    companion object {

        @JvmStatic
        fun newInstance(): LoadingFragment {
            return LoadingFragment()
        }
    }
}
