/*
 * Shows a map on which members of one group share their live locations, with a row of avatars and
 * a count of how many are sharing. The shared state is the LocationSharingRepository singleton,
 * which holds this user's current point, the group's share list and a single update listener.
 * Updates reach the screen on three paths: the repository listener redraws avatars and moves or
 * adds markers, the view model's one-second tick drops markers of users who stopped sharing, and
 * the map's own-location callback stores this user's point and moves their marker. Map callbacks
 * start only once fine location permission is held.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.Glide
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.CclxShareInfoBean
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.map.MapMarkerView
import com.tencent.qcloud.tuikit.tuichat.model.LocationSharingRepository
import com.tencent.qcloud.tuikit.tuichat.model.OnReceiveShareLocationListener
import com.cyverix.devkit.utils.QMUIStatusBarHelper
import com.tencent.qcloud.tuikit.tuichat.util.isPermissionGranted

class SharingLocationActivity : AppCompatActivity() {
    /**
     * Holds the one-second checkTask tick and myMemberInfo, the logged-in user's member info for
     * the group.
     */
    val viewModel: SharingLocationViewModel by viewModels()

    /**
     * Markers of other senders, keyed by userID; this user's marker is kept apart in myMarker.
     */
    private val markerMap = HashMap<String, Marker>()
    private var myMarker: Marker? = null
    /**
     * Kept so onDestroy can tell whether the repository still points at this screen's listener.
     */
    private var receiveListener: OnReceiveShareLocationListener? = null

    private lateinit var mapView: MapView
    private lateinit var cancelBtn: TextView
    private lateinit var completeBtn: TextView
    private lateinit var personList: LinearLayout
    private lateinit var personMy: LinearLayout
    private lateinit var personTips: TextView

    companion object {
        /**
         * The "groupId" extra is read back by SharingLocationViewModel.load.
         */
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, SharingLocationActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        setContentView(R.layout.activity_sharing_location)

        viewModel.load(intent.extras)
        // On each tick, markers of users no longer sharing are removed and the avatar row is
        // rebuilt from the repository's current list.
        viewModel.checkTask.observe(this) {
            checkMarker()
            resetHeadList(LocationSharingRepository.shareListOfGroup)
        }

        // initView must run first, because the lateinit mapView used on the next line would
        // otherwise throw UninitializedPropertyAccessException.
        initView()
        mapView.onCreate(savedInstanceState)
        // With this enabled, the map reports location fixes to the listener set in onMapReady.
        mapView.map.isMyLocationEnabled = true

        // Without fine location the user is asked first; one button closes the screen, and the
        // other requests fine and coarse location, whose result goes to requestPermissionLauncher.
        if (!isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("分享位置需要开启位置权限，用于获取当前位置")
                .setNegativeButton("退出") { _, _ ->
                    finish()
                }
                .setPositiveButton("授权") { _, _ ->
                    requestPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        )
                    )
                }
                .show()
        } else {
            onMapReady()
        }

        val listener = object : OnReceiveShareLocationListener {
            // Gets the full share map on each update; an exception is only printed, so one bad
            // entry cannot crash the screen.
            override fun onReceive(shareList: HashMap<String, CclxShareInfoBean>) {
                try {
                    resetHeadList(shareList)
                    resetMarkerList(shareList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        receiveListener = listener
        // The repository keeps a single listener, so this replaces any set earlier.
        LocationSharingRepository.receiveLocationListener = listener

        // One dialog button only closes the screen and leaves sharing running; the other calls
        // cancelShare before closing.
        cancelBtn.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("退出共享")
                .setNegativeButton("关闭") { _, _ ->
                    finish()
                }
                .setPositiveButton("退出") { _, _ ->
                    LocationSharingRepository.cancelShare()
                    finish()
                }
                .show()
        }

        completeBtn.setOnClickListener {
            finish()
        }

        viewModel.myMemberInfo.observe(this) {
            showMyView()
        }

        // Called after the listener is in place, so the first updates already reach this screen.
        LocationSharingRepository.startShare()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check uses reference identity, so a listener set by another screen after this one is
        // left in place.
        if (LocationSharingRepository.receiveLocationListener === receiveListener) {
            LocationSharingRepository.receiveLocationListener = null
        }
        receiveListener = null
        mapView.onDestroy()
    }

    /**
     * 重置头像列表
     */
    private fun resetHeadList(shareInfo: HashMap<String, CclxShareInfoBean>?) {
        // The row is rebuilt from scratch; a null map leaves it empty, and the tips still update.
        personList.removeAllViews()

        shareInfo?.forEach {
            personList.addView(buildHeadView(it.value.senderInfo?.faceUrl.toString()))
        }

        showTopTips()
    }

    /**
     * 重置marker
     */
    private fun resetMarkerList(shareInfo: HashMap<String, CclxShareInfoBean>?) {
        // Markers are moved or added here but never removed; removal happens only in checkMarker.
        shareInfo?.forEach {
            if (it.value.senderInfo != null && it.value.messageInfo != null) {
                // Coordinates arrive as strings; any that fail to parse become null, and addMarker
                // then skips the entry.
                addMarker(
                    it.value.senderInfo!!.userID,
                    it.value.messageInfo!!.longitude.toDoubleOrNull(),
                    it.value.messageInfo!!.latitude.toDoubleOrNull(),
                    it.value.senderInfo!!.faceUrl
                )
            }
        }
    }

    /**
     * 检测marker
     */
    private fun checkMarker() {
        // Keys are collected first and removed after the loop, because removing from a HashMap
        // inside forEach throws ConcurrentModificationException.
        val removeList = arrayListOf<String>()

        markerMap.forEach {
            // A marker stays if it is this user's or the repository still lists its user; any
            // other is taken off the map at once.
            if (it.key != viewModel.myMemberInfo.value?.userID &&
                !LocationSharingRepository.containsUserOfShare(it.key)
            ) {
                removeList.add(it.key)
                it.value.remove()
            }
        }

        removeList.forEach {
            markerMap.remove(it)
        }
    }

    /**
     * x is longitude and y is latitude, and LatLng takes latitude first, e.g. longitude "116.4"
     * and latitude "39.9" give LatLng(39.9, 116.4).
     */
    private fun addMarker(userId: String?, x: Double?, y: Double?, url: String?) {
        if (userId == null || x == null || y == null) {
            return
        }

        // Each userId gets exactly one marker; later updates move it and keep the icon built at
        // creation.
        if (markerMap[userId] != null) {
            markerMap[userId]?.position = LatLng(y, x)
        } else {
            markerMap[userId] = mapView.map.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(buildMarkerView(url.toString()))).position(LatLng(y, x))
            )
        }
    }

    private fun onMapReady() {
        mapView.map.setOnMyLocationChangeListener {
            // The camera is moved only while currentPoint is still null (zoom 15, tilt 30, bearing
            // 0), so later fixes leave the user's panning alone.
            if (LocationSharingRepository.currentPoint == null) {
                mapView.map.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            LatLng(
                                it.latitude,
                                it.longitude
                            ),
                            15f, 30f, 0f
                        )
                    )
                )
            }

            // Set after the check above, so only the first fix recentres the map.
            LocationSharingRepository.currentPoint = LatLng(it.latitude, it.longitude)
            showMyView()
        }
    }

    private fun showMyView() {
        // Nothing is drawn until the member info request has succeeded.
        if (viewModel.myMemberInfo.value == null) {
            return
        }

        personMy.removeAllViews()
        personMy.addView(buildHeadView(viewModel.myMemberInfo.value?.faceUrl.toString()))

        // This user's marker is created once at currentPoint; later calls only move it.
        if (myMarker == null) {
            myMarker = mapView.map.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(buildMarkerView(viewModel.myMemberInfo.value?.faceUrl.toString())))
                    .position(LocationSharingRepository.currentPoint)
            )
        } else if (myMarker != null) {
            myMarker?.position = LocationSharingRepository.currentPoint
        }

        showTopTips()
    }

    private fun showTopTips() {
        // Counts the others in the share list plus one for this user, e.g. three others show 4,
        // and a null list shows 1.
        var count = LocationSharingRepository.shareListOfGroup?.size ?: 0
        count += 1

        personTips.text = "$count" + "人正在共享位置"
    }

    private fun buildMarkerView(url: String): MapMarkerView {
        val view = MapMarkerView(this).apply {
            // LayoutParams sizes are in pixels, giving a 100×100 px marker.
            layoutParams = LinearLayout.LayoutParams(100, 100)
        }

        // The image loads asynchronously into the marker's head ImageView, using the application
        // context so the request is not bound to this activity.
        Glide.with(applicationContext)
            .load(url)
            .circleCrop()
            .into(view.findViewById<ImageView>(R.id.map_marker_view_head))

        return view
    }

    /**
     * 构建头像
     */
    private fun buildHeadView(url: String): ImageView {
        val view = ImageView(this).apply {
            // A 100 px square with 8 px on each side.
            layoutParams = LinearLayout.LayoutParams(100, 100).apply {
                leftMargin = 8
                rightMargin = 8
            }
            // Placeholder shown until Glide has loaded the avatar.
            setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.more_location, null))
        }

        Glide.with(applicationContext)
            .load(url)
            .circleCrop()
            .into(view)

        return view
    }

    /**
     * Registered as a property initialiser, so registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
            if (isGranted[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
                onMapReady()
            }
        }

    private fun initView() {
        mapView = findViewById(R.id.cclx_sharing_map)
        cancelBtn = findViewById(R.id.cancelTv)
        completeBtn = findViewById(R.id.completeTv)
        personList = findViewById(R.id.cclx_sharing_person_list)
        personMy = findViewById(R.id.cclx_sharing_person_my)
        personTips = findViewById(R.id.cclx_sharing_person_tips)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            0 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onMapReady()
                }
            }
        }
    }
}
