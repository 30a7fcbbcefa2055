/*
 * Runs the charter trip-planning screen. It keeps one TripSelectItemFragment per trip day, a
 * shared map that shows either the service fence or the start and end cities, and a bottom bar for
 * the departure time, the next-day step and the price request. ARouter injects the launch data
 * into firstInfoBean, which seeds TripSelectViewModel in onCreate. The view model then holds the
 * current day index, the dates and the fence, and it pushes title, fence and tip updates back
 * through LiveData. Every day switch goes through setCurrentItem, which swaps fragment visibility
 * and then calls changeTabInfo to refresh the screen. Back presses go first to the overlay
 * fragments, then to the current day's fragment, and only then end the activity.
 */
package com.evnevex.custom.business.order.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.CameraUpdateFactory
import com.garravex.mobile.amap.AMapMarkerInfo
import com.garravex.mobile.map.data.CCLantLng
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.im.viewmodel.ImObserverViewModel
import com.evnevex.custom.business.order.itpoi.ItPoiFragment
import com.evnevex.custom.business.order.map.MapPointView
import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.evnevex.custom.business.order.time.TimeSelectDialog
import com.evnevex.custom.business.order.trip.TripCommonUtils
import com.evnevex.custom.business.order.trip.widget.TripInfoTabView
import com.evnevex.custom.business.order.ltinerary.widget.PriceErrorDialog
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.composite.utils.ToolbarHelper
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.core.data.bean.FenceBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.local.Constants
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.AlertDialogUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.im.R

import java.util.ArrayList

import kotlin.jvm.JvmField

import tk.syderia.zwebsocket.data.repository.MessageRepository

import com.evnevex.custom.databinding.TripSelectBinding

import com.garravex.mobile.amap.MapBoundsHelper

@Route(path = "/trip/select", name = "包车选择行程页")
class TripSelectActivity : BaseActivity() {

    companion object {
        /**
         * Padding in pixels between the fitted map bounds and the edge of the map view; drawFence
         * and onClickMapCenter both use it.
         */
        private const val MAP_BOARD_PADDING = 200
    }

    //首页填写的参数
    @Autowired(desc = "包车首页填写的数据")
    @JvmField
    var firstInfoBean: CharterConfirmBean? = null

