/*
 * Shows the location section of a place: a map with one custom marker at the place's coordinates,
 * the address, optional traffic guidance, a button that copies the address, and a tap target that
 * opens a full map page. Everything is driven by update, which takes the host's saved state
 * because it calls the map's onCreate. The stored mHowTogo is what the navigation tap sends.
 */
package com.evnevex.custom.business.experience.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.amap.AMapMarkerInfo
import com.garravex.mobile.map.data.CCLantLng
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.im.R

import com.evnevex.custom.databinding.ExperInformationMapViewBinding

class ExperInformationMapView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = ExperInformationMapViewBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Kept in a field so that the navigation click sends the value from the latest update.
     */
    private var mHowTogo: PoiNewBean.HowTogo? = null

    init {
        addView(binding.root)
    }

    private fun getMarkerView(howTogo: PoiNewBean.HowTogo): View {
        val view = View.inflate(context, R.layout.map_marker_info_layout, null)
        // The marker is 170/375 of the screen width, e.g. 1080 px × 170 / 375 = 489.6, truncated
        // to 489 px.
        view.findViewById<LinearLayout>(R.id.map_marker_bg).layoutParams.width = (UIUtils.getScreenWidth() * 170f / 375).toInt()
        view.findViewById<TextView>(R.id.map_marker_title).text = howTogo.poiName
        view.findViewById<TextView>(R.id.map_marker_content).text = howTogo.address
        return view
    }

    fun update(howTogo: PoiNewBean.HowTogo, savedInstanceState: Bundle?) {
        mHowTogo = howTogo
        binding.experInformationMapMap.onCreate(savedInstanceState)
        val map = binding.experInformationMapMap.getaMap()
        val uiSettings = map.uiSettings
        uiSettings.isZoomControlsEnabled = false // 关闭放大缩小按钮
        val cclantLng = CCLantLng(howTogo.lat, howTogo.lng)
        val markerInfo = AMapMarkerInfo<Any>("", R.drawable.marker_info_bg, 1)
        // Old overlays are cleared first, so repeated updates leave a single marker.
        binding.experInformationMapMap.clearOverlays()
        binding.experInformationMapMap.addMarker(getMarkerView(howTogo), markerInfo, cclantLng)
        binding.experInformationMapMap.moveTo(cclantLng)

        // 交通地址
        binding.experInformationInfoMapAddressTv.text = howTogo.address
        // 导引详情
        if (TextUtils.isEmpty(howTogo.trafficInfo)) {
            // An empty or null traffic text hides the row and its divider.
            binding.experInformationInfoMapTrafficLl.visibility = GONE
            binding.experInformationInfoMapTrafficView.visibility = GONE
        } else {
            binding.experInformationInfoMapTrafficLl.visibility = VISIBLE
            binding.experInformationInfoMapTrafficView.visibility = VISIBLE
            binding.experInformationInfoMapTraffic.text = howTogo.trafficInfo
        }
        binding.copy.setOnClickListener{
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the address as plain text labelled "address", then shows a toast.
            val clip = ClipData.newPlainText("address", howTogo.address)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToast("复制成功")
        }
        // Opens the /exper/map route with mHowTogo passed as a Serializable extra under the key
        // howTogo.
        binding.packageLayout.setOnClickListener{ARouter.getInstance().build("/exper/map").withSerializable("howTogo", mHowTogo).navigation()}
    }
}
