package com.evnevex.custom.business.base;

import android.content.Context;

import com.evnevex.custom.R;

/** The message entry with the dark icon, for toolbars on a light background. */
public class ImBlackActionProvider extends ImWhiteActionProvider {

    public ImBlackActionProvider(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_im_black_action_provider;
    }
}
