/*
 * Draws a Path set by the caller as a 5-pixel anti-aliased stroke, and draws nothing while the
 * path is null.
 */
package com.garravex.mobile.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class AnimatorPathView extends View {
    public Path path;
    public Paint paint;

    public AnimatorPathView(Context context) {
        this(context, null);
    }

    public AnimatorPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }


    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path == null) return;

        // The colour is reset to red before each draw, so the blue set in initPaint never appears
        // on screen.
        paint.setColor(Color.RED);
        canvas.drawPath(path, paint);
    }
}
