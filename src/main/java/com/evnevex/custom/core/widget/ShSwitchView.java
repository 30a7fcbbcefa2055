/*
 * The state lives in one boolean: the click listener set in the constructor flips it through setOn
 * and then reports it, and onDraw paints a rounded track and a white thumb from it. The default
 * size is 48 by 28 dp unless the parent's measure spec decides otherwise.
 */
package com.evnevex.custom.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch: a tap flips it and reports the new state to the listener. setOn only sets the
 * state shown.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private static final int TRACK_ON = Color.parseColor("#FFD2A0");
    private static final int TRACK_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener onSwitchStateChangeListener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Calling setOnClickListener on this view later replaces this handler, and taps then stop
        // flipping the state.
        setOnClickListener(v -> {
            setOn(!on);
            if (onSwitchStateChangeListener != null) {
                onSwitchStateChangeListener.onSwitchStateChange(on);
            }
        });
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public OnSwitchStateChangeListener getOnSwitchStateChangeListener() {
        return onSwitchStateChangeListener;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        onSwitchStateChangeListener = listener;
    }

    private int dp(float value) {
        // The cast truncates, so fractional pixel sizes round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dp(48), widthMeasureSpec), resolveSize(dp(28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(on ? TRACK_ON : TRACK_OFF);
        rect.set(0, 0, w, h);
        // A corner radius of half the height makes the track a pill.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // At density 2 a 96 by 56 pixel switch gets thumb radius 24, centred at x 28 when off and
        // 68 when on.
        float r = h / 2 - dp(2);
        canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
