/*
 * Shows one point on an AMap map with a red marker. onCreate has MapViewModel parse the point from
 * the launching intent's extras before it sets up the map. Both the camera and the marker use that
 * point, and a missing point falls back to latitude and longitude 0.0. As in HMapActivity, each
 * lifecycle callback is passed on to the MapView from the binding.
 */
package com.evnevex.custom.ui.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.evnevex.custom.R
import com.evnevex.custom.databinding.ActivityMapBinding
import com.cyverix.devkit.base.HActivity

class MapActivity : HActivity<MapViewModel, ActivityMapBinding>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbarMap)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // This must run before the camera and marker code reads viewModel.mapPoint. If mapPoint is
        // null, both fall back to 0.0, 0.0.
        viewModel.init(intent.extras)
        binding.map.onCreate(savedInstanceState)
        val mAmap = binding.map.map
        // The CameraPosition arguments are target, zoom 15, tilt 30 degrees and bearing 0, so the
        // map is centred on the point with north up.
        mAmap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    LatLng(
                        viewModel.mapPoint?.latitude?: 0.0,
                        viewModel.mapPoint?.longitude?: 0.0,
                    ),
                    15f,
                    30f,
                    0f
                )
            )
        )
        // The scaled bitmap is wrapped in an ImageView because BitmapDescriptorFactory.fromView
        // builds the marker icon from a view.
        val markerImage = ImageView(this)
        markerImage.setImageBitmap(getMarkerBitmap(getDrawable(R.drawable.hbc_red_marker)))
        binding.map.map.addMarker(
            MarkerOptions().position(
                LatLng(
                    viewModel.mapPoint?.latitude?: 0.0,
                    viewModel.mapPoint?.longitude?: 0.0
                )
            ).icon(BitmapDescriptorFactory.fromView(markerImage))
        )

    }

    // The toolbar's up arrow closes the page: it has no parent activity to go up to.
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.map.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map.onSaveInstanceState(outState)
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, then scales the result to
     * exactly 50 by 80 pixels whatever its aspect ratio. For example, a 100×100 drawable becomes
     * 50×80 and is stretched vertically.
     */
    private fun getMarkerBitmap(drawable: Drawable?): Bitmap {
        if (drawable == null) {
            return BitmapDrawable().bitmap
        } else {
            val bitmap: Bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The bounds match the canvas, so the drawable fills the bitmap that was sized from
            // its own intrinsic dimensions.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return Bitmap.createScaledBitmap(bitmap, 50, 80, true)
        }
    }
}
