/*
 * Fills the top section of a POI detail screen from a PoiNewBean. It shows nameCn, an optional
 * nameEn, an optional short story, and either the first head picture or a map with one marker.
 * update takes the host's saved state only to pass it to the map view's onCreate in the map
 * branch.
 */
package com.evnevex.custom.business.together.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.garravex.mobile.amap.AMapMarkerInfo
import com.garravex.mobile.map.data.CCLantLng
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.im.R

import image.ImageLoader

import com.evnevex.custom.databinding.ExperTopTogetherViewBinding

class ExperTopTogetherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs){

    private val binding = ExperTopTogetherViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    ).apply {
        addView(root)
    }

    /**
     * 初始化marker
     */
    private fun getMarkerView(poiNewBean: PoiNewBean): View {
        // Inflated with a null parent, so the marker view stands alone and is handed only to the
        // map's addMarker.
        val markerView = View.inflate(context, R.layout.layout_mapmarker, null)
        val markerLayout = markerView.findViewById(R.id.marker_layout) as LinearLayout
        // Width is 160 of every 375 screen pixels; on a 1080-pixel screen that is 1080*160/375 =
        // 460.8, truncated to 460.
        markerLayout.layoutParams.width = (UIUtils.getScreenWidth() * 160f / 375).toInt()
        val poiNameText = markerView.findViewById(R.id.poi_name) as TextView
        poiNameText.text = poiNewBean.poiName
        val poiAddressText = markerView.findViewById(R.id.poi_address) as TextView
        poiAddressText.text = poiNewBean.address
        return markerView
    }

    fun update(poiNewBean: PoiNewBean, savedInstanceState: Bundle?){
        binding.experTopTogetherName.text = poiNewBean.nameCn
        if (TextUtils.isEmpty(poiNewBean.nameEn)) {
            binding.experTopTogetherEnName.visibility = View.GONE
        } else {
            binding.experTopTogetherEnName.visibility = View.VISIBLE
            binding.experTopTogetherEnName.text = poiNewBean.nameEn
        }

        if (TextUtils.isEmpty(poiNewBean.shortStory)) {
            binding.experTopTogetherRl.visibility = View.GONE
        } else {
            binding.experTopTogetherRl.visibility = View.VISIBLE
            binding.experTopTogetherContent.text = poiNewBean.shortStory
        }

        // A non-empty picture list hides the map frame and loads only the first entry's u into the
        // header image.
        if (poiNewBean.headPicsList != null && !poiNewBean.headPicsList!!.isEmpty()) {
            ImageLoader.loadImage(binding.experTopTogetherImage, poiNewBean.headPicsList!![0].u, R.mipmap.pic_home)
            binding.experTopTogetherMapFl.visibility = View.GONE
        } else {
            binding.experTopTogetherMapFl.visibility = View.VISIBLE
            //显示地图
            binding.experTopTogetherMapMap.onCreate(savedInstanceState)
            val aMap = binding.experTopTogetherMapMap.getaMap()
            val uiSettings = aMap.uiSettings
            uiSettings.isZoomControlsEnabled = false
            val latLng = CCLantLng(poiNewBean.lat, poiNewBean.lng)
            val info = AMapMarkerInfo<Any>("", R.drawable.marker_info_bg, 1)
            // clearOverlays runs before addMarker, and moveTo comes last, so the camera centres on
            // the same coordinate just given to the marker.
            binding.experTopTogetherMapMap.clearOverlays()
            binding.experTopTogetherMapMap.addMarker(getMarkerView(poiNewBean), info, latLng)
            binding.experTopTogetherMapMap.moveTo(latLng)
        }

    }
}
