/*
 * Renders one row of a lazy review list. The Function4 entry unboxes the index and the change
 * flags, then uses the composer to decide whether the row must run. When it runs, it reads the
 * review at that index from the captured list and shows it with LineRoadReviewCardCompact inside a
 * replace group.
 */
package com.brimeria.kmp.capp.pages.lineround;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Lazy list item content: shows a compact review card for the review at the given index.
 */
public final class LineRoadDetailSectionsKt$BuildFeedback$lambda$3$1$0$$inlined$items$3 implements Function4 {
    final List items;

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
        // The body is skipped only when the masked flags equal 146. For example, with changed 0
        // and nothing different, dirty is 18, and 18 & 0x93 is 18, so the row still runs.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // This throws for an index outside the list, and the cast fails for any element that
            // is not a RouteReviewUi.
            RouteReviewUi review = (RouteReviewUi) items.get(index);
            composer.startReplaceGroup(551560317);
            ComposerKt.sourceInformation(composer, "CN(review)*324@12486L33:LineRoadDetailSections.kt#lyl3w2");
            LineRoadReviewCardKt.LineRoadReviewCardCompact(review, composer, RouteReviewUi.$stable);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Skipping leaves the row's earlier output in place.
        composer.skipToGroupEnd();
    }

    public LineRoadDetailSectionsKt$BuildFeedback$lambda$3$1$0$$inlined$items$3(List items) {
        this.items = items;
    }
}
