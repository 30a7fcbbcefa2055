/*
 * Shows one chosen place on a map with its name, address and optional image, and hands it back to
 * a listener when the user confirms. The parent fragment shows it through setParams, which stores
 * the PlayBean, draws a single marker and moves the camera there. The confirm button passes the
 * stored bean to onResultListener, records tracking events and hides the fragment, while the
 * toolbar's navigation button only hides it. The map view is created in onCreateView and destroyed
 * in onDestroyView.
 */
package com.evnevex.custom.business.order.poi

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garravex.mobile.amap.AMapMarkerInfo
import com.garravex.mobile.map.data.CCLantLng
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.im.R
import org.json.JSONObject
import image.ImageLoader
import com.evnevex.custom.databinding.PoiMapBinding

class PoiMapFragment : BaseFragment() {

    interface OnResultListener {
        fun onResult(playBean: PlayBean?)
    }
    
    private var onResultListener: OnResultListener?=null
    /**
     * Set by setParams and read on confirm; it stays null until setParams runs.
     */
    private var params: PlayBean? = null

    private var binding: PoiMapBinding? = null

    /**
     * Sends the confirm event to both tracking helpers with the place name. Any Exception is
     * caught and logged, including the one params!! throws when params is still null, so a
     * tracking failure does not stop clickFinish from hiding the fragment.
     */
    private fun addPointFinish() {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("poiTitle", params!!.nameCn)
            StatisticUtils.trackAvro(
                jsonObject, AvroBean(
                    "click",
                    "Address",
                    "Component",
                    "确认地点",
                    "点击确认地点按钮"
                )
            )
            SensorsUtils.confirmPoiEvent(params!!.nameCn)
        } catch (e: Exception) {
            HLog.e(e.message,e)
        }

    }

    /**
     * The listener gets the bean before tracking and hiding run, and it receives null if setParams
     * was never called.
     */
    private fun clickFinish(){
        onResultListener?.onResult(params)
        addPointFinish()
        hide()
    }

    private fun getMarkerView(params:PlayBean): View {
        val poiView = View.inflate(activity, R.layout.poi_marker_view, null)
        val marketInfotv = poiView.findViewById<TextView>(R.id.marketInfotv)
        marketInfotv.text = params.nameCn
        return poiView
    }
    
    /**
     * The map is set GONE first. The hide transaction runs on the parent's child fragment manager
     * only while this fragment is added, and commitAllowingStateLoss lets it commit even after the
     * host has saved its state.
     */
    private fun hide(){
        binding?.poiMap?.visibility = View.GONE
        if (isAdded ){
            val parentFg = parentFragment
            val childFragmentManager = parentFg?.childFragmentManager
            val beginTransaction = childFragmentManager?.beginTransaction()
            beginTransaction?.hide(this)
            beginTransaction?.commitAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // binding is already set here because onCreateView runs before this callback.
        binding!!.toolbar.setNavigationOnClickListener { hide() }
        binding!!.confirmButton.setOnClickListener { clickFinish() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PoiMapBinding.inflate(inflater, container, false)
        binding!!.poiMap.onCreate(savedInstanceState)
        binding!!.poiMap.getaMap().uiSettings.isZoomControlsEnabled = false
        return binding!!.root
    }

    override fun onDestroyView() {
        binding!!.poiMap.onDestroy()
        super.onDestroyView()
    }

    fun setOnResultListener(onResultListener: OnResultListener?) {
        this.onResultListener = onResultListener
    }

    /**
     * Needs the view to exist, since binding is dereferenced with !!. clearOverlays runs before
     * addMarker so that only the current place is marked, and isTrans shows or hides the toolbar
     * state view.
     */
    fun setParams(params: PlayBean, isTrans: Boolean) {
        this.params = params
        val parentFragment = parentFragment
        val childFragmentManager = parentFragment?.childFragmentManager
        val beginTransaction = childFragmentManager?.beginTransaction()
        beginTransaction?.show(this)
        beginTransaction?.commit()
        binding!!.poiMap.visibility = View.VISIBLE
        val latLngBean = CCLantLng(params.lat, params.lng)
        val markerInfo = AMapMarkerInfo<Any>(params.nameCn,R.drawable.marker_info_bg,1)

        binding!!.poiMap.clearOverlays()
        binding!!.poiMap.addMarker( getMarkerView(params), markerInfo, latLngBean)
        binding!!.poiMap.moveTo(latLngBean)

        // With an image URL, the title and address are left-aligned beside the rounded picture.
        // Without one, the image is gone and only the title is centered.
        if (!TextUtils.isEmpty(params.getImageUrl())) {
            binding!!.imageView13.visibility = View.VISIBLE
            binding!!.textView28.gravity = Gravity.LEFT
            binding!!.textView29.gravity = Gravity.LEFT
            ImageLoader.loadRoundImage(binding!!.imageView13, params.getImageUrl(), UIUtils.dip2px(15F), R.drawable.order_ipc_default)
        } else {
            binding!!.imageView13.visibility = View.GONE
            binding!!.textView28.gravity = Gravity.CENTER
            binding!!.textView29.gravity = Gravity.LEFT
        }
        binding!!.toolbarStateView.visibility = if (isTrans) View.VISIBLE else View.GONE
        binding!!.textView28.setText(params.nameCn)
        binding!!.textView29.setText(params.addressCn)
    }
    
}
