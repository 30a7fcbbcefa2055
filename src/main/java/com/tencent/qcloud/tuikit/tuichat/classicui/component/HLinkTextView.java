/*
 * A TextView that makes web URLs in its text tappable from plain touch handling. On each touch it
 * adds web-URL links to the text and makes sure a LinkMovementMethod is installed. It then turns
 * the touch point into a character offset and looks for a clickable span there. A touch on a link
 * is consumed: DOWN highlights the link and UP fires it. A touch elsewhere clears the highlight
 * and is reported as not handled.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.component;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class HLinkTextView extends AppCompatTextView {
    public HLinkTextView(Context context) {
        super(context);
    }

    public HLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs before the movement method can be swapped in below, so on a touch where none
        // was installed it cannot fire a span itself.
        super.onTouchEvent(event);
        // Runs on every touch, so URLs in text set after the last touch are still found.
        Linkify.addLinks(this , Linkify.WEB_URLS);
        // Linkify leaves text without a web URL as it was, which need not be Spannable.
        Spannable text = getText() instanceof Spannable ? (Spannable) getText() : null;
        MovementMethod movementMethod = getMovementMethod();
        if (null == movementMethod || !(movementMethod instanceof LinkMovementMethod)) {
            // Later touches reach the span through super. The local movementMethod keeps the old
            // value, which the UP branch below checks.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (text instanceof Spannable) {
            // 将触摸坐标换算为文本偏移, 查找该位置的链接
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Maps the view point into layout coordinates: a touch at x=50 with 10px left padding
            // and no scroll gives x=40.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-width range at off returns each clickable span that covers that character
            // offset.
            ClickableSpan[] links = text.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                // The click fires on UP, here only when super had no LinkMovementMethod, which fires it
                // itself. DOWN only highlights the span, and any other action on a link is still consumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!(movementMethod instanceof LinkMovementMethod)) links[0].onClick(this);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(((Spannable) getText()), text.getSpanStart(links[0]), text.getSpanEnd(links[0]));
                }
                return true;
            } else {
                // A touch away from any link drops a highlight left by an earlier DOWN.
                Selection.removeSelection(((Spannable) getText()));
            }
        }
        // Super's own result is discarded, so a touch off a link always reports unhandled.
        return false;
    }
}
