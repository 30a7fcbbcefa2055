/*
 * Declares seven font resources as lazily built extension properties on Res.font, and registers
 * them by name into a map that the caller supplies. Each property wraps exactly one TTF file under
 * the shared resource directory. Each FontResource is built on first access, so calling the
 * collecting function builds all seven.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package capp.shared.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix is the same one Res uses, so "${MD}font/Barlow-SemiBold.ttf" becomes
 * "composeResources/capp.shared.generated.resources/font/Barlow-SemiBold.ttf".
 */
private const val MD: String = "composeResources/capp.shared.generated.resources/"

public val Res.font.Alibaba_PuHuiTi_Bold: FontResource by lazy {
      FontResource(
      id = "font:Alibaba_PuHuiTi_Bold",
    items = setOf(
      ResourceItem(setOf(), "${MD}font/Alibaba-PuHuiTi-Bold.ttf", -1, -1),
    )
)
}

public val Res.font.Alibaba_PuHuiTi_Heavy: FontResource by lazy {
      FontResource(
      id = "font:Alibaba_PuHuiTi_Heavy",
    items = setOf(
      ResourceItem(setOf(), "${MD}font/Alibaba-PuHuiTi-Heavy.ttf", -1, -1),
    )
)
}

public val Res.font.Alibaba_PuHuiTi_Light: FontResource by lazy {
      FontResource(
      id = "font:Alibaba_PuHuiTi_Light",
    items = setOf(
      ResourceItem(setOf(), "${MD}font/Alibaba-PuHuiTi-Light.ttf", -1, -1),
    )
)
}

public val Res.font.Alibaba_PuHuiTi_Medium: FontResource by lazy {
      FontResource(
      id = "font:Alibaba_PuHuiTi_Medium",
    items = setOf(
      ResourceItem(setOf(), "${MD}font/Alibaba-PuHuiTi-Medium.ttf", -1, -1),
    )
)
}

public val Res.font.Alibaba_PuHuiTi_Regular: FontResource by lazy {
      FontResource(
      id = "font:Alibaba_PuHuiTi_Regular",
    items = setOf(
      ResourceItem(setOf(), "${MD}font/Alibaba-PuHuiTi-Regular.ttf", -1, -1),
    )
)
}

public val Res.font.Barlow_SemiBold: FontResource by lazy {
      FontResource(
      id = "font:Barlow_SemiBold",
    items = setOf(
      ResourceItem(setOf(), "${MD}font/Barlow-SemiBold.ttf", -1, -1),
    )
)
}

/**
 * The id is "font:" followed by the property name, while the key in the collecting map leaves out
 * that prefix.
 */
public val Res.font.capp_iconfont: FontResource by lazy {
      FontResource(
      id = "font:capp_iconfont",
    items = setOf(
      ResourceItem(setOf(), "${MD}font/capp-iconfont.ttf", -1, -1),
    )
)
}

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("Alibaba_PuHuiTi_Bold", Res.font.Alibaba_PuHuiTi_Bold)
  map.put("Alibaba_PuHuiTi_Heavy", Res.font.Alibaba_PuHuiTi_Heavy)
  map.put("Alibaba_PuHuiTi_Light", Res.font.Alibaba_PuHuiTi_Light)
  map.put("Alibaba_PuHuiTi_Medium", Res.font.Alibaba_PuHuiTi_Medium)
  map.put("Alibaba_PuHuiTi_Regular", Res.font.Alibaba_PuHuiTi_Regular)
  map.put("Barlow_SemiBold", Res.font.Barlow_SemiBold)
  map.put("capp_iconfont", Res.font.capp_iconfont)
}