    var viewModel: TripSelectViewModel? = null
    private var viewBinding: TripSelectBinding? = null
    private var itPoiFragment: ItPoiFragment? = null
    /**
     * Holds one fragment per trip day, indexed by day. onCreate builds the list and setCurrentItem
     * shows or hides its entries.
     */
    private var fragments: MutableList<TripSelectItemFragment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = TripSelectBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding!!.root)
        // Must run before viewModel.init below, because init dereferences firstInfoBean with !!
        // and would throw if the field had not been injected.
        ARouter.getInstance().inject(this)

        setLoadingBackground(0x33FFFFFF)

        // The map view needs the activity lifecycle forwarded by hand; this call pairs with
        // onResume, onPause and onDestroy further down.
        viewBinding!!.CCMapView.onCreate(savedInstanceState)
        viewBinding!!.CCMapView.getaMap().uiSettings.isZoomControlsEnabled = false

        viewModel = ViewModelProvider(this).get(TripSelectViewModel::class.java)
        viewModel!!.titleLiveData.observe(this, object : Observer<String?> {
            override fun onChanged(title: String?) {
                viewBinding!!.tripInfoToolbar.title = title
            }
        })
        viewModel!!.init(firstInfoBean!!)
        viewModel!!.onEnterpageEvent()

        //IM消息监听
        val imObserverViewModel = ViewModelProvider(this).get(ImObserverViewModel::class.java) as ImObserverViewModel
        // imActionProvider exists only after onCreateOptionsMenu, so both unread listeners check
        // it first. Each one sets the sum of Constants.imCount and Constants.hchatCount, not just
        // the count it received.
        imObserverViewModel.setImMessageCountListener(object : ImObserverViewModel.ImMessageCountListener {
            override fun onUnreadCountChanged(count: Int) {
                if (imActionProvider != null) {
                    imActionProvider!!.setUnReadCount(ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount))
                }
            }
        })
        MessageRepository.getInstance().getUnReadCount().observe(this, object : Observer<Int?> {
            override fun onChanged(countNum: Int?) {
                // Stores the repository count in the shared Constants.hchatCount so the sum above
                // also sees it; a null count throws here.
                Constants.hchatCount = countNum!!
                if (imActionProvider != null) {
                    imActionProvider!!.setUnReadCount(ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount))
                }
            }
        })

        viewModel!!.fenceLiveData.observe(this, object : Observer<FenceBean?> {
            override fun onChanged(fenceBean: FenceBean?) {
                drawFence(fenceBean)
            }
        })
        viewModel!!.mapTipsLiveData.observe(this, object : Observer<CharSequence> {
            override fun onChanged(tips: CharSequence) {
                flushMapTips(tips)
            }
        })

        ToolbarHelper.moveTitleCenter(viewBinding!!.tripInfoToolbar)
        setSupportActionBar(viewBinding!!.tripInfoToolbar)
        // The navigation icon first offers the press to back(). If nothing consumes it, the
        // overridden finish returns the first confirm bean.
        viewBinding!!.tripInfoToolbar.setNavigationOnClickListener {
            if (!back()) {
                finish()
            }
        }

        fragments = ArrayList<TripSelectItemFragment>()
        // countDay fixes how many day fragments exist. For example, countDay 2 gives fragments for
        // indexes 0 and 1, and only then is the tab strip visible.
        for (index in 0 until viewModel!!.countDay) {
            fragments?.add(TripSelectItemFragment.newInstance(index))
        }

        viewBinding!!.tripInfoTabView.visibility = if (viewModel!!.countDay == 1) View.GONE else View.VISIBLE
        viewBinding!!.tripInfoTabView.setOnSelectedTabListener(object : TripInfoTabView.OnSelectedTabListener {
            // Returning false keeps the current tab. The second day is refused while it has no
            // start date, and any switch is refused while the current day fails checkCurrentDate.
            override fun onSelectedTab(index: Int): Boolean {
                if (index == 1 && TextUtils.isEmpty(viewModel!!.getStartDate(index))) {
                    return false
                }
                if (!viewModel!!.checkCurrentDate()) {
                    return false
                }
                setCurrentItem(index)
                return true
            }
        })
        // Normalises the stored start date and fills the time label before the first day is shown.
        // setCurrentItem(0) then repeats this inside changeTabInfo and also requests the fence.
        setStartDate(viewModel!!.startDate)
        setCurrentItem(0)

        //客服
        viewBinding!!.customServiceBtn.setOnClickListener { onClickCustomService() }
        //地图中心
        viewBinding!!.mapCenterBtn.setOnClickListener { onClickMapCenter() }
        //时间选择
        viewBinding!!.tripSelectTimeLayout.setOnClickListener { onClickTime() }
        //下一天
        viewBinding!!.tripInfoNextBtn.setOnClickListener { onClickNext() }
        //查看明细
        viewBinding!!.tripInfoPrice.setOnClickListener { onClickDetailInfo() }
        // The price tip and the arrow image both open the same detail page.
        viewBinding!!.imageView61.setOnClickListener { onClickDetailInfo() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.composite_menu_im_black, menu)
        // Kept in a field so the unread listeners registered in onCreate can update its badge.
        imActionProvider = MenuItemCompat.getActionProvider(menu.findItem(R.id.imID)) as ImBlackActionProvider
        imActionProvider!!.onClickIm(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val charterConfirm = viewModel!!.charterConfirm!!
                // selectType 1 reports one entry label to the statistics call, and any other value
                // reports the other.
                SensorsUtils.customerService("旅行顾问",if(charterConfirm.selectType==1) "行程查价右上角消息" else "包车套餐选择页右上角消息")
                ARouter.getInstance().build("/message/list").navigation()
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun finish() {
        val intent = Intent()
        // Every exit, including the toolbar navigation path, returns the first charterConfirmBean
        // element under "params_data" with RESULT_OK. An empty list would throw here.
        intent.putExtra("params_data", viewModel!!.charterConfirmBean!![0])
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onDestroy() {
        viewBinding!!.CCMapView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        viewBinding!!.CCMapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        viewBinding!!.CCMapView.onResume()
        super.onResume()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled on key up. When back() consumes the press, the default handling, which
        // would finish the activity, is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (back()) return true
        }
        return super.onKeyUp(keyCode, event)
    }

    private fun getFragment(index: Int): TripSelectItemFragment {
        // Returns the cached fragment when the index is in range. Otherwise it creates one and
        // inserts it at that index, which List.add accepts only when the index is no greater than
        // the current size.
        if (fragments != null && fragments!!.size != 0 && index < fragments!!.size) {
            return fragments!![index]
        }
        fragments!!.add(index, TripSelectItemFragment.newInstance(index))
        return fragments!![index]
    }

    /**
     * Holds the most recent search fragment from getPoiSearchFragment; back() checks this
     * instance.
     */
    private var poiSearchDialog: PoiSearchFragment? = null

    fun getPoiSearchFragment(): PoiSearchFragment? {
        // Each call creates a fresh instance, adds it over contentFrame and stores it in the field
        // that back() checks.
        poiSearchDialog = PoiSearchFragment.newInstance()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.contentFrame, poiSearchDialog!!)
        fragmentTransaction.commit()
        return poiSearchDialog
    }

    fun getItPoiFragment(): ItPoiFragment? {
        return itPoiFragment
    }

    fun setItPoiFragment(itPoiFragment: ItPoiFragment?) {
        this.itPoiFragment = itPoiFragment
    }

    fun resetMap(visibility: Int){
        viewBinding!!.CCMapView.visibility = visibility
    }

    fun addPoi(params: ItPoiFragment.Params?, onItPoiListener: ItPoiFragment.OnItPoiListener?) {
        // Ignores the request while a POI picker is already visible, so repeated taps don't stack
        // pickers.
        if (itPoiFragment != null && itPoiFragment!!.isVisible) {
            return
        }

        itPoiFragment = ItPoiFragment.newInstance(params)
        if (itPoiFragment != null) {
            // Wraps the caller's listener so the picker hides itself before the selection is
            // passed on.
            itPoiFragment!!.show(supportFragmentManager, R.id.contentFrame, object : ItPoiFragment.OnItPoiListener {
                override fun onSelectPlayList(selectPoi: ArrayList<PlayBean>?) {
                    itPoiFragment?.hide(supportFragmentManager)
                    onItPoiListener?.onSelectPlayList(selectPoi)
                }
            })
        }
    }

    /**
     * Returns true when a layer consumes the press, checked in this order: the POI search
     * fragment, then the POI picker, then the current day's fragment. A false result lets the
     * caller finish.
     */
    private fun back(): Boolean {
        if(poiSearchDialog != null && poiSearchDialog!!.isVisible) {
            poiSearchDialog!!.dismiss()
            return true
        }
        if (itPoiFragment != null && itPoiFragment!!.isVisible) {
            itPoiFragment?.hide(supportFragmentManager)
            return true
        }
        return getFragment(viewModel!!.currentIndex).back()
    }

    override fun setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    fun updateNextView() {
        // The last day shows the final-step label with its hint, and earlier days show the
        // next-day label.
        if(viewModel!!.isLastDay){
            viewBinding!!.tripInfoNextTv.text = "下一步"
            viewBinding!!.tripInfoNextHintTv.visibility = View.VISIBLE
        }else{
            viewBinding!!.tripInfoNextTv.text = "下一天"
            viewBinding!!.tripInfoNextHintTv.visibility = View.GONE
        }
    }

    /**
     * Builds the stored start time from two sources: the calendar day comes from
     * viewModel.startDate and the clock time from the argument, both parsed as yyyy-MM-dd
     * HH:mm:ss. For example, stored day D with an argument at 10:30:00 on any day gives D
     * 10:30:00, so picking a time never moves the stored day. The label shows MM月dd日 and HH:mm.
     */
    fun setStartDate(startDate: String?) {
        // Both dates are dereferenced with !!, so a null stored date or a null argument throws.
        val date = viewModel!!.startDate!!
        val dateStrLeft = DateFormatUtils.transform(date, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
        val dateStrRight = DateFormatUtils.transform(startDate!!, "yyyy-MM-dd HH:mm:ss", "HH:mm")
        val datePart = DateFormatUtils.transform(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        val timePart = DateFormatUtils.transform(startDate, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss")
        val fullDate = "$datePart $timePart"
        viewModel!!.setStartDate(fullDate)
        viewBinding!!.tripSelectTimeTv.text = "当地时间$dateStrLeft | 出发时间$dateStrRight"
    }

    /**
     * Refreshes everything tied to the day index in this order: title, next-button label, time
     * label and fence request, and finally the day fragment's range.
     */
    private fun changeTabInfo(index: Int) {
        viewModel!!.currentIndex = index
        viewModel!!.setTitle()
        updateNextView()
        setStartDate(viewModel!!.startDate)

        viewModel!!.netFence(this)
        getFragment(index).flushRange()
    }

    private fun setCurrentItem(index: Int) {
        viewModel!!.currentIndex = index
        if (fragments != null && fragments!!.size > 0) {
            // Fragments are added lazily. Only the selected fragment is added if it is missing,
            // and it is shown while every other fragment is hidden in the same transaction.
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            for (i in 0 until fragments!!.size) {
                if (index == i) {
                    if (!fragments!![i].isAdded) {
                        fragmentTransaction.add(R.id.tripInfoContainer, fragments!![i])
                    }
                    fragmentTransaction.show(fragments!![i])
                } else {
                    fragmentTransaction.hide(fragments!![i])
                }
            }
            fragmentTransaction.commit()
        }
        changeTabInfo(index)
    }

    private fun drawFence(fenceBean: FenceBean?) {
        // Each redraw starts from an empty map, so markers and polygons from an earlier day or
        // fence don't stay behind.
        viewBinding!!.CCMapView.clearOverlays()
        val poiList = viewModel!!.getPassPoi()
        // For a cross-city range, only the start and end cities are marked, with no fence polygons
        // and no POI markers.
        if(viewModel!!.isOtherCityRange){
            drawMapCity(poiList)
        }else{
            // A non-zero selectType draws both the suburb fence and the city fence when they are
            // present. With a null confirm or selectType 0, only one fence is drawn, chosen by
            // isRoundRange.
            if(viewModel!!.charterConfirm != null && viewModel!!.charterConfirm!!.selectType!=0){
                if(fenceBean?.fenceSuburb!=null && fenceBean?.fenceSuburb?.isNotEmpty()==true) {
                    viewBinding!!.CCMapView.drawPolygon(fenceBean!!.fenceSuburb, ContextCompat.getColor(this@TripSelectActivity, R.color.city_brand_01), resources.getDimension(R.dimen.composite_width_border_1).toInt(), ContextCompat.getColor(this@TripSelectActivity, R.color.city_brand_01_10))
                }
                if(fenceBean?.fenceCity!=null && fenceBean?.fenceCity?.isNotEmpty()==true) {
                    viewBinding!!.CCMapView.drawPolygon(fenceBean!!.fenceCity, ContextCompat.getColor(this@TripSelectActivity, R.color.city_brand_02), resources.getDimension(R.dimen.composite_width_border_1).toInt(), ContextCompat.getColor(this@TripSelectActivity, R.color.city_brand_02_10))
                }
            } else {
                //包车套餐兜底逻辑
                if(viewModel!!.isRoundRange){
                    if(fenceBean?.fenceSuburb!=null && fenceBean?.fenceSuburb?.isNotEmpty()==true) {
                        viewBinding!!.CCMapView.drawPolygon(fenceBean!!.fenceSuburb, ContextCompat.getColor(this@TripSelectActivity, R.color.city_brand_01), resources.getDimension(R.dimen.composite_width_border_1).toInt(), ContextCompat.getColor(this@TripSelectActivity, R.color.city_brand_01_10))
                    }
                }else{
                    if(fenceBean?.fenceCity!=null && fenceBean?.fenceCity?.isNotEmpty()==true) {
                        viewBinding!!.CCMapView.drawPolygon(fenceBean!!.fenceCity, ContextCompat.getColor(this@TripSelectActivity, R.color.city_brand_02), resources.getDimension(R.dimen.composite_width_border_1).toInt(), ContextCompat.getColor(this@TripSelectActivity, R.color.city_brand_02_10))
                    }
                }
            }

            // POI markers are drawn only in the in-city branches, on top of the fences.
            for (poiBean in poiList) {
                drawPoi(poiBean)
            }
        }
        // The camera is fitted to the bounds around mapCenter in both branches, even when nothing
        // was drawn.
        viewBinding!!.CCMapView.getaMap().moveCamera(CameraUpdateFactory.newLatLngBounds(MapBoundsHelper.getBounds(viewModel!!.mapCenter), MAP_BOARD_PADDING))
    }

    private fun drawMapCity(poiList: List<PlayBean>) {
        // Collects the city points in start-then-end order for the connecting line.
        val latLngs = ArrayList<CCLantLng>()
        val startCityBean = viewModel!!.startCityBean
        val startLat: CCLantLng
        if (startCityBean != null) {
            val mapPointView = MapPointView(this@TripSelectActivity)
            val poiCount = viewModel!!.getCountFromPoiList(startCityBean.cityId, poiList)
            // The title names the city, and adds its POI count only when that count is above zero.
            val title = if (poiCount > 0) startCityBean.name + poiCount + "个景点" else startCityBean.name
            mapPointView.setData(R.mipmap.start_point, title)
            viewBinding!!.CCMapView.addMarkerView(mapPointView, AMapMarkerInfo<Any>("", R.color.transparent, 1), startCityBean.latLng)
            startLat = startCityBean.latLng
            latLngs.add(startLat)
        }
        val endCityBean = viewModel!!.endCityBean
        var endLat: CCLantLng
        if (endCityBean != null) {
            val mapPointView = MapPointView(this@TripSelectActivity)
            val poiCount = viewModel!!.getCountFromPoiList(endCityBean.cityId, poiList)
            // For example, a count of 3 gives the city name followed by 3个景点, and a count of 0
            // gives the bare name.
            val title = if (poiCount > 0) endCityBean.name + poiCount + "个景点" else endCityBean.name
            mapPointView.setData(R.mipmap.end_point, title)
            viewBinding!!.CCMapView.addMarkerView(mapPointView, AMapMarkerInfo<Any>("", R.color.transparent, 1), endCityBean.latLng)
            endLat = endCityBean.latLng
            latLngs.add(endLat)
        }
        // The line is drawn only when both cities exist, so latLngs then holds exactly two points.
        if (startCityBean != null && endCityBean != null) {
            viewBinding!!.CCMapView.drawPolyline(latLngs, UIUtils.dip2px(1f), -699104, true)
        }
    }

    private fun drawPoi(poiBean: PlayBean?) {
        val mapPointView = MapPointView(this@TripSelectActivity)
        // A null poiBean throws here; drawFence passes each item from getPassPoi.
        mapPointView.setData(poiBean!!.poiIcon, poiBean.nameCn)
        viewBinding!!.CCMapView.addMarkerView(mapPointView, AMapMarkerInfo<Any>("", R.color.transparent, 1), poiBean.getLatLng())
    }

    //显示行程气泡信息
    private fun flushMapTips(label: CharSequence?){
        // An empty or null label hides the price tip and its arrow. The tip text is set only when
        // there is something to show.
        if(TextUtils.isEmpty(label)) {
            viewBinding!!.tripInfoPrice.visibility = View.GONE
            viewBinding!!.imageView61.visibility = View.GONE
        }else {
            viewBinding!!.tripInfoPrice.visibility = View.VISIBLE
            viewBinding!!.tripInfoMapTips.text = label
            viewBinding!!.imageView61.visibility = View.VISIBLE
        }
    }

    //事件=======================================================================================
    /**
     * 客服
     */
    private fun onClickCustomService() {
        // Customer service opens only when the first start city is known; otherwise the tap does
        // nothing.
        if(viewModel!!.firstStartCity != null) {
            IntentUtils.customHome(viewModel!!.firstStartCity!!.name, viewModel!!.firstStartCity!!.cityId)
        }
    }

    /**
     * 地图中心
     */
    private fun onClickMapCenter() {
        // Re-fits the camera the same way drawFence does, restoring the framing after the user
        // pans or zooms.
        viewBinding!!.CCMapView.getaMap().moveCamera(CameraUpdateFactory
                .newLatLngBounds(MapBoundsHelper.getBounds(viewModel!!.mapCenter), MAP_BOARD_PADDING))
    }

    // 选择时间
    private fun onClickTime() {
        val params = TimeSelectDialog.Params()
        params.timeType = 3
        params.calendarType = 2
        params.serviceType = 4
        params.title = "出发时间"
        params.isShowCharterHint = true
        params.charterTime = viewModel!!.timeParams
        // The preselected time always comes from day 0's start date, whichever day is current,
        // while rangeParams follow the current day.
        if (!TextUtils.isEmpty(viewModel!!.getStartDate(0))) {
            params.selectedCalendar = DateFormatUtils.getCalendar("yyyy-MM-dd HH:mm:ss", viewModel!!.getStartDate(0).toString())
        }
        params.rangeParams = viewModel!!.getRangeParams(viewModel!!.currentIndex)

        val dateDialog = TimeSelectDialog.newInstance(params)
        dateDialog.show(supportFragmentManager, object : TimeSelectDialog.OnSelectListener {
            override fun onSelect(bean: ChooseDateBean?) {
                // A missing serviceDate yields a null date, which is passed to checkSelectedDate
                // as is. The choice is compared with day 0's expected date.
                val date = bean?.serviceDate?.run { DateFormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", this) }
                if (!TripCommonUtils.checkSelectedDate(this@TripSelectActivity, date, viewModel!!.getExpectedDate(0))) {
                    return
                }
                // Only an accepted time reaches setStartDate, which keeps the stored day and takes
                // just the chosen clock time. The current day's range is then refreshed.
                setStartDate(date)
                getFragment(viewModel!!.currentIndex).flushRange()
            }
        })
        // This click is logged when the dialog opens, not when a time is chosen.
        viewModel!!.onAppClick("修改时间")
    }

    /**
     * 下一天
     */
    private fun onClickNext() {
        val startDate = viewModel!!.startDate!!
        // With no start date, or when the current day fails checkCurrentDate, the user stays on
        // this day.
        if (TextUtils.isEmpty(startDate)) {
            return
        }
        if (!viewModel!!.checkCurrentDate()) {
            return
        }

        // Before the last day, Next marks the tab at index 1 and switches to it instead of
        // requesting prices.
        if(!viewModel!!.isLastDay) {
            viewBinding!!.tripInfoTabView.onSelectedTab(1)
            setCurrentItem(1)
            viewModel!!.onAppClick("下一步")
            return
        }

        // From here the user is on the last day. The checks run in order (city hint, then fence),
        // and any failure stops before the price request.
        viewModel!!.onAppClick("下一步（选择车辆）")

        //检查行程信息提示
        val poiHint = viewModel!!.checkCity()
        if (poiHint != null) {
            AlertDialogUtils.showAlertDialog(this@TripSelectActivity, poiHint, "确定", null)
            return
        }

        // A true result is treated as missing range data and blocks the price request.
        if (viewModel!!.checkFence()) {
            ToastUtils.makeToast("缺少范围数据")
            return
        }
        viewModel!!.onAppClick("下一步")
        // Each tap that passes the checks attaches a new observer to the returned LiveData, bound
        // to this activity's lifecycle.
        viewModel!!.requestCharterPrice(viewModel!!.charterNextBean, this).observe(this, object : Observer<CarPriceListBean> {
            override fun onChanged(priceListBean: CarPriceListBean) {
                // If no cars are available, a dialog shows the reason and offers contact with
                // service. Otherwise the confirm bean and the price list go on to the car price
                // page.
                if (priceListBean.isCarsEmpty) {
                    val dialog = PriceErrorDialog.newInstance(priceListBean.noneCarsReason)
                    dialog.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            TripCommonUtils.intentService(this@TripSelectActivity)
                        }
                    })
                    dialog.show(supportFragmentManager)
                } else {
                    ARouter.getInstance().build("/order/carPrice")
                            .withSerializable("orderConfirmBean", viewModel!!.getOrderConfirmBean(viewModel!!.charterNextBean))
                            .withSerializable("carPriceListBean", priceListBean)
                            .withString("pageNameRefer", "中文包车")
                            .withString("pageTitleRefer", "中文包车")
                            .navigation()
                }
            }
        })
    }

    /**
     * 查看明细
     */
    private fun onClickDetailInfo() {
        viewModel!!.onAppClick("添加行程，精准查价")
        // Opens the price-detail page with the current day's range parameters and the hint
        // enabled.
        ARouter.getInstance().build("/trip/price")
                .withSerializable("params", viewModel!!.getRangeParams(viewModel!!.currentIndex))
                .withBoolean("isShowHint", true)
                .navigation()
    }
}
