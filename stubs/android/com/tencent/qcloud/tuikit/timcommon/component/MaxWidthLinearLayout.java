// Stand-in for TUIKit (TIMCommon) MaxWidthLinearLayout, which is not served: a LinearLayout no wider than
// maxWidthPx (0: no cap).
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class MaxWidthLinearLayout extends LinearLayout {
    private int maxWidthPx;

    public MaxWidthLinearLayout(Context context) {
        super(context);
    }

    public int getMaxWidthPx() {
        return maxWidthPx;
    }

    public void setMaxWidthPx(int maxWidthPx) {
        this.maxWidthPx = maxWidthPx;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidthPx > 0 && View.MeasureSpec.getSize(widthMeasureSpec) > maxWidthPx) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidthPx, View.MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
