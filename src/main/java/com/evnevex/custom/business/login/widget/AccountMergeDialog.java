/*
 * Shows a dialog with cancel and confirm buttons, reports the user's choice to an optional
 * listener, and then closes. Clicks reach onClick through the separate binding class, which
 * attaches both buttons to it. The layout, theme and window animation values are supplied through
 * overrides of the base fragment. onViewCreated sizes the window after the dialog exists.
 */
package com.evnevex.custom.business.login.widget;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.evnevex.custom.R;
import com.evnevex.custom.core.base.BaseDialogFragment;
import com.evnevex.custom.core.utils.UIUtils;

public class AccountMergeDialog extends BaseDialogFragment {
    /**
     * Optional: when it is null, either button only dismisses the dialog.
     */
    public OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void cancel();

        void confirm();
    }

    public static AccountMergeDialog newInstance() {
        return new AccountMergeDialog();
    }

    @OnClick({R.id.dialog_account_cancel_tv, R.id.dialog_account_confirm_tv})
    public void onClick(View view) {
        int id = view.getId();
        // Any id other than the two buttons fails both checks and does nothing, not even dismiss
        // the dialog.
        if (id != R.id.dialog_account_cancel_tv) {
            if (id == R.id.dialog_account_confirm_tv) {
                OnSelectedListener onSelectedListener = this.onSelectedListener;
                if (onSelectedListener != null) {
                    onSelectedListener.confirm();
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
                return;
            }
            return;
        }
        OnSelectedListener onSelectedListener2 = this.onSelectedListener;
        if (onSelectedListener2 != null) {
            onSelectedListener2.cancel();
        }
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 17;
        // Sets the width to three quarters of the screen width, truncated after the division. A
        // 1080-pixel screen gives 270 and then 810, and a 1081-pixel screen also gives 810 because
        // 270.25 becomes 270 before the multiplication.
        attributes.width = ((int) (UIUtils.getScreenWidth() / 4.0f)) * 3;
        window.setAttributes(attributes);
    }

    @Override
    public int getTheme() {
        return R.style.DialogStyle;
    }

    @Override
    public int getResource() {
        return R.layout.dialog_account_merge;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
