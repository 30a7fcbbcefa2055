/*
 * Wraps a text field with a clear icon and a hint read from XML attributes. The clear icon's
 * visibility is driven by two listeners. Gaining focus shows it and losing focus hides it, while
 * each text change shows it only while the field is focused and non-empty. Callers read the value
 * through getInputText, and can limit the length, change the input type or set text with the
 * cursor placed at the end.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.R
import com.evnevex.custom.databinding.ViewOrderInputBinding
class OrderInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding: ViewOrderInputBinding =
        ViewOrderInputBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderInputView)
        // Index 0 is the first attribute declared in the OrderInputView styleable; the array is
        // recycled right after it is read.
        val strHint = typedArray.getString(0)
        binding.orderInputEt.hint = strHint
        typedArray.recycle()

        binding.orderInputEt.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.orderInputClearIv.visibility = View.VISIBLE
            } else {
                binding.orderInputClearIv.visibility = View.GONE
            }
        }

        binding.orderInputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s) && binding.orderInputEt.hasFocus()) {
                    binding.orderInputClearIv.visibility = View.VISIBLE
                } else {
                    binding.orderInputClearIv.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Hidden at start, so it stays off until focus or typing.
        binding.orderInputClearIv.visibility = View.GONE
        // Clearing fires onTextChanged with empty text, which hides the icon again.
        binding.orderInputClearIv.setOnClickListener(OnClickListener { binding.orderInputEt.setText("") })
    }

    /**
     * Returns null for empty input. Non-empty text is returned trimmed.
     */
    fun getInputText(): String? {
        // Emptiness is tested before trimming, so whitespace-only input such as three spaces
        // returns an empty string, not null.
        return if (binding.orderInputEt.text != null && !TextUtils.isEmpty(binding.orderInputEt.text.toString())) {
            binding.orderInputEt.text.toString().trim()
        } else null
    }

    fun setInputMaxLength(length: Int) {
        // Replaces every existing filter with a single length filter.
        binding.orderInputEt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    fun setInputType(type: Int) {
        binding.orderInputEt.inputType = type
    }

    fun setText(text: String?) {
        binding.orderInputEt.setText(text)
        try {
            if (binding.orderInputEt.getText() != null) {
                // Moves the cursor to the end of the text. Any exception from the selection is
                // swallowed, and the text stays set.
                binding.orderInputEt.setSelection(binding.orderInputEt.getText().length)
            }
        } catch (e: Exception) {
        }
    }
}
