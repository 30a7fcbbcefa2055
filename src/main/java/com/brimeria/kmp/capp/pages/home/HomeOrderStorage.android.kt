/*
 * Supplies Android key-value storage built on the application context and remembered per context,
 * so recompositions reuse one storage instance.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import cn.dalneza.kmp.tripplan.platform.KeyValueStorage

@Composable
fun rememberHomeOrderStorage(): KeyValueStorage {
    val appContext = LocalContext.current.applicationContext
    return remember(appContext) { AndroidHomeOrderStorage(appContext) }
}
