/*
 * Draws a row of evenly spaced dots across the view's width and brightens a run of them from the
 * left according to a progress value out of mMaxProgress. setProgress stores the value and
 * schedules a redraw; onDraw paints every dot dim, then paints the lit ones bright on top.
 */
package com.alipay.mobile.beehive.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View{

    private Paint mPaintDark;
    private Paint mPaintBright;
    private int mDotNumber = 10;
    /**
     * The radius is in pixels, not dp.
     */
    private int mDotRadius = 6;
    private int mMaxProgress = 100;
    private int mCurrentProgress = 0;

    public DotProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotProgressBar(Context context) {
        super(context);
        init();
    }

    private void init(){
        mPaintDark = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDark.setARGB(100,255,255,255);

        mPaintBright = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBright.setARGB(200,255,255,255);
    }

    public void setProgress(int progress){
        mCurrentProgress = progress;
        // postInvalidate lets progress be set from a non-UI thread.
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Spare width is split into one gap per dot, with half a gap before the first dot. For
        // example, width 400 gives a gap of (400-120)/10=28 and a first centre of 14+6=20, then
        // 52, 84.
        int startX = (width - mDotNumber * mDotRadius * 2) / mDotNumber / 2 + mDotRadius;
        int distance = (width - mDotNumber * mDotRadius * 2) / mDotNumber;
        int cy = height / 2;

        for(int i = 0 ; i < mDotNumber ; i++){
            canvas.drawCircle(startX,cy,mDotRadius,mPaintDark);
            startX += (mDotRadius * 2 + distance);
        }

        startX = (width - mDotNumber * mDotRadius * 2) / mDotNumber / 2 + mDotRadius;
        for(int i = 0 ; i < mDotNumber ; i++){
            // A dot lights once progress reaches its right edge as a rounded percentage of the
            // width; for the first dot, (20+6)/400*100=6.5 rounds to 7.
            float fx = (float)(startX+mDotRadius) / (float)width * mMaxProgress;
            int x = (int)(fx + 0.5f);
            // Stopping at the first unlit dot keeps the lit dots contiguous from the left.
            if (mCurrentProgress >= x)
                canvas.drawCircle(startX,cy,mDotRadius,mPaintBright);
            else
                break;
            startX += (mDotRadius * 2 + distance);
        }
    }
}
