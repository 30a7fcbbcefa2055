/*
 * A two-button alert dialog whose view tree is built in the constructor but installed in the
 * window only when show runs. The constructor stores the title, button labels and auto-cancel
 * flag. init then inflates the layout, caches its children, sets the title and outside-touch
 * cancelling, wires the buttons and lets subclasses add a body through getContentView. Button
 * listeners are read at click time, so they can be set or replaced at any point before a click.
 * show sets the content and narrows the window to the shorter screen side minus a fixed margin.
 */
package com.mpaas.common.ui.api.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.mpaas.common.ui.api.O;
import com.mpaas.common.ui.api.util.DensityUtil;

public class APAlertDialog extends Dialog {
    private Context mContext;
    private LayoutInflater inflater;
    private String sTitle;
    private Button mPositiveBtn;
    private Button mNegativetn;
    private TextView mTitleView;
    private LinearLayout mButtonll;
    private RelativeLayout dialogBg;
    private RelativeLayout mContainerView;
    private String mPositiveString;
    private String mNegativeString;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    private View rootView;
    private boolean mIsAutoCancel;

    /**
     * With this constructor, touching outside the dialog cancels it.
     */
    public APAlertDialog(Context context, String title, String positiveString, String negativeString) {
        this(context, title, positiveString, negativeString, true);
    }

    public APAlertDialog(Context context, String title, String positiveString, String negativeString, boolean isAutoCancel) {
        super(context, O.style.dialog_with_no_title_style_trans_bg);
        mContext = context;
        sTitle = title;
        mPositiveString = positiveString;
        mNegativeString = negativeString;
        mIsAutoCancel = isAutoCancel;
        inflater = LayoutInflater.from(context);
        mIsAutoCancel = isAutoCancel;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * init runs from the constructor, so a subclass's getContentView is called before that
     * subclass's own field initializers and constructor body have run. The content it returns must
     * not rely on them.
     */
    private void init() {
        rootView = inflater.inflate(O.layout.ap_alert_dialog, null);
        mPositiveBtn = (Button) rootView.findViewById(O.id.btn_positive);
        mNegativetn = (Button) rootView.findViewById(O.id.btn_negative);
        mTitleView = (TextView) rootView.findViewById(O.id.title);
        mButtonll = (LinearLayout) rootView.findViewById(O.id.button_ll);
        dialogBg = (RelativeLayout) rootView.findViewById(O.id.dialog_bg);
        mContainerView = (RelativeLayout) rootView.findViewById(O.id.container);
        mTitleView.setText(sTitle);
        setCanceledOnTouchOutside(mIsAutoCancel);
        initBtn();
        initContentView();
    }

    public View getContentView() {
        return null;
    }

    public void initContentView() {// 留给继承类去实现
        View contentView = getContentView();
        if (null != contentView) {
            getContainerView().addView(contentView);
        }
    }

    private void initBtn() {
        mNegativetn.setText(mNegativeString);
        // An empty or null label hides the button with INVISIBLE, so it still takes its space in
        // the button row. Its click listener is set either way.
        if (TextUtils.isEmpty(mNegativeString)) {
            mNegativetn.setVisibility(View.INVISIBLE);
        }
        mNegativetn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrackInstrument.trackViewOnClick(v);
                APPopClickTimeRecoder.recoder();
                // Unlike the positive button's dismiss, cancel also triggers any cancel listener
                // set on the dialog. The caller's listener runs only after the dialog has been
                // closed.
                cancel();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(v);
                }
            }
        });

        mPositiveBtn.setText(mPositiveString);
        if (TextUtils.isEmpty(mPositiveString)) {
            mPositiveBtn.setVisibility(View.INVISIBLE);
        }
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackInstrument.trackViewOnClick(v);
                APPopClickTimeRecoder.recoder();
                dismiss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
            }
        });

    }

    /**
     * The content view and width are applied after super.show, once the dialog has been created.
     * For example, on a 1080x2340 px screen where 80dp converts to 240 px, the width becomes 1080
     * - 240 = 840 px in either orientation.
     */
    @Override
    public void show() {
        super.show();
        setContentView(rootView);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        final DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int dialogSideMargin = DensityUtil.dip2px(mContext, 80);
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        params.width = width - dialogSideMargin;
        // Replaces the window's default background so only the layout's own background is drawn
        // behind the dialog.
        this.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(O.color.transparent));
        this.getWindow().setAttributes(params);
    }


    public void setPositiveListener(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.mNegativeListener = listener;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public Button getPositiveBtn() {
        return mPositiveBtn;
    }

    public Button getNegativetn() {
        return mNegativetn;
    }

    public RelativeLayout getDialogBg() {
        return dialogBg;
    }

    public LinearLayout getButtonll() {
        return mButtonll;
    }

    public RelativeLayout getContainerView() {
        return mContainerView;
    }
}
