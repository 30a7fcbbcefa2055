/*
 * Shows an AMap MapView filling the screen with indoor maps turned on, and pads the root view by
 * the system-bar insets. The activity passes its create, resume, pause, save-state and destroy
 * callbacks on to the MapView, which needs them to run and keep its state.
 */
package com.evnevex.custom.ui.map

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.amap.api.maps.MapView
import com.evnevex.custom.R

class HMapActivity : AppCompatActivity() {

    /**
     * Set in onCreate before anything else uses it, so every later lifecycle callback can reach
     * it.
     */
    lateinit var hmap: MapView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_hmap)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        hmap = findViewById(R.id.hmap)
        hmap.onCreate(savedInstanceState) // 先调用 MapView 的生命周期方法
        // The map is read only after hmap.onCreate has run on the line above.
        val mAMap = hmap.map
        mAMap.showIndoorMap(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        hmap.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        hmap.onResume()
    }

    override fun onPause() {
        super.onPause()
        hmap.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        hmap.onSaveInstanceState(outState)
    }
}
