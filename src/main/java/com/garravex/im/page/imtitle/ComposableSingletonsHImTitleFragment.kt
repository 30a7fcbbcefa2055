/*
 * Holds two composable lambdas, each drawing a fixed drawable icon, kept as top-level values so
 * callers reuse one instance.
 */
package com.garravex.im.page.imtitle

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.garravex.im.R

/**
 * A null content description leaves the icon unannounced by screen readers.
 */
internal val clearIconLambda: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.hbc_im_clear),
        contentDescription = null
    )
}

internal val addGroupIconLambda: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.hbc_im_add_group),
        contentDescription = null
    )
}
