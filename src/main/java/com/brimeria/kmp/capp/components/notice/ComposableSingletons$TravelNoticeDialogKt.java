/*
 * Holds seven shared composable item bodies for a lazy list. Each is created once when the class
 * loads and handed out through a getter. Five call section composables of TravelNoticeDialogKt,
 * one shows a fixed notice text, and one adds an 80-unit spacer. Every body runs the same steps:
 * check the item scope, record source information, let the composer decide whether to run or skip,
 * and bracket the work with trace events when tracing is active. The static fields are the only
 * state, and they are never reassigned after initialisation.
 */
package com.brimeria.kmp.capp.components.notice;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;

import cn.dalneza.kmp.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared composable lambdas for the list items of the travel notice dialog.
 */
public final class ComposableSingletons$TravelNoticeDialogKt {
   /**
    * Sole instance, so callers reach the getters without building new objects; the class itself
    * keeps no per-instance state.
    */
   public static final ComposableSingletons$TravelNoticeDialogKt INSTANCE = new ComposableSingletons$TravelNoticeDialogKt();
   /**
    * Each field wraps one static method in composableLambdaInstance with an integer key and false
    * as the second argument. The same key is passed to traceEventStart inside the method, so the
    * key and the body must stay paired if either is edited.
    */
   private static Function3<LazyItemScope, Composer, Integer, Unit> lambda$569206712 = (Function3) ComposableLambdaKt.composableLambdaInstance(569206712, false, (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$TravelNoticeDialogKt::lambda$569206712$lambda$1);
   private static Function3<LazyItemScope, Composer, Integer, Unit> lambda$148691873 = (Function3) ComposableLambdaKt.composableLambdaInstance(148691873, false, (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$TravelNoticeDialogKt::lambda$148691873$lambda$3);
   private static Function3<LazyItemScope, Composer, Integer, Unit> lambda$1319900544 = (Function3) ComposableLambdaKt.composableLambdaInstance(1319900544, false, (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$TravelNoticeDialogKt::lambda$1319900544$lambda$5);
   /**
    * Keys may be negative; the field and method names spell the minus sign as an underscore, while
    * the trace label keeps it as "-1803858081".
    */
   private static Function3<LazyItemScope, Composer, Integer, Unit> _lambda$_1803858081 = (Function3) ComposableLambdaKt.composableLambdaInstance(-1803858081, false, (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$TravelNoticeDialogKt::lambda$_1803858081$lambda$7);
   private static Function3<LazyItemScope, Composer, Integer, Unit> lambda$538559261 = (Function3) ComposableLambdaKt.composableLambdaInstance(538559261, false, (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$TravelNoticeDialogKt::lambda$538559261$lambda$9);
   private static Function3<LazyItemScope, Composer, Integer, Unit> lambda$1709767932 = (Function3) ComposableLambdaKt.composableLambdaInstance(1709767932, false, (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$TravelNoticeDialogKt::lambda$1709767932$lambda$11);
   private static Function3<LazyItemScope, Composer, Integer, Unit> _lambda$_1413990693 = (Function3) ComposableLambdaKt.composableLambdaInstance(-1413990693, false, (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$TravelNoticeDialogKt::lambda$_1413990693$lambda$13);

   /**
    * Each getter returns the shared field unchanged, so every call yields the same lambda object
    * rather than a fresh one.
    */
   public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$569206712$capp_shared() {
      return lambda$569206712;
   }

   public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$148691873$capp_shared() {
      return lambda$148691873;
   }

   public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$1319900544$capp_shared() {
      return lambda$1319900544;
   }

   public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$_1803858081$capp_shared() {
      return _lambda$_1803858081;
   }

   public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$538559261$capp_shared() {
      return lambda$538559261;
   }

   public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$1709767932$capp_shared() {
      return lambda$1709767932;
   }

   public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$_1413990693$capp_shared() {
      return _lambda$_1413990693;
   }

   /**
    * Renders the booking guarantee section as one list item. The receiver is not used beyond the
    * null check, and the result is always Unit.INSTANCE.
    */
   static final Unit lambda$569206712$lambda$1(LazyItemScope $this$item, Composer $composer, int $changed) {
      // Fails fast with Kotlin's null-parameter error if the list calls the item without a scope.
      Intrinsics.checkNotNullParameter($this$item, "$this$item");
      ComposerKt.sourceInformation($composer, "C269@10745L25:TravelNoticeDialog.kt#b7y4z6");
      // Checks whether the body must run. With $changed = 16, 16 & 17 gives 16, so the first
      // argument is false and the composer may reuse the earlier output. With $changed = 17, 17 &
      // 17 gives 17, which is not 16, so the body runs.
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         // Tracing is checked before the call and again after it, so a start event is only opened
         // when the matching end event will also be sent.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(569206712, $changed, -1, "com.brimeria.kmp.capp.components.notice.ComposableSingletons$TravelNoticeDialogKt.lambda$569206712.<anonymous> (TravelNoticeDialog.kt:269)");
         }

         // Passes 0 as the change flags, so the section gets no skip hints from this caller.
         TravelNoticeDialogKt.BookingGuaranteeSection($composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // On the skip path nothing is emitted; the composer jumps past this group and keeps what
         // was composed before.
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Same run-or-skip and tracing steps as the first body, but renders the booking notice section.
    */
   static final Unit lambda$148691873$lambda$3(LazyItemScope $this$item, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$item, "$this$item");
      ComposerKt.sourceInformation($composer, "C270@10792L22:TravelNoticeDialog.kt#b7y4z6");
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(148691873, $changed, -1, "com.brimeria.kmp.capp.components.notice.ComposableSingletons$TravelNoticeDialogKt.lambda$148691873.<anonymous> (TravelNoticeDialog.kt:270)");
         }

         TravelNoticeDialogKt.BookingNoticeSection($composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Same pattern; renders the package description section.
    */
   static final Unit lambda$1319900544$lambda$5(LazyItemScope $this$item, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$item, "$this$item");
      ComposerKt.sourceInformation($composer, "C271@10836L27:TravelNoticeDialog.kt#b7y4z6");
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1319900544, $changed, -1, "com.brimeria.kmp.capp.components.notice.ComposableSingletons$TravelNoticeDialogKt.lambda$1319900544.<anonymous> (TravelNoticeDialog.kt:271)");
         }

         TravelNoticeDialogKt.PackageDescriptionSection($composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Same pattern under a negative key; renders the luggage description section.
    */
   static final Unit lambda$_1803858081$lambda$7(LazyItemScope $this$item, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$item, "$this$item");
      ComposerKt.sourceInformation($composer, "C272@10885L27:TravelNoticeDialog.kt#b7y4z6");
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1803858081, $changed, -1, "com.brimeria.kmp.capp.components.notice.ComposableSingletons$TravelNoticeDialogKt.lambda$-1803858081.<anonymous> (TravelNoticeDialog.kt:272)");
         }

         TravelNoticeDialogKt.LuggageDescriptionSection($composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Same pattern; renders the invoice description section.
    */
   static final Unit lambda$538559261$lambda$9(LazyItemScope $this$item, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$item, "$this$item");
      ComposerKt.sourceInformation($composer, "C274@10989L27:TravelNoticeDialog.kt#b7y4z6");
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(538559261, $changed, -1, "com.brimeria.kmp.capp.components.notice.ComposableSingletons$TravelNoticeDialogKt.lambda$538559261.<anonymous> (TravelNoticeDialog.kt:274)");
         }

         TravelNoticeDialogKt.InvoiceDescriptionSection($composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Unlike the section bodies, this one draws its content directly: a single text block stating
    * that booking notices are updated as travel policies change.
    */
   static final Unit lambda$1709767932$lambda$11(LazyItemScope $this$item, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$item, "$this$item");
      ComposerKt.sourceInformation($composer, "C276@11054L310:TravelNoticeDialog.kt#b7y4z6");
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1709767932, $changed, -1, "com.brimeria.kmp.capp.components.notice.ComposableSingletons$TravelNoticeDialogKt.lambda$1709767932.<anonymous> (TravelNoticeDialog.kt:276)");
         }

         // The padding uses two getHdp values, 56 and 32. Both text sizes come from getHsp, at 22
         // and 32. The colour is built from a fixed ARGB long, and the trailing integers are the
         // composer's change and default masks for the remaining parameters.
         TextKt.Text_Nvy7gAk("由于不同国家/地区的旅游政策变动频繁，将不定期根据实际情况更新预订须知及相关说明", PaddingKt.padding_VpY3zN4((Modifier) Modifier.Companion_2, ThemeKt.getHdp(56), ThemeKt.getHdp(32)), ColorKt.Color(4285887861L), null, ThemeKt.getHsp(22), null, null, null, 0L, null, null, ThemeKt.getHsp(32), 0, false, 0, 0, null, null, $composer, 390, 0, 260072);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Last item body; it adds no content, only vertical space at the end of the list.
    */
   static final Unit lambda$_1413990693$lambda$13(LazyItemScope $this$item, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$item, "$this$item");
      ComposerKt.sourceInformation($composer, "C284@11398L42:TravelNoticeDialog.kt#b7y4z6");
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1413990693, $changed, -1, "com.brimeria.kmp.capp.components.notice.ComposableSingletons$TravelNoticeDialogKt.lambda$-1413990693.<anonymous> (TravelNoticeDialog.kt:284)");
         }

         // The Spacer's height is getHdp(80) applied to Modifier.Companion_2, and its change flags
         // are 0.
         SpacerKt.Spacer(SizeKt.height_3ABfNKs((Modifier) Modifier.Companion_2, ThemeKt.getHdp(80)), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
