/*
 * Wraps a phone-number field, an area-code label and a send-code button, and passes field edits
 * and taps out through two listeners set by the host. Both the label and the button report through
 * the same area-code listener, and the number is read back with spaces removed.
 */
package com.evnevex.custom.business.login.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evnevex.custom.business.login.OnTextChangedListener;

import com.evnevex.custom.databinding.InputPhoneBinding;

public class InputPhoneView extends RelativeLayout {
    /**
     * These listener fields are public, so they can also be assigned directly; each callback is
     * skipped while its listener is null.
     */
    public OnClickAreaCodeListener onClickAreaCodeListener;
    public OnTextChangedListener onTextChangedListener;
    private InputPhoneBinding binding;

    public InputPhoneView(Context context) {
        this(context, null);
    }

    public InputPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = InputPhoneBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot());
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change with the full current text, spaces included.
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both clicks lead into onClickCode, so the host receives the same callback for either.
        binding.areaCodeText.setOnClickListener(this::onAreaCodeClicked);
        binding.sendCodeButton.setOnClickListener(this::onSendCodeClicked);
    }

    private void onAreaCodeClicked(View v) {
        onClickCode();
    }

    private void onSendCodeClicked(View v) {
        onClickCode();
    }

    private void onClickCode() {
        if (onClickAreaCodeListener != null) {
            onClickAreaCodeListener.onClickAreaCode();
        }
    }

    public String getInputPhone() {
        // Returns null for a missing or empty field and otherwise the text without spaces. For
        // example, "138 0000 1111" gives "13800001111", and text of only spaces gives "".
        return (binding.phoneEdit != null && binding.phoneEdit.getText() != null && !TextUtils.isEmpty(binding.phoneEdit.getText().toString())) ? binding.phoneEdit.getText().toString().replace(" ", "") : null;
    }

    public void requestEditTextFocus() {
        binding.phoneEdit.setFocusable(true);
        binding.phoneEdit.setFocusableInTouchMode(true);
        binding.phoneEdit.requestFocus();
    }

    public void setAreaCode(String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {
            // An empty or null code falls back to 86, shown as "+86"; any other code is shown as
            // given with "+" in front.
            areaCode = "86";
        }
        binding.areaCodeText.setText("+" + areaCode);
    }

    public void setOnClickAreaCodeListener(OnClickAreaCodeListener onClickAreaCodeListener) {
        this.onClickAreaCodeListener = onClickAreaCodeListener;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public void setPhone(String phone) {
        binding.phoneEdit.setText(phone);
        try {
            if (binding.phoneEdit.getText() != null) {
                // Moves the cursor to the end of the new text; any exception from this is
                // swallowed and the text stays set.
                binding.phoneEdit.setSelection(binding.phoneEdit.getText().length());
            }
        } catch (Exception e) {

        }
    }

    public interface OnClickAreaCodeListener {
        void onClickAreaCode();
    }
}
