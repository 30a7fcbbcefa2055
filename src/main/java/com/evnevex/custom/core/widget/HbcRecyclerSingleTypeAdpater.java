/*
 * Each row is created by reflection through the item view class's public constructor taking a
 * Context; viewType is not used.
 */
package com.evnevex.custom.core.widget;

import android.content.Context;
import android.view.View;

/** HbcRecyclerTypeBaseAdpater whose rows are all of one view class, made with its (Context) constructor. */
public class HbcRecyclerSingleTypeAdpater<T> extends HbcRecyclerTypeBaseAdpater<T> {

    private final Class<? extends View> mItemViewClass;

    public HbcRecyclerSingleTypeAdpater(Context context, Class<? extends View> itemViewClass) {
        super(context);
        mItemViewClass = itemViewClass;
    }

    @Override
    protected View createItemView(Context context, int viewType) {
        try {
            return mItemViewClass.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            // A class without such a constructor, or one whose constructor throws, fails here with
            // the cause attached.
            throw new IllegalStateException("Cannot create " + mItemViewClass.getName(), e);
        }
    }
}
