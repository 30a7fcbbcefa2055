/*
 * A full-width dialog anchored to the bottom of the screen for entering a nickname. The init block
 * inflates the layout, sizes the window only when the context is an Activity, opens the soft
 * keyboard and installs input filters on the text field. Confirm reads the trimmed text through
 * inputNickName, rejects empty input with a toast, and otherwise hands the text to listener and
 * dismisses. dismiss is overridden so that every way of closing hides the keyboard first, and
 * setNickName prefills the field with the cursor at the end.
 */
package com.evnevex.custom.business.personal.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import com.evnevex.custom.R
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.EmojiFilter
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.custom.core.utils.jar.LengthFilter
import com.evnevex.custom.core.utils.jar.SpecialCharFilter
import com.evnevex.custom.databinding.DialogEditNicknameBinding

class EditNickenameDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.MyAlertDialog) : Dialog(context, themeResId) {

    /**
     * This initializer runs before the init block below because property initializers and init
     * blocks run in declaration order, so init can already use binding.
     */
    private val binding = DialogEditNicknameBinding.inflate(layoutInflater)
    var listener: OnConfirmListener? = null

    init {
        setContentView(binding.root)
        // With a context that is not an Activity, the window sizing and the soft-input mode are
        // skipped, and the window keeps the theme's defaults.
        val activity = context as? Activity
        activity?.let {
            val display = activity.windowManager.defaultDisplay // 为获取屏幕宽、高
            val params = window!!.attributes // 获取对话框当前的参数值
            params.width = display.width // 宽度为屏幕宽度
            params.gravity = Gravity.BOTTOM
            window!!.attributes = params // 设置生效
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        InputMethodUtils.showSoftInput(context)

        binding.run {
            dialogEditNicknameEt.setFocusable(true)
            dialogEditNicknameEt.isFocusableInTouchMode = true
            dialogEditNicknameEt.requestFocus()
            // Assigning filters replaces any filters set in the layout, so all three filters must
            // be listed here.
            dialogEditNicknameEt.filters = arrayOf<InputFilter>(SpecialCharFilter(), EmojiFilter(), LengthFilter(32))
            confirmView.setOnClickListener { onConfirm() }
        }
    }

    private fun onConfirm() {
        val nickName = inputNickName
        // Whitespace-only input such as "   " is trimmed to "" by inputNickName, so it is rejected
        // here as well.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast("您修改的昵称不能为空，请输入汉字、英文字母，数字")
            return
        }
        // With no listener set, the dialog still closes but the nickname is not passed anywhere.
        listener?.onConfirm(nickName)
        dismiss()
    }

    override fun dismiss() {
        InputMethodUtils.hideSoftInputByEditText(binding.dialogEditNicknameEt)
        super.dismiss()
    }

    /**
     * Null only when the field has no text; an empty string comes back unchanged without
     * being trimmed.
     */
    val inputNickName: String?
        get() = if (binding.dialogEditNicknameEt.getText() != null) {
            val text: String = binding.dialogEditNicknameEt.getText().toString()
            // For example, " Tom " comes back as "Tom".
            if (!TextUtils.isEmpty(text)) text.trim() else text
        } else null

    fun setNickName(nickName: String) {
        binding.dialogEditNicknameEt.setText(nickName)
        // setText runs the field's input filters, so if they shorten the text, nickName.length can
        // be beyond the end of the field. The catch then swallows the exception from setSelection,
        // and the cursor stays where setText left it.
        try {
            if (!TextUtils.isEmpty(nickName)) {
                binding.dialogEditNicknameEt.setSelection(nickName.length)
            }
        } catch (e: Exception) {
        }
    }

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    /**
     * As a fun interface, it lets Kotlin callers pass a lambda to setOnConfirmListener.
     */
    fun interface OnConfirmListener {
        fun onConfirm(nickname: String?)
    }
}
