/*
 * The constructor adds five ImageViews with the star drawable; setStar records the grade and marks
 * the stars through the selected state, leaving the look of each state to the drawable resource.
 */
package com.evnevex.custom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnevex.custom.R;

/** Five stars showing a grade: setStar(n) lights the first n (display only). */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private int star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView view = new ImageView(context);
            view.setImageResource(R.drawable.hchat_star);
            addView(view);
        }
    }

    public void setStar(int star) {
        this.star = star;
        for (int i = 0; i < getChildCount(); i++) {
            // For setStar(3), children 0 to 2 are selected and 3 and 4 are not; values above 5
            // select all and 0 or less select none, while getStar returns the value as given.
            getChildAt(i).setSelected(i < star);
        }
    }

    public int getStar() {
        return star;
    }
}
