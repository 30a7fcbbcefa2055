package com.brimeria.kmp.capp.pages.lineround;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps a list index to the key of the review at that index.
 */
public final class LineRoadDetailSectionsKt$BuildFeedback$lambda$3$1$0$$inlined$items$1 implements Function1 {
    final Function1 key;
    final List items;

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }

    public final Object invoke(int index) {
        return key.invoke(items.get(index));
    }

    public LineRoadDetailSectionsKt$BuildFeedback$lambda$3$1$0$$inlined$items$1(Function1 key, List items) {
        this.key = key;
        this.items = items;
    }
}
