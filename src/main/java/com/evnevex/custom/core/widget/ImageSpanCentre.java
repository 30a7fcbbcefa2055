/*
 * Overrides draw only, moving the drawable so its middle sits on the middle of the font's
 * ascent-to-descent range.
 */
package com.evnevex.custom.core.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An ImageSpan drawn centred on the text line's height. */
public class ImageSpanCentre extends ImageSpan {

    public ImageSpanCentre(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // With baseline y 100, ascent -30 and descent 10, the text middle is 90; a drawable with
        // bottom 40 then starts at 70 and ends at 110.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
