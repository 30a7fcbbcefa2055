// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served): the default title bar
// styles (light: dark text on white; dark: white text) and the home button's face and text.
package com.mpaas.mriver.base.view

import android.graphics.Color
import android.graphics.Typeface
import com.mpaas.mriver.base.view.spec.TitleViewIconSpec
import com.mpaas.mriver.base.view.spec.TitleViewStyleSpec
import java.util.AbstractMap

class TitleViewSpecProvider private constructor() {
    val iconSpec = TitleViewIconSpec(AbstractMap.SimpleImmutableEntry(Typeface.DEFAULT, "⌂"))
    val lightSpec = TitleViewStyleSpec(Color.parseColor("#1A1A1A"), Color.parseColor("#1A1A1A"))
    val darkSpec = TitleViewStyleSpec(Color.WHITE, Color.WHITE)

    companion object {
        private val instance by lazy { TitleViewSpecProvider() }

        @JvmStatic
        fun g(): TitleViewSpecProvider = instance
    }
}
