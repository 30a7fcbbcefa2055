/*
 * Lets the user pick a place to send: a map with a centre pin, a search box and a bottom-sheet
 * list of nearby places. Each query sends the map centre and the search text through
 * CclxCardHelper's poiListNearbyListener, and its callback replaces the adapter's list. Queries
 * run at creation, on each search edit, and whenever the camera stops moving, except for the move
 * made by reSetLocationSel. Complete sends the adapter's selected entry through LocationConfig and
 * closes the page.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.CclxCardHelper
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.CclxLocationPoiInfoBean
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.LocationListAdapter
import com.tencent.qcloud.tuikit.tuichat.interfaces.GetPoiListNearbyCallback
import com.tencent.qcloud.tuikit.tuichat.model.LocationConfig
import com.cyverix.devkit.utils.QMUIStatusBarHelper
import com.tencent.qcloud.tuikit.tuichat.util.isPermissionGranted
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class LocationMapActivity : AppCompatActivity() {
    private lateinit var mapView: MapView
    private lateinit var mapPin: ImageView
    private lateinit var completeTv: TextView
    private lateinit var cancleTv: TextView
    private lateinit var locationRv: RecyclerView
    private lateinit var adapter: LocationListAdapter
    private lateinit var search: EditText
    /**
     * Set by reSetLocationSel and cleared by the next camera-finish event, so that one
     * programmatic move does not start a new query.
     */
    private var ignoreNextMapIdleEvent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this) // 设置状态栏透明
        QMUIStatusBarHelper.setStatusBarLightMode(this) // 设置状态栏黑色文字、图标
        setContentView(R.layout.activity_location_map)
        initView()
        initLogic()
        // The dialog does not block the rest of onCreate: the map setup and first query run
        // whether or not permission is granted. Exit finishes the page, while a denial in the
        // system prompt is only logged.
        if (!isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AlertDialog.Builder(this).apply {
                setTitle("权限申请")
                setMessage("发送位置需要开启位置权限，用于获取当前位置")
                setNegativeButton("退出") { _, _ ->
                    finish()
                }
                setPositiveButton("授权") { _, _ ->
                    requestPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        ),
                    )
                }
                show()
            }
        }
        // MapView must receive onCreate before its map is used, so this precedes the first query
        // and the listener registration.
        mapView.onCreate(savedInstanceState)
        request(query = search.text.toString())
        mapView.map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                // 禁用 自动请求 POI
                if (ignoreNextMapIdleEvent) {
                    ignoreNextMapIdleEvent = false
                    return
                }
                request(query = search.text.toString())
            }
        })
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { isGranted ->
        isGranted.forEach {
            if (!it.value) {
                TUIChatLog.e(this::class.java.simpleName, "未授权")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    private fun initLogic() {
        locationRv.layoutManager = LinearLayoutManager(this)
        adapter = LocationListAdapter()
        locationRv.adapter = adapter
        // Begins with the same setData(null) call used for empty results.
        adapter.setData(null)
        completeTv.setOnClickListener {
            // Only an entry selected in the adapter is sent; with none, a toast appears and the
            // page stays open.
            val data = adapter.getSelectBean()
            if (data != null) {
                LocationConfig.sendLocation(data)
                finish()
            } else {
                ToastUtil.toastLongMessage("未选择位置")
            }
        }
        cancleTv.setOnClickListener {
            finish()
        }
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each change fires its own query, using the current camera target as the point.
            override fun afterTextChanged(s: Editable?) {
                request(query = s.toString())
            }
        })
    }

    private fun initView() {
        mapView = findViewById(R.id.cclx_location_map)
        mapPin = findViewById(R.id.map_pin)
        completeTv = findViewById(R.id.completeTv)
        cancleTv = findViewById(R.id.cancleTv)
        val bottomSheet = findViewById<View>(R.id.bottom_sheet)
        search = findViewById(R.id.searchEt)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height =
            (resources.displayMetrics.heightPixels * 0.6).toInt() // 设置为屏幕高度的 60%
        bottomSheet.layoutParams = layoutParams
        behavior.isHideable = false
        locationRv = findViewById(R.id.locationRv)
    }

    /**
     * Jumps the camera, without animation, to zoom 15, tilt 30 and bearing 0 at the given place. A
     * null latitude or longitude becomes 0.0. The flag is set first so the camera-finish event
     * this move causes is skipped.
     */
    fun reSetLocationSel(dataBean: CclxLocationPoiInfoBean) {
        val center = LatLng(
            dataBean.latitude?.toDouble() ?: 0.0,
            dataBean.longitude?.toDouble() ?: 0.0,
        )
        ignoreNextMapIdleEvent = true
        mapView.map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    center,
                    15f,
                    30F,
                    0F,
                ),
            ),
        )
    }

    /**
     * The point defaults to the camera target read at call time and is sent as "lat,lng", for
     * example (31.2, 121.5) gives "31.2,121.5", or "null,null" if the point is null. With no
     * listener registered, nothing is requested and the list keeps its contents.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun request(point: LatLng? = mapView.map.cameraPosition.target, query: String) {
        CclxCardHelper.getInstance().poiListNearbyListener?.onPoiListResult(
            "${point?.latitude},${point?.longitude}",
            query,
            object : GetPoiListNearbyCallback {

                override fun onResult(result: MutableList<CclxLocationPoiInfoBean>?) {
                    // Null and empty results are handled alike; both reach setData(null).
                    if (result.isNullOrEmpty()) {
                        adapter.setData(null)
                    } else {
                        adapter.setData(result)
                    }
                }
            },
        )
    }
}
