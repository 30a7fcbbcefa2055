// Stand-in for Compottie (io.github.alexzhirkevich:compottie, Compose Lottie), which the registry does
// not serve. An animation renderer is not rebuilt: the composition keeps the JSON it is given and the
// painter draws nothing, so the advisor dialog lays out and runs without the animation.
package io.github.alexzhirkevich.compottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class LottieComposition internal constructor(val json: String)

sealed interface LottieCompositionSpec {
    class JsonString(val jsonString: String) : LottieCompositionSpec

    companion object
}

@Composable
fun rememberLottieComposition(spec: suspend () -> LottieCompositionSpec): State<LottieComposition?> =
    produceState<LottieComposition?>(null) {
        value = (spec() as? LottieCompositionSpec.JsonString)?.let { LottieComposition(it.jsonString) }
    }

@Composable
fun animateLottieCompositionAsState(composition: LottieComposition?, iterations: Int = 1): State<Float> =
    remember(composition) { mutableStateOf(if (composition == null) 0f else 1f) }

@Composable
fun rememberLottiePainter(composition: LottieComposition?, progress: () -> Float): Painter =
    remember(composition) {
        object : Painter() {
            override val intrinsicSize: Size = Size.Unspecified
            override fun DrawScope.onDraw() {}
        }
    }
