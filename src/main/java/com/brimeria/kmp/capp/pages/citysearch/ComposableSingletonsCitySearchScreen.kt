package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * CitySearchScreen 的单例
 *
 */
object CitySearchScreenSingletons {

    // 分组底部间距
    @get:JvmName("getLambda\$_1022300536\$capp_shared")
    val groupBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(CitySearchUiSpec.GroupBottom))
    }

    // 内容底部间距
    @get:JvmName("getLambda\$2051444789\$capp_shared")
    val contentBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(CitySearchUiSpec.ContentBottomSpacer))
    }

}
