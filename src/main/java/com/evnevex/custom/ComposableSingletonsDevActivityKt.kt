/*
 * Holds a fixed set of composable lambdas as properties of one singleton, so each piece of static
 * UI content is built once and reused wherever it is passed. Those with a RowScope receiver fit
 * content slots that expect RowScope content, such as the Material3 Button content parameter. The
 * others take no receiver and serve as a title, an icon and a text field placeholder. None reads
 * state or takes arguments; each only emits a Text or an Icon.
 */
package com.evnevex.custom

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Kotlin creates this object, and so each property value, once on first access, so every caller
 * gets the same lambda instance each time it reads a property.
 */
object `ComposableSingletons$DevActivityKt` {
    // 开发调试页的标题
    internal val `lambda$1336639795`: @Composable () -> Unit = {
        Text(
            "\u5f00\u53d1\u8c03\u8bd5",
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.W700,
        )
    }

    // 返回按钮图标
    internal val `lambda$-1456227181`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_arrow_back),
            contentDescription = null,
        )
    }

    /**
     * The RowScope receiver is not used here, and this Text, like those below it, takes the
     * default style, unlike the title above, which fixes color, size and weight.
     */
    internal val `lambda$1186157117`: @Composable RowScope.() -> Unit = {
        Text("\u6253\u5f00\u5730\u56fe")
    }

    internal val `lambda$-1868660428`: @Composable RowScope.() -> Unit = {
        Text("\u6d4b\u8bd5\u8df3\u8f6c")
    }

    internal val `lambda$215403073`: @Composable RowScope.() -> Unit = {
        Text("\u5f00\u76f4\u64ad")
    }

    internal val `lambda$5339690`: @Composable RowScope.() -> Unit = {
        Text("\u6253\u5f00")
    }

    internal val `lambda$-231278135`: @Composable RowScope.() -> Unit = {
        Text("\u52a0\u5165")
    }

    // 直播间号码输入框的提示文字
    internal val `lambda$632061892`: @Composable () -> Unit = {
        Text("\u8f93\u5165\u76f4\u64ad\u95f4\u53f7\u7801")
    }

    internal val `lambda$-1923207943`: @Composable RowScope.() -> Unit = {
        Text("\u52a0\u5165\u76f4\u64ad\u95f4")
    }

    internal val `lambda$2089143551`: @Composable RowScope.() -> Unit = {
        Text("\u8c03\u8bd5")
    }

    internal val `lambda$-127854026`: @Composable RowScope.() -> Unit = {
        Text("\u6253\u5f00\u793e\u533a")
    }

    internal val `lambda$1126927991`: @Composable RowScope.() -> Unit = {
        Text("H5\u8c03\u8bd5")
    }

    internal val `lambda$-1913257288`: @Composable RowScope.() -> Unit = {
        Text("mPaaS\u5b98\u65b9\u89c6\u9891")
    }

    internal val `lambda$-658475271`: @Composable RowScope.() -> Unit = {
        Text("\u5c0f\u7a0b\u5e8f2.0")
    }

    internal val `lambda$833600793`: @Composable RowScope.() -> Unit = {
        Text("\u534a\u5c4f\u4f1a\u8bdd")
    }

    /**
     * Like every entry, this only draws a label; any click handling belongs to the code that
     * places it.
     */
    internal val `lambda$-919545793`: @Composable RowScope.() -> Unit = {
        Text("\u4e00\u952e\u767b\u5f55")
    }
}
