/*
 * Base activity that lays content out edge to edge behind transparent, light-styled status and
 * navigation bars. It also pins the font scale to 1.
 */
package com.cyverix.devkit.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

open class HActivityParent : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )
    }

    override fun attachBaseContext(newBase: Context) {
        val configuration = newBase.resources.configuration
        // Resetting fontScale before the context is wrapped means resources resolved through this
        // activity ignore the system text-size setting.
        configuration.fontScale = 1f
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }
}
