/*
 * Shows a centred hint dialog with an optional icon, a message, a confirm button and an optional
 * close icon. A newInstance method packs the settings into a serializable Params in the fragment
 * arguments. onCreate reads them back from the arguments or, after recreation, from saved state,
 * and onViewCreated applies them to the views bound from the layout. The confirm listener is
 * passed to show and kept only in a field, and dismiss runs before it is called.
 */
package com.evnevex.custom.business.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevex.custom.R;
import com.evnevex.custom.core.base.BaseDialogFragment;
import com.evnevex.custom.core.utils.UIUtils;

import java.io.Serializable;

import z0.g_2;

/**
 * 提示弹窗
 */
public class HintDialog extends BaseDialogFragment {

    /**
     * Fills a Params from the four values; passing -1 as iconResId keeps whatever icon the layout
     * declares.
     */
    public static HintDialog newInstance(int iconResId, String content, String confirmText,boolean isShowClose) {
        HintDialog.Params params = new HintDialog.Params();
        params.iconResId = iconResId;
        params.content = content;
        params.confirmText = confirmText;
        params.isShowClose = isShowClose;
        return HintDialog.newInstance(params);
    }

    /**
     * Settings travel in the arguments bundle under "params_data", the same key used for saved
     * state.
     */
    public static HintDialog newInstance(HintDialog.Params params) {
        HintDialog fragment = new HintDialog();
        Bundle args = new Bundle();
        args.putSerializable("params_data", params);
        fragment.setArguments(args);
        return fragment;
    }

    public HintDialog.Params params;

    @BindView(R.id.dialog_hint_icon_iv)
    public ImageView iconIv;
    @BindView(R.id.dialog_hint_content_tv)
    public TextView contentTv;
    @BindView(R.id.dialog_hint_confirm_tv)
    public TextView confirmTv;
    @BindView(R.id.dialog_hint_close_iv)
    public ImageView closeIv;

    @Override
    public int getResource() {
        return R.layout.dialog_hint;
    }

    @Override
    public int getTheme() {
        return R.style.DialogStyle;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without saved state the arguments are the source. After recreation, the copy written in
        // onSaveInstanceState is read instead, so params is always set before onViewCreated runs.
        if(savedInstanceState == null) {
            params = (HintDialog.Params) getArguments().getSerializable("params_data");
        } else {
            params = (HintDialog.Params) savedInstanceState.getSerializable("params_data");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params_data", params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 设置宽度
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The division is truncated before multiplying: a 1080-pixel screen gives 270 * 3 = 810,
        // and a 1081-pixel screen also gives 810 because 270.25 is cut to 270.
        layoutParams.width = (int) (UIUtils.getScreenWidth()/4f) * 3; // 屏幕宽度的3/4
        window.setAttributes(layoutParams);

        contentTv.setText(params.content);

        if(params.iconResId != -1){
            iconIv.setImageResource(params.iconResId);
        }

        // A null or empty confirmText leaves the button text from the layout in place.
        if(!TextUtils.isEmpty(params.confirmText)){
            confirmTv.setText(params.confirmText);
        }
        if (params.isShowClose) {
            closeIv.setVisibility(View.VISIBLE);
            closeIv.setOnClickListener(view1 -> {
                dismiss();
            });
        } else {
            closeIv.setVisibility(View.GONE);
            // With no close icon, the listener consumes the back key's down event before the
            // dialog's own key handling sees it, and lets other keys and the up event through.
            // Together with ignoring outside touches below, this leaves the confirm button as the
            // user's way to close the dialog.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            });
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Stores the confirm listener and then shows the dialog; the listener is not part of params,
     * so it lives only in memory.
     */
    public void show(@NonNull g_2 manager, View.OnClickListener onClickListener) {
        this.onClickConfirmListener = onClickListener;
        super.show(manager);
    }

    public View.OnClickListener onClickConfirmListener;
    @OnClick(R.id.dialog_hint_confirm_tv)
    public void onClickConfirm(View view){
        dismiss();
        if(onClickConfirmListener != null){
            onClickConfirmListener.onClick(view);
        }
    }

    /**
     * Settings read by onViewCreated: an iconResId of -1 skips setImageResource, and a null
     * content shows empty text.
     */
    public static class Params implements Serializable {
        public static final long serialVersionUID = -2630799718654693105L;
        public int iconResId = -1; // 顶部图标 res id
        public String content; // 提示内容
        public String confirmText; // 确认按钮文字 可为null
        public boolean isShowClose;
    }

}
