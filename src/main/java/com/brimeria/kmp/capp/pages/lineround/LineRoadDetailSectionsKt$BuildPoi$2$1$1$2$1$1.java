/*
 * Holds a scenery click callback together with one poi; when invoked with no arguments, it passes
 * that poi to the callback and returns Unit.
 */
package com.brimeria.kmp.capp.pages.lineround;

import cn.dalneza.kmp.data.bean.TripPoiBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click handler for a scenery card: forwards the card's poi to the caller.
 */
final class LineRoadDetailSectionsKt$BuildPoi$2$1$1$2$1$1 implements Function0 {
    final Function1<TripPoiBean, Unit> onSceneryClick;
    final TripPoiBean poi;

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        onSceneryClick.invoke(poi);
    }

    /**
     * The wildcard-typed callback is stored through an unchecked cast, which changes only its
     * static type; invoke_2 passes it a TripPoiBean.
     */
    @SuppressWarnings("unchecked")
    LineRoadDetailSectionsKt$BuildPoi$2$1$1$2$1$1(Function1<? super TripPoiBean, Unit> onSceneryClick, TripPoiBean poi) {
        this.onSceneryClick = (Function1<TripPoiBean, Unit>) onSceneryClick;
        this.poi = poi;
    }
}
