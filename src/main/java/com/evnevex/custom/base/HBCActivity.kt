/*
 * Base activity that runs the parent HActivity setup first. It then makes the status bar
 * translucent and the navigation bar transparent, so content can draw behind both.
 */
package com.evnevex.custom.base

import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.githang.statusbar.StatusBarCompat
import com.cyverix.devkit.base.HActivity
import com.cyverix.devkit.base.HViewModel

open class HBCActivity<K:HViewModel, W:ViewBinding> : HActivity<HViewModel,ViewBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setClearStatusBar()

    }

    private fun setClearStatusBar() {
        // Clearing fullscreen keeps the status bar shown, so the translucent setting below has a
        // visible bar to affect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        StatusBarCompat.setTranslucent(window, true)
        window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    }

}
