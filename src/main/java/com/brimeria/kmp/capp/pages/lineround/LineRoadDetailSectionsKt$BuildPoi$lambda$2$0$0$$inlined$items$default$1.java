/*
 * Content-type function that ignores its item and returns null for each one, so every item reports
 * the same content type; one static INSTANCE is shared.
 */
package com.brimeria.kmp.capp.pages.lineround;

import kotlin.jvm.functions.Function1;

/**
 * Default content type: every item has none.
 */
public final class LineRoadDetailSectionsKt$BuildPoi$lambda$2$0$0$$inlined$items$default$1 implements Function1 {
    public static final LineRoadDetailSectionsKt$BuildPoi$lambda$2$0$0$$inlined$items$default$1 INSTANCE = new LineRoadDetailSectionsKt$BuildPoi$lambda$2$0$0$$inlined$items$default$1();

    @Override
    public final Void invoke(Object item) {
        return null;
    }
}
