package com.brimeria.kmp.capp.pages.lineround;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps a list index to the key of the poi at that index.
 */
public final class LineRoadDetailSectionsKt$BuildPoi$lambda$2$0$0$$inlined$items$default$2 implements Function1 {
    final Function1 key;
    final List items;

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }

    public final Object invoke(int index) {
        return key.invoke(items.get(index));
    }

    public LineRoadDetailSectionsKt$BuildPoi$lambda$2$0$0$$inlined$items$default$2(Function1 key, List items) {
        this.key = key;
        this.items = items;
    }
}
