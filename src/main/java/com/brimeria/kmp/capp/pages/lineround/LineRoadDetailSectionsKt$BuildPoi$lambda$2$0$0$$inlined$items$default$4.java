/*
 * Renders one row of a lazy poi list as a SceneryCard. The Function4 entry unboxes the index and
 * the change flags, and the composer decides whether the row runs. When it runs, the poi at that
 * index is read from the captured list and paired with a remembered click handler that forwards
 * the poi to onSceneryClick.
 */
package com.brimeria.kmp.capp.pages.lineround;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.dalneza.kmp.data.bean.TripPoiBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Lazy list item content: shows a scenery card for the poi at the given index.
 */
public final class LineRoadDetailSectionsKt$BuildPoi$lambda$2$0$0$$inlined$items$default$4 implements Function4 {
    final List items;
    final Function1 onSceneryClick;

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma");
        int dirty;
        // When the caller leaves bits 2 and 4 of changed clear, the composer is asked about the
        // scope: 4 means it changed, 2 means it is the same.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index uses bits 16 and 32 in the same way.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body runs unless the masked flags equal 146; shouldExecute receives that test
        // together with bit 0 of dirty.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // This throws for an index outside the list, and the cast fails for any element that
            // is not a TripPoiBean.
            TripPoiBean poi = (TripPoiBean) items.get(index);
            composer.startReplaceGroup(-229592167);
            ComposerKt.sourceInformation(composer, "CN(poi)*158@6163L23,156@6081L128:LineRoadDetailSections.kt#lyl3w2");
            ComposerKt.sourceInformationMarkerStart(composer, 1100974977,
                    "CC(remember):LineRoadDetailSections.kt#9igjgp");
            // Remembered click handler, recreated when the callback or the poi changes
            boolean invalid = composer.changed(onSceneryClick) | composer.changedInstance(poi);
            // The | above evaluates both change checks even when the first is already true, so the
            // composer compares both the callback and the poi on every pass.
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                // A new handler is built when either value differed or nothing was stored yet;
                // otherwise the earlier instance is reused, so SceneryCard keeps the same onClick
                // identity.
                remembered = new LineRoadDetailSectionsKt$BuildPoi$2$1$1$2$1$1(onSceneryClick, poi);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            // This marker end must pair with the start opened before the remember block.
            ComposerKt.sourceInformationMarkerEnd(composer);
            // TripPoiBean.$stable is passed as SceneryCard's change flags.
            LineRoadDetailSectionsKt.SceneryCard(poi, onClick, composer, TripPoiBean.$stable);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Skipping leaves the row's earlier output in place.
        composer.skipToGroupEnd();
    }

    public LineRoadDetailSectionsKt$BuildPoi$lambda$2$0$0$$inlined$items$default$4(List items, Function1 onSceneryClick) {
        this.items = items;
        this.onSceneryClick = onSceneryClick;
    }
}
