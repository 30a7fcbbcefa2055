/*
 * Builds a click modifier with no ripple that saves the currently displayed image to the device
 * album. Each accepted click launches a coroutine in the given scope. That coroutine raises the
 * saving flag, adds a resize query to the URL, routes the URL through the proxy and saves the
 * image. It then writes the outcome into the toast state and lowers the flag.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.base.platform.SaveImageResult
import cn.dalneza.kmp.base.platform.saveImageToAlbum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 保存图片的无水波纹 clickable 构造器。
 * 流程：点击后若未处于保存中，则为当前图片附加缩放参数并经代理调用平台保存，结果以 Toast 提示。
 */
internal class SaveImageClickModifier(
    private val scope: CoroutineScope,
    private val isSaving: MutableState<Boolean>,
    private val displayImages: List<String>,
    private val currentIndex: Int,
    private val toastMessage: MutableState<String>
) {
    @Composable
    fun modify(thisComposed: Modifier): Modifier {
        // Remembered so that the same interaction source survives recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        return thisComposed.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                if (!isSaving.value) {
                    scope.launch {
                        // While this stays true, the check above ignores further clicks.
                        isSaving.value = true
                        // currentIndex must lie within displayImages; otherwise this throws
                        // IndexOutOfBoundsException.
                        val rawUrl = displayImages[currentIndex]
                        // The resize request becomes the URL's query, so a.jpg turns into
                        // a.jpg?x-oss-process=image/resize,l_1080.
                        val saveUrl = "$rawUrl?x-oss-process=image/resize,l_1080"
                        val successUrl = proxyAliOss(saveUrl)
                        val result = saveImageToAlbum(successUrl)
                        // Because the when is used as an expression, it must cover every
                        // SaveImageResult case, and any new case needs a branch here.
                        toastMessage.value = when (result) {
                            SaveImageResult.Success -> "已保存到相册"
                            SaveImageResult.Failed -> "保存失败，请稍后重试"
                        }
                        // Cleared only after the toast message is set, which re-enables clicks.
                        isSaving.value = false
                    }
                }
            }
        )
    }
}
