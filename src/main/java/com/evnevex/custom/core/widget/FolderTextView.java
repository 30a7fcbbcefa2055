/*
 * The full text is kept apart from what is displayed: setText from outside stores it, and
 * onMeasure lays it out at the content width and displays either the full text or a shortened form
 * ending in a link. A tap on the link flips the folded flag and forces a new measure, which
 * rebuilds the displayed text. showText's settingText flag lets the view set its own formatted
 * text without overwriting the stored full text.
 */
package com.evnevex.custom.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that folds to its first lines with a "全文" link when it is longer, and shows "收起" when
 * unfolded. A tap on the link toggles the fold and tells the listener, before the view's own
 * click runs.
 */
public class FolderTextView extends AppCompatTextView {

    public interface FolderTextOnClickListener {
        void onclick();
    }

    private static final int FOLD_LINES = 4;
    private static final String ELLIPSIS = "…";
    private static final String UNFOLD_TEXT = "全文";
    private static final String FOLD_TEXT = "收起";

    private CharSequence fullText = "";
    private boolean folded = true;
    private boolean settingText;
    private int formattedWidth = -1;
    private FolderTextOnClickListener listener;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Java field initialisers run after super(), and the superclass constructor can call
        // setText with the XML text, so fullText is read again here after the initialiser reset
        // it.
        fullText = getText();
        // LinkMovementMethod makes the ClickableSpan receive taps; the transparent highlight hides
        // the tap highlight on the link.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setListener(FolderTextOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only outside calls reset the state: new text starts folded, and formattedWidth -1 forces
        // a reformat at the next measure.
        if (!settingText) {
            fullText = text == null ? "" : text;
            folded = true;
            formattedWidth = -1;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Reformatting only when the width changes keeps the setText from showText, which can
        // request a new layout, from looping back here.
        if (width > 0 && width != formattedWidth) {
            formattedWidth = width;
            showText(format(width));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence format(int width) {
        Layout layout = StaticLayout.Builder.obtain(fullText, 0, fullText.length(), getPaint(), width).build();
        if (layout.getLineCount() <= FOLD_LINES) {
            return fullText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String link;
        if (folded) {
            // Room for "…全文" is cut from the end of the fourth line: if that line ends at offset
            // 120, cut starts at 117, trailing whitespace is dropped, then "…" and the link
            // follow.
            int end = layout.getLineEnd(FOLD_LINES - 1);
            String tail = ELLIPSIS + UNFOLD_TEXT;
            int cut = Math.max(0, end - tail.length());
            while (cut > 0 && Character.isWhitespace(fullText.charAt(cut - 1))) {
                cut--;
            }
            builder.append(fullText.subSequence(0, cut)).append(ELLIPSIS);
            link = UNFOLD_TEXT;
        } else {
            builder.append(fullText);
            link = FOLD_TEXT;
        }
        int start = builder.length();
        builder.append(link);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                folded = !folded;
                // Resetting formattedWidth makes the next onMeasure rebuild the text for the new
                // fold state.
                formattedWidth = -1;
                requestLayout();
                if (listener != null) {
                    listener.onclick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set; super is not called, so the link is drawn without an
                // underline.
                ds.setColor(Color.parseColor("#3E7EEB"));
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void showText(CharSequence text) {
        settingText = true;
        setText(text);
        settingText = false;
    }
}
