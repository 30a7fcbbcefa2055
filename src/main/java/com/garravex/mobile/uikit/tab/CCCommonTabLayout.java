package com.garravex.mobile.uikit.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

/**
 * The app's tab bar: FlycoTabLayout's CommonTabLayout (tab data, current tab, tab listener).
 */
public class CCCommonTabLayout extends CommonTabLayout {

    public CCCommonTabLayout(Context context) {
        super(context);
    }

    public CCCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
