/*
 * Provides a single-line input with a clear icon. The hint comes from the view's styleable
 * attributes. Two listeners share control of the icon's visibility: the focus listener shows it on
 * any focus gain, and the text watcher then keeps it visible only while the field is focused and
 * non-empty. getInputText returns the trimmed text, or null when the field is empty. setText
 * places the caret at the end of the new text.
 */
package com.evnevex.custom.business.detail.old.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.R
import utils.StringUtils
import com.evnevex.custom.databinding.ViewOrderInputOldBinding

class OrderInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    private val binding = ViewOrderInputOldBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)

        // Index 0 is the first attribute of the OrderInputView styleable array, and the TypedArray
        // is recycled once the hint is read.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.OrderInputView)
        val hintStr: String? = typeArray.getString(0)
        binding.orderInputEt.hint = hintStr
        typeArray.recycle()

        // Gaining focus shows the icon even when the field is empty; the next text change corrects
        // it.
        binding.orderInputEt.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    binding.orderInputClearIv.visibility = View.VISIBLE
                } else {
                    binding.orderInputClearIv.visibility = View.GONE
                }
            }
        }

        binding.orderInputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Example: typing "a" while focused shows the icon, and deleting back to "" hides
                // it.
                if (!TextUtils.isEmpty(s) && binding.orderInputEt.hasFocus()) {
                    binding.orderInputClearIv.visibility = View.VISIBLE
                } else {
                    binding.orderInputClearIv.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        //第一次默认为隐藏
        binding.orderInputClearIv.visibility = View.GONE
        binding.orderInputClearIv.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Clearing triggers onTextChanged with empty text, which hides the icon again.
                binding.orderInputEt.setText("")
            }
        })
    }

    /*获取编辑框的文本*/
    fun getInputText(): String? {
        // An empty field yields null rather than an empty string, so callers must handle null.
        if (binding.orderInputEt.text != null && !TextUtils.isEmpty(binding.orderInputEt.text.toString())) {
            return StringUtils.trim(binding.orderInputEt.text.toString())
        } else {
            return null
        }
    }

    fun setInputType(type: Int) {
        binding.orderInputEt.inputType = type
    }

    fun setText(text: String?) {
        binding.orderInputEt.setText(text)
        try {
            if (binding.orderInputEt.text != null) {
                // Moving the caret to the end lets further typing append to the text that was set.
                binding.orderInputEt.setSelection(binding.orderInputEt.text.length)//光标位置移动到末尾
            }
        } catch (e: Exception) {
        }
    }
}
