/*
 * Base for dialog fragments shown as a full-width panel pinned to the bottom of the screen.
 * Subclasses supply the layout through getResource and can override getDialogHeight, getTheme and
 * getWindowAnimations. onCreate applies the theme, onCreateView inflates, ButterKnife-binds and
 * sizes the window, and onActivityCreated applies the animation. The Unbinder made in onCreateView
 * is released in onDestroy, and touching the dialog's root view hides the soft keyboard.
 */
package com.evnevex.custom.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evnevex.custom.R;
import com.cyverix.devkit.utils.HLog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

abstract public class BaseDialogFragment extends DialogFragment {

    /**
     * Stays null if inflation or binding throws, which is why onDestroy checks it.
     */
    public Unbinder unbind;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps DialogFragment's default style. Otherwise style 0 (STYLE_NORMAL) is
        // used with the given theme.
        if(getTheme() != 0) {
            setStyle(0, getTheme());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fallback empty view, returned if inflation throws, so the dialog still shows and the
        // error is only logged.
        View view = new View(getContext());
        try {
            view = inflater.inflate(getResource(), container, false);
            unbind = ButterKnife.bind(this, view);
            // getDialog() is null when the fragment is not shown as a dialog. The resulting
            // exception is caught and logged, and the inflated view is still returned without the
            // window setup or touch listener.
            Window window = getDialog().getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Clearing the decor padding together with the MATCH_PARENT width lets the panel span
            // the full screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layParams = window.getAttributes();
            //底部
            layParams.gravity = Gravity.BOTTOM;
            layParams.width   = WindowManager.LayoutParams.MATCH_PARENT;
            // WRAP_CONTENT by default, and subclasses override getDialogHeight for another height.
            layParams.height = getDialogHeight();
            window.setAttributes(layParams);

            // 按下时收起软键盘
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Hides the keyboard only on finger-down and only when a focused view with
                        // a window token exists, so no null token is passed.
                        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    // Returning false leaves the event to the view's own touch handling.
                    return false;
                }
            });
        } catch (Exception e) {
            HLog.e("BaseDialogFragment加载布局出现错误", e);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getWindowAnimations() != 0) {
            // Runs after onCreateView, when the dialog and its window already exist, and is
            // skipped when the subclass returns 0.
            getDialog().getWindow().getAttributes().windowAnimations = getWindowAnimations();
        }
    }

    @Override
    public void onDestroy() {
        if (unbind != null) {
            unbind.unbind();
        }
        super.onDestroy();
    }

    public void show(@NonNull FragmentManager manager) {
        // Shown with a null tag, so the fragment cannot later be found by tag.
        super.show(manager, null);
    }

    @LayoutRes
    public abstract int getResource();

    public int getDialogHeight() {
        return  ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @StyleRes
    @Override
    public int getTheme() {
        // Read both by onCreate's setStyle call and by DialogFragment when it builds the dialog.
        // Returning 0 skips setStyle.
        return R.style.NoBgDialogFragmentStyle;
    }

    public int getWindowAnimations() {
        // Returning 0 leaves the window's default animations in place.
        return R.style.AnimationBottomDialog;
    }
}
