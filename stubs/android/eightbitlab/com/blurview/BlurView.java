// Stand-in for BlurView (eightbitlab.com.blurview), which no registry serves. Blurring what lies
// behind is rendering, so this is a plain stand-in: it draws its overlay colour over its
// background and under its children, without the blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    private int overlayColor;

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** Blurs the children of target; here only the overlay is drawn. */
    public BlurView setupWith(BlurTarget target, float scaleFactor, boolean applyNoise) {
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        return this;
    }

    public BlurView setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
        return this;
    }

    public BlurView setBlurAutoUpdate(boolean enabled) {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayColor);
    }
}
