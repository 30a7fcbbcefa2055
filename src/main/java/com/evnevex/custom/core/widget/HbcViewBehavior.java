package com.evnevex.custom.core.widget;

/** A row view of an HbcRecyclerSingleTypeAdpater: shows the item it is handed. */
public interface HbcViewBehavior<T> {
    void update(T data);
}
