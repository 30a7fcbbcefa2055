/*
 * A FrameLayout that adds only the two standard constructors. The shorter one passes null
 * attributes.
 */
package com.evnevex.custom.business.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OrderDetailStateView extends FrameLayout {

    public OrderDetailStateView(@NonNull Context context) {
        this(context, null);
    }

    public OrderDetailStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
