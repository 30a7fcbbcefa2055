package com.brimeria.kmp.capp.pages.lineround;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps a list index to the content type of the review at that index.
 */
public final class LineRoadDetailSectionsKt$BuildFeedback$lambda$3$1$0$$inlined$items$2 implements Function1 {
    final Function1 contentType;
    final List items;

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }

    public final Object invoke(int index) {
        return contentType.invoke(items.get(index));
    }

    public LineRoadDetailSectionsKt$BuildFeedback$lambda$3$1$0$$inlined$items$2(Function1 contentType, List items) {
        this.contentType = contentType;
        this.items = items;
    }
}
