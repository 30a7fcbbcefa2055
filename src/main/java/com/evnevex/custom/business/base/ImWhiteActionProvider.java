package com.evnevex.custom.business.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import butterknife.ButterKnife;

import com.evnevex.custom.R;

/**
 * The message (IM) entry of a page's toolbar: an icon with an unread badge. The page hands in what
 * a tap does (onClickIm(listener)) and the unread count (setUnReadCount).
 */
public class ImWhiteActionProvider extends ActionProvider {

    public ImageView imActionProviderIv;
    public TextView imActionProviderMsgTv;

    private View.OnClickListener onClickListener;
    private int unReadCount;

    public ImWhiteActionProvider(Context context) {
        super(context);
    }

    protected int getLayout() {
        return R.layout.view_im_white_action_provider;
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayout(), null);
        ButterKnife.bind(this, view);
        setUnReadCount(unReadCount);
        return view;
    }

    public void onClickIm(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void onClickIm(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public void setUnReadCount(int count) {
        unReadCount = count;
        if (imActionProviderMsgTv != null) {
            imActionProviderMsgTv.setText(String.valueOf(count));
            imActionProviderMsgTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
