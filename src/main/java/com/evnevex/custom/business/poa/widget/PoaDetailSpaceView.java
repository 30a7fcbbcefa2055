/*
 * A blank, full-width View that only takes up vertical space. A list model sizes it through the
 * height property, which replaces its layout params.
 */
package com.evnevex.custom.business.poa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.ModelProp;
import com.airbnb.epoxy.ModelView;

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
public class PoaDetailSpaceView extends View {

    public PoaDetailSpaceView(Context context) {
        this(context, null);
    }

    public PoaDetailSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @ModelProp
    public void setHeight(int height) {
        // New params discard any earlier ones. Height is taken as raw pixels, so -1 and -2 act as
        // MATCH_PARENT and WRAP_CONTENT.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
