/*
 * Supplies fixed text composables for the screen's success dialog, its requirements input hint and
 * its confirm button, each built once when the object is first used. Every value wraps its lambda
 * with composableLambdaInstance, keyed by a fixed integer and marked untracked because the text
 * reads no changing state.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hsp

/**
 * Holds each constant composable of [MoreRequirementsScreen] once, so every use shares one instance
 * instead of allocating a new lambda on each recomposition. (Named apart from the compiler's own
 * ComposableSingletons class for that file.)
 */
internal object MoreRequirementsScreenSingletons {
  /**
   * Title slot of the success dialog.
   */
  internal val successDialogTitle: @Composable () -> Unit =
      composableLambdaInstance(
          -310882137,
          false,
      ) @Composable { -> Text(text = "提示") } as @Composable () -> Unit

  /**
   * Dialog body confirming that all trip requirements are configured.
   */
  internal val successDialogText: @Composable () -> Unit =
      composableLambdaInstance(
          1260352646,
          false,
      ) @Composable { -> Text(text = "行程需求已全部配置完成！我们将根据您的选择安排最合适的司导。") } as @Composable () -> Unit

  /**
   * Light gray hint inside the extra-requirements input field.
   */
  internal val requirementsPlaceholder: @Composable () -> Unit =
      composableLambdaInstance(
          -295094808,
          false,
      ) @Composable { -> Text(text = "告知您的额外期待...", color = Color.LightGray) } as @Composable () -> Unit

  /**
   * The RowScope receiver lets this fit Row-scoped content slots such as a button's.
   */
  internal val successDialogDismissText: @Composable RowScope.() -> Unit =
      composableLambdaInstance(
          -1673644229,
          false,
          @Composable fun RowScope.() { Text(text = "知道了") },
      ) as @Composable RowScope.() -> Unit

  /**
   * White bold label, sized with hsp.
   */
  internal val confirmButtonText: @Composable RowScope.() -> Unit =
      composableLambdaInstance(
          2086952605,
          false,
          @Composable fun RowScope.() { Text(text = "确定", color = Color.White, fontSize = 32.hsp, fontWeight = FontWeight.Bold) },
      ) as @Composable RowScope.() -> Unit
}
