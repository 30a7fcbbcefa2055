/*
 * Shows a charter day's service range on a map. After ARouter fills mapParams, one request fetches
 * the fence data for the day's start city. drawFence then paints either the city polygon or the
 * suburb polygon, chosen by tourType, adds a marker for each place and zooms to fit everything
 * drawn. A failed request still marks the places, without a polygon. The map view's onCreate and
 * onDestroy are forwarded from the activity's own.
 */
package com.evnevex.custom.business.order.map

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.bean.FenceBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.databinding.ActivityMapFenceBinding
import com.garravex.mobile.amap.AMapMarkerInfo
import com.garravex.mobile.map.data.CCLantLng
import java.io.Serializable

/**
 * The service range of a charter day on the map (/fence/map): the city's fence for an in-city day
 * (tourType 1), its suburb fence otherwise, with the day's places marked on it.
 */
@Route(path = "/fence/map", name = "服务范围")
class MapFenceActivity : BaseActivity() {

    /** The day's start city, its tour type (1 in-city, 2 out-of-city, 3 cross-city) and its places. */
    class MapParams(val cityId: Int, val tourType: Int, val poiList: List<PlayBean>?) : Serializable

    @Autowired(desc = "地图参数")
    @JvmField
    var mapParams: MapParams? = null

    private lateinit var binding: ActivityMapFenceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapFenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before mapParams is read below, because it fills the field from the "mapParams"
        // extra.
        ARouter.getInstance().inject(this)
        setSupportActionBar(binding.toolbar)
        setTitleCenter(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.mapFenceMap.onCreate(savedInstanceState)
        // Without params no request is made and the map stays empty; the toolbar still works.
        val params = mapParams ?: return
        // The error branch passes null, so the day's places are still marked and framed when the
        // fence can't be loaded.
        NetManager.of(IOrderService::class.java).netAvailable(params.cityId)
            .compose(Transformer.setDefault<FenceBean>())
            .subscribe({ drawFence(params, it) }, { drawFence(params, null) })
    }

    private fun drawFence(params: MapParams, fenceBean: FenceBean?) {
        // Cleared first so each call redraws from scratch instead of stacking overlays.
        binding.mapFenceMap.clearOverlays()
        // Any tourType other than 1 uses the suburb fence, and a null bean gives a null fence.
        val fence = if (params.tourType == 1) fenceBean?.fenceCity else fenceBean?.fenceSuburb
        val points = ArrayList<CCLantLng>()
        if (!fence.isNullOrEmpty()) {
            binding.mapFenceMap.addPolygon(fence, 0, ContextCompat.getColor(this, R.color.map_fence_border),
                ContextCompat.getColor(this, R.color.map_fence_fill))
            // The fence vertices join the zoom points so the whole polygon stays in view, not only
            // the markers.
            points.addAll(fence)
        }
        params.poiList?.forEach { poi ->
            binding.mapFenceMap.addMarker(getMarkerView(poi), AMapMarkerInfo<Any>(poi.nameCn, R.drawable.marker_info_bg, 1), poi.getLatLng())
            points.add(poi.getLatLng())
        }
        // With no fence and no places there is nothing to frame, so the camera is left where it
        // is.
        if (points.isNotEmpty()) {
            binding.mapFenceMap.zoomToFit(points)
        }
    }

    private fun getMarkerView(poi: PlayBean): View {
        val view = View.inflate(this, R.layout.item_marker, null)
        view.findViewById<TextView>(R.id.tv_title).text = poi.nameCn
        // Only the title shows; the address line of the shared marker layout is hidden.
        view.findViewById<TextView>(R.id.tv_address).visibility = View.GONE
        return view
    }

    override fun onDestroy() {
        // The map view is torn down before the activity's own teardown.
        binding.mapFenceMap.onDestroy()
        super.onDestroy()
    }
}
