/*
 * Wraps content in MaterialTheme, using wallpaper-derived colors on Android 12 and later or the
 * fixed purple schemes otherwise. It also sets the global hScale every time HTheme composes. The
 * hdp and hsp extensions multiply a number by hScale, so they return unscaled sizes until HTheme
 * has run.
 */
package com.cyverix.devkit.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val HDarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

private val HLightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

// Scale factor of the screen width relative to a 375dp wide design
var hScale = 1f

@Composable
fun HTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme: ColorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> HDarkColorScheme
        else -> HLightColorScheme
    }

    // On a 411dp wide screen this gives 411 / 375 ≈ 1.096, so 16.hsp becomes about 17.5sp. It is
    // set before MaterialTheme reads HTypography, whose top-level sizes keep the scale in effect
    // when they are first initialized.
    hScale = LocalConfiguration.current.screenWidthDp / 375f

    MaterialTheme(
        colorScheme = colorScheme,
        typography = HTypography,
        content = content
    )
}

val Int.hdp: Dp
    get() = (this * hScale).dp

val Double.hdp: Dp
    get() = (this * hScale).dp

val Int.hsp: TextUnit
    get() = (this.toFloat() * hScale).sp


val Double.hsp: TextUnit
    get() = (this * hScale).sp
