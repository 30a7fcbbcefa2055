/*
 * Activity base that shows and dismisses an HLoading dialog fragment found by tag. The tag
 * defaults to the concrete class's simple name.
 */
package com.cyverix.devkit.base

import androidx.appcompat.app.AppCompatActivity
import com.cyverix.devkit.dialog.HLoading

open class HBaseActivity : AppCompatActivity() {

    fun showLoading(tag: String = javaClass.simpleName) {
        // A repeat call with the same tag does nothing while an HLoading is already attached under
        // it.
        if (supportFragmentManager.findFragmentByTag(tag) is HLoading) return
        HLoading().showNow(supportFragmentManager, tag)
    }

    fun closeLoading(tag: String = javaClass.simpleName) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment is HLoading) {
            fragment.dismiss()
        }
    }

}
