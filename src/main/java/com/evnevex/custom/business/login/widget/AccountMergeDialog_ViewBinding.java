/*
 * Attaches the merge dialog's cancel and confirm buttons to its single onClick handler, and
 * detaches them on unbind. No view fields are set on the dialog. The two button references are
 * kept here only so that unbind can clear their listeners.
 */
package com.evnevex.custom.business.login.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class AccountMergeDialog_ViewBinding implements Unbinder {
    public AccountMergeDialog target;
    public View cancelView;
    public View confirmView;

    @UiThread
    public AccountMergeDialog_ViewBinding(final AccountMergeDialog accountMergeDialog, View view) {
        this.target = accountMergeDialog;
        // Both listeners pass the clicked view along, which lets onClick tell the two buttons
        // apart by id.
        View findRequiredView = Utils.findRequiredView(view, R.id.dialog_account_cancel_tv, "method 'onClick'");
        this.cancelView = findRequiredView;
        // The debounced listener lets only the first of several fast taps reach onClick.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                accountMergeDialog.onClick(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.dialog_account_confirm_tv, "method 'onClick'");
        this.confirmView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                accountMergeDialog.onClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Guards against a second unbind, which would otherwise reach the button references that
        // were already cleared.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
