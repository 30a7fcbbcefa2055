/*
 * Shows one point of interest on a map screen. ARouter fills howTogo from the route's extras, and
 * onCreate draws a single custom marker with the place's name and address at its coordinates, then
 * moves the map there. The embedded map view gets its lifecycle from this activity: onResume,
 * onPause, onSaveInstanceState and onDestroy are each passed on to it. The map's onCreate must run
 * before its map object is read or any marker is added.
 */
package com.evnevex.custom.business.experience

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.UiSettings
import com.garravex.mobile.amap.AMapMarkerInfo
import com.garravex.mobile.map.data.CCLantLng
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.im.R

import kotlin.jvm.JvmField

import com.evnevex.custom.databinding.ActivityExperMapInfoBinding

@Route(path = "/exper/map", name = "地图详情页")
class ExperMapInfoActivity : BaseActivity() {

    private lateinit var binding: ActivityExperMapInfoBinding

    @JvmField
    @Autowired(desc = "地图详情页")
    var howTogo: PoiNewBean.HowTogo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExperMapInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection has to happen before howTogo is read below; if it came later, howTogo would
        // still be null and no marker would be drawn.
        ARouter.getInstance().inject(this)
        setSupportActionBar(binding.toolbar)
        setTitleCenter(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The saved state goes to the map view here so that it can restore itself before getaMap
        // and the marker calls use it.
        binding.experMapMap.onCreate(savedInstanceState)
        val aMap = binding.experMapMap.getaMap()
        val uiSettings: UiSettings = aMap.getUiSettings()
        uiSettings.setZoomControlsEnabled(false)
        // When no HowTogo was passed, the map shows at its default position with no marker.
        howTogo?.let { how ->
            // 经纬度
            val lat = how.lat
            val lng = how.lng
            val latLng = CCLantLng(lat, lng)
            val aMapMarkerInfo = AMapMarkerInfo<Any>("", R.drawable.marker_info_bg, 1)
            // Clearing first leaves exactly one marker on the map.
            binding.experMapMap.clearOverlays()
            binding.experMapMap.addMarker(getMarkerView(how), aMapMarkerInfo, latLng)
            binding.experMapMap.moveTo(latLng)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.experMapMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.experMapMap.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.experMapMap.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The map view is torn down before the activity's own teardown.
        binding.experMapMap.onDestroy()
        super.onDestroy()
    }

    private fun getMarkerView(howTogo: PoiNewBean.HowTogo): View {
        val view = View.inflate(this, R.layout.item_marker, null)
        val layout: LinearLayout = view.findViewById(R.id.ll_layost)
        // The bubble width is scaled from 160 of a 375-wide design. On a 1080 px screen that gives
        // 1080 * 160 / 375 = 460.8, which truncates to 460 px.
        layout.layoutParams.width = (UIUtils.getScreenWidth() * 160.0f / 375).toInt()
        val textView = view.findViewById<TextView>(R.id.tv_title)
        textView.text = howTogo.poiName
        val textView2 = view.findViewById<TextView>(R.id.tv_address)
        textView2.text = howTogo.address
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Up navigation closes the screen, and the result still comes from the superclass.
        return super.onOptionsItemSelected(item)
    }
}
