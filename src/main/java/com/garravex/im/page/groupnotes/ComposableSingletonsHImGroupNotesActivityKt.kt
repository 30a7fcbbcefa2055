/*
 * Four fixed composable lambdas are built once as fields of a singleton object, so code in this
 * package can pass the same instances as slot content instead of making new lambdas on each
 * recomposition. They are a light-gray label, a blank text, a back-arrow image and a white confirm
 * label. Each is created untracked because it captures no values that could change.
 */
package com.garravex.im.page.groupnotes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.garravex.im.R

@StabilityInferred(parameters = 0)
object ComposableSingletonsHImGroupNotesActivityKt {
    /**
     * Gray label whose color sets it apart from normal text.
     */
    internal val remarkText: @Composable (() -> Unit) = composableLambdaInstance(
        key = -856615034,
        tracked = false,
    ) @Composable { ->
        Text(
            text = "备注",
            color = Color.LightGray,
        )
    } as @Composable (() -> Unit)

    /**
     * A Text with an empty string, for a slot that must have some content.
     */
    internal val emptyText: @Composable (() -> Unit) = composableLambdaInstance(
        key = -167042024,
        tracked = false,
    ) @Composable { ->
        Text(text = "")
    } as @Composable (() -> Unit)

    /**
     * The content description is null, so accessibility services announce no label for this back
     * image.
     */
    internal val backIcon: @Composable (() -> Unit) = composableLambdaInstance(
        key = -743091016,
        tracked = false,
    ) @Composable { ->
        Image(
            painter = painterResource(id = R.drawable.h_default_titlebar_back),
            contentDescription = null,
        )
    } as @Composable (() -> Unit)

    // Content of the confirm TextButton; the RowScope receiver is unused.
    internal val confirmLabel: @Composable (RowScope.() -> Unit) = composableLambdaInstance(
        key = 1298219560,
        tracked = false,
    ) @Composable { _: RowScope ->
        Text(
            text = "确定",
            color = Color.White,
            fontSize = 16.sp,
        )
    } as @Composable (RowScope.() -> Unit)
}
