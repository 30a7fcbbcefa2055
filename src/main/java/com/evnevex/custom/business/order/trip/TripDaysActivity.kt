/*
 * Runs the second step of a multi-day charter request form. It takes the first step's data,
 * injected by ARouter, and lets the user pick the start city, pickup point, head count, phone area
 * code, start time and remark tags. Each picker opens a dialog or the embedded PoiSearchFragment,
 * and its result goes through a setX method that writes TripDaysViewModel first and the bound view
 * second. Submitting checks the pickup point, the phone and the login, caches the view model's
 * bean, and passes two LiveData callbacks to createTravelOrder, each of which ends in a chat
 * screen and finish. finish returns the current bean as the activity result.
 */
package com.evnevex.custom.business.order.trip

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.base.ImWhiteActionProvider
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.business.guide.widget.GuideCountDialog
import com.evnevex.custom.business.im.NIMChatActivity
import com.evnevex.custom.business.im.viewmodel.ImObserverViewModel
import com.evnevex.custom.business.login.country.ChooseCountryDialog
import com.evnevex.custom.business.order.city.CitySearchDialog
import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.evnevex.custom.business.order.time.TimeSelectDialog
import com.evnevex.custom.business.order.trip.viewmodel.TripDaysViewModel
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.TripTravelTag
import com.evnevex.custom.core.data.db.entity.AreaCodeBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.data.local.Constants
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.AppBarStateChangeListener
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.custom.core.widget.TagGroup
import com.evnevex.custom.core.widget.TextWatcherEntity
import com.evnevex.im.ImMessageHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.evnevex.custom.databinding.ActivityTripDaysBinding
import java.util.ArrayList
import kotlin.jvm.JvmField
import kotlin.math.abs
import tk.syderia.zwebsocket.bean.req.HChatSourceBean
import tk.syderia.zwebsocket.data.repository.MessageRepository

/**
 * ARouter reaches this screen through the route path, and the injected fields below are filled
 * only by the inject call in onCreate.
 */
@Route(path = "/trip/days", name = "包车定制游页")
class TripDaysActivity : BaseActivity() {

    /**
     * Set in onCreate before any other member uses it; every later access asserts it is non-null.
     */
    private var binding: ActivityTripDaysBinding? = null
    /**
     * Stays null until onCreateOptionsMenu runs, so both unread-count callbacks check it before
     * updating the badge.
     */
    var imActionProvider1: ImWhiteActionProvider? = null
    /**
     * Holds the form state that outlives view updates; every setX method writes here before
     * touching the views.
     */
    var tripDaysViewModel: TripDaysViewModel? = null
    /**
     * A single instance reused for every pickup-point search; onKeyUp checks its visibility to
     * decide whether Back closes it.
     */
    private var poiSearchDialog: PoiSearchFragment? = null

    @JvmField
    @Autowired(desc = "包车第一步填写的数据")
    var firstInfoBean: CharterConfirmBean? = null
    /**
     * The order of steps here matters: inject must come before firstInfoBean is read, and the view
     * model's startDate and dayCount must be set before setStartCityBean and setStartDate, which
     * read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTripDaysBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Fills firstInfoBean from the launching intent; before this call the field is still null.
        ARouter.getInstance().inject(this)
        tripDaysViewModel = ViewModelProvider(this)[TripDaysViewModel::class.java]
        // The badge always shows the sum of Constants.imCount and Constants.hchatCount, whichever
        // of the two changed.
        ViewModelProvider(this)[ImObserverViewModel::class.java].setImMessageCountListener(object : ImObserverViewModel.ImMessageCountListener {
            override fun onUnreadCountChanged(count: Int) {
                if (imActionProvider1 != null) {
                    imActionProvider1!!.setUnReadCount(ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount))
                }
            }
        })
        // Stores the HChat unread count into the shared Constants first, so the sum computed next
        // already includes the new value.
        MessageRepository.getInstance().getUnReadCount().observe(this, Observer { integer ->
            Constants.hchatCount = integer!!
            if (imActionProvider1 != null) {
                imActionProvider1!!.setUnReadCount(ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount))
            }
        })
        setLoadingBackground(0x33FFFFFF)
        val manager = supportFragmentManager
        // After a recreation, the fragment manager has already restored the search fragment, so it
        // is reused instead of a second copy being added to the same container.
        val restoredSearch = manager.findFragmentById(R.id.container) as? PoiSearchFragment
        poiSearchDialog = restoredSearch ?: PoiSearchFragment()
        val transaction = manager.beginTransaction()
        if (restoredSearch == null) transaction.add(R.id.container, poiSearchDialog!!)
        transaction.show(poiSearchDialog!!)
        transaction.commit()
        // The toolbar gets a top padding of the status bar height because setStatusBar makes the
        // status bar transparent and the content draws beneath it.
        setTitleCenter(binding!!.tripDaysToolbar, 10, 0)
        setSupportActionBar(binding!!.tripDaysToolbar)
        binding!!.tripDaysToolbar.setNavigationOnClickListener { finish() }
        binding!!.tripDaysToolbar.setPadding(-UIUtils.dip2px(4f), getStatusBarHeight(), -UIUtils.dip2px(4f), 0)
        // Splits the row width less 30dp into 45% and 55% columns. For example, a 1080px screen
        // with 30dp at 90px gives 990px, so 445px (445.5 truncated) and 544px.
        val width1 = ((UIUtils.getScreenWidth() - UIUtils.dip2px(30f)) * 0.45).toInt()
        val width2 = ((UIUtils.getScreenWidth() - UIUtils.dip2px(30f)) * 0.55).toInt()
        binding!!.tripStartCityLayout.layoutParams.width = width1
        binding!!.tripPeopleCountLayout.layoutParams.width = width1
        binding!!.tripStartPoiLayout.layoutParams.width = width2
        binding!!.tripContactLayout.layoutParams.width = width2
        binding!!.tripPathwayEt.addTextChangedListener(object : TextWatcherEntity() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter stays blank until the text reaches 900 characters, then shows how
                // many remain out of 1000. For example, 950 characters show 50 and 899 show
                // nothing.
                if (s.length >= 900) {
                    binding!!.tripPathwaySizeTv.text = (1000 - s.length).toString()
                } else {
                    binding!!.tripPathwaySizeTv.text = ""
                }
            }
        })
        binding!!.tripRemarkEt.addTextChangedListener(object : TextWatcherEntity() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same 900 and 1000 rule as the pathway counter, applied to the remark field.
                if (s.length >= 900) {
                    binding!!.tripRemarkSizeTv.text = (1000 - s.length).toString()
                } else {
                    binding!!.tripRemarkSizeTv.text = ""
                }
            }
        })
        // Loads the tags asynchronously; the tag group stays hidden until the list arrives.
        setRemarkTag()
        // Defaults to two adults and no children until the count dialog changes it.
        setPeopleCount(2, 0)
        val areaCode = UserLocal.getAreaCode()
        // Falls back to area code 86 when the user has no stored area code.
        setAreaCode(if (TextUtils.isEmpty(areaCode)) "86" else areaCode!!)
        setPhoneNumber(UserLocal.getPhone())
        // Without a first-step bean, the city, pickup point and date stay unset; onChooseStartPoi
        // and setStartDate both assert that these values are present.
        if (firstInfoBean != null) {
            // Assigned before setStartCityBean and setStartDate, because the title uses dayCount
            // and setStartDate takes its day part from this stored startDate.
            tripDaysViewModel!!.startDate = firstInfoBean!!.startDate
            tripDaysViewModel!!.dayCount = firstInfoBean!!.dayCount
            tripDaysViewModel!!.expectedDate = firstInfoBean!!.expectedDate
            setStartCityBean(firstInfoBean!!.startCityBean)
            setStartPoiInfo(firstInfoBean!!.startPoiInfo)
            setStartDate(firstInfoBean!!.startDate)
        }
        binding!!.tripDaysAppbar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            // Left empty because the scrim depends only on the raw offset.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {}
            // Fades the scrim in step with collapse: 0 when expanded, 1 when fully collapsed, and
            // linear in between. For example, an offset of -150 with a range of 300 gives an alpha
            // of 0.5.
            override fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                val totalScrollRange = appBarLayout!!.totalScrollRange
                if (verticalOffset == 0) {
                    binding!!.tripDaysScrimView.alpha = 0f
                } else if (abs(verticalOffset) >= totalScrollRange) {
                    binding!!.tripDaysScrimView.alpha = 1f
                } else {
                    val alpha = abs(verticalOffset) / totalScrollRange.toFloat()
                    binding!!.tripDaysScrimView.alpha = alpha
                }
            }
        })
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls while the
        // keyboard is hidden.
        binding!!.tripDaysScrollView.setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent? ->
            InputMethodUtils.hideSoftInput(this)
            false
        })
        binding!!.tripDaysCustomServiceTv.setOnClickListener(View.OnClickListener { v: View? -> onClickCustomService() })
        binding!!.tripDaysNextTv.setOnClickListener(View.OnClickListener { v: View? -> onClickNext() })
        binding!!.tripStartCityTv.setOnClickListener(View.OnClickListener { v: View? -> onChooseStartCity() })
        binding!!.tripStartPoiTv.setOnClickListener(View.OnClickListener { v: View? -> onChooseStartPoi() })
        binding!!.tripAdultCountTv.setOnClickListener(View.OnClickListener { v: View? -> onChoosePeopleCount() })
        binding!!.tripChildCountTv.setOnClickListener(View.OnClickListener { v: View? -> onChoosePeopleCount() })
        binding!!.tripAreaCodeTv.setOnClickListener(View.OnClickListener { v: View? -> onChooseAreaCode() })
        binding!!.tripDateLayout.setOnClickListener(View.OnClickListener { v: View? -> onClickDateChange() })
    }

    /**
     * The menu's action provider is the only point where imActionProvider1 gets assigned, so badge
     * updates before this call have no effect.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        imActionProvider1 = MenuItemCompat.getActionProvider(menu.findItem(R.id.action_im)) as ImBlackActionProvider
        imActionProvider1!!.onClickIm { v: View? ->
            InputMethodUtils.hideSoftInput(this@TripDaysActivity)
            // Reports the analytics event before it opens the message list route.
            SensorsUtils.customerService("旅行顾问", "包车右上角消息")
            ARouter.getInstance().build("/message/list").navigation()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    override fun getLoadingLayout(): Int {
        return R.id.page_loading
    }

    /**
     * While the pickup-point search is showing, Back closes it and keeps the activity open.
     * Otherwise the default handling applies.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && poiSearchDialog != null && poiSearchDialog!!.isVisible) {
            poiSearchDialog!!.dismiss()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * 出发地
     */
    private fun onChooseStartCity() {
        val params = CitySearchDialog.Params()
        params.titleStr = "选择包车城市"
        params.searchHint = "搜索城市或国家"
        params.isOpen = true
        params.isOut = true
        params.customType = 2
        params.type = 4 // 包车出发城市
        val dialog = CitySearchDialog.newInstance(params)
        dialog.show(
            supportFragmentManager,
            object : CitySearchDialog.OnSelectListener {
                override fun onSelect(poiBean: CityBean?) {
                    // Picking the city that is already chosen does nothing, so the pickup point
                    // and cache stay untouched.
                    if (poiBean != null && tripDaysViewModel!!.startCityBean != null && poiBean.cityId == tripDaysViewModel!!.startCityBean!!.cityId) {
                        return
                    }
                    // Fetches the new city's booking limit; the observer runs once the view model
                    // posts the value.
                    tripDaysViewModel!!.requestLastOfferLimit(poiBean!!.cityId, this@TripDaysActivity)
                        .observe(
                            this@TripDaysActivity,
                            object : Observer<String?> {
                                // The city change is applied only if the current start date still
                                // passes the check against the new city's limit. Otherwise the old
                                // city and date stay.
                                override fun onChanged(s: String?) {
                                    if (!TripCommonUtils.checkSelectedDate(
                                            this@TripDaysActivity,
                                            tripDaysViewModel!!.startDate,
                                            s
                                        )
                                    ) {
                                        return
                                    }
                                    setStartCityBean(poiBean)
                                    // Clears the pickup point because it belonged to the previous
                                    // city.
                                    setStartPoiInfo(null)
                                    tripDaysViewModel!!.expectedDate = s
                                    // Drops the cached form because it was saved for another city.
                                    TripCacheUtils.cleanCache()
                                }
                            }
                        )
                }
            }
        )
    }

    /**
     * Requires a non-null city. The title also shows the view model's dayCount, which must already
     * be set.
     */
    fun setStartCityBean(startCityBean: CityBean?) {
        tripDaysViewModel!!.startCityBean = startCityBean
        binding!!.tripStartCityTv.setText(startCityBean!!.name)
        binding!!.tripDaysTitleTv.text = "包车" + tripDaysViewModel!!.dayCount + "天 · "
        binding!!.tripDaysSubtitleTv.text = OrderUtils.getTitleByCityName(startCityBean)
    }

    /**
     * 出发地Poi
     */
    private fun onChooseStartPoi() {
        // Asserts that a start city exists. The search is limited to that city through its id,
        // location and name.
        val startCity = tripDaysViewModel!!.startCityBean!!
        val params = PoiSearchFragment.Params()
        params.orderType = 4
        // Concatenating with an empty string turns the numeric id into the String that the params
        // field expects.
        params.cityId = "" + startCity.cityId.toString()
        params.cityLocation = startCity.location
        params.titleStr = "上车地点"
        params.searchHint = "请选择上车地点"
        params.cityName = startCity.name
        params.fenceRestrict = 1
        params.customType = 2
        params.empty_text = getString(R.string.fragment_empty_poi_text)
        params.empty_sub_text = getString(R.string.fragment_empty_poi_sub_text)
        params.empty_bt = getString(R.string.fragment_empty_poi_bt)
        params.isTrans = true
        params.source = "选择包车上车地点"
        params.endCity = params.cityName
        params.startPoi = "空"
        params.endPoi = "空"
        poiSearchDialog!!.show(
            params,
            object : PoiSearchFragment.OnSelectListener {
                override fun onSelect(poiInfo: PlayBean?) {
                    setStartPoiInfo(poiInfo)
                }
            }
        )
    }

    /**
     * Accepts null, which clears both the view model value and the shown name; onNext then blocks
     * submission until a point is picked again.
     */
    fun setStartPoiInfo(startPoiInfo: PlayBean?) {
        tripDaysViewModel!!.startPoiInfo = startPoiInfo
        binding!!.tripStartPoiTv.text = startPoiInfo?.nameCn
    }

    /**
     * 区号选择
     */
    private fun onChooseAreaCode() {
        InputMethodUtils.hideSoftInput(this@TripDaysActivity)
        val dialog = ChooseCountryDialog.newInstance()
        dialog.show(
            supportFragmentManager,
            object : ChooseCountryDialog.OnSelectListener {
                override fun onSelect(areaCodeBean: AreaCodeBean) {
                    setAreaCode(areaCodeBean.code.toString())
                }
            }
        )
    }

    /**
     * Stores the code without a plus sign and shows it with one, so "86" appears as "+86".
     */
    fun setAreaCode(areaCode: String) {
        tripDaysViewModel!!.areaCode = areaCode
        binding!!.tripAreaCodeTv.text = "+$areaCode"
    }

    /**
     * 人数选择
     */
    private fun onChoosePeopleCount() {
        // Seeds the dialog with the current counts so that it opens on the present selection.
        val dialog = com.evnevex.custom.business.guide.widget.GuideCountDialog.Companion.newInstance(
            tripDaysViewModel!!.adult,
            tripDaysViewModel!!.child
        )
        dialog.show(
            supportFragmentManager,
            object: GuideCountDialog.OnCountChangeListener {
                override fun onCountChange(adult: Int, child: Int) {
                    setPeopleCount(adult, child)
                }
            }
        )
    }

    /**
     * The child label's colour changes depending on whether any children are selected.
     */
    fun setPeopleCount(adult: Int, childs: Int) {
        tripDaysViewModel!!.adult = adult
        tripDaysViewModel!!.child = childs
        binding!!.tripAdultCountTv.text = "${adult}成人"
        binding!!.tripChildCountTv.text = "${childs}儿童"
        binding!!.tripChildCountTv.setTextColor(if (childs > 0) -0x1000000 else -0x666667)
    }

    /**
     * Sets only the initial text. onNext reads the edit field again, so later typing is what gets
     * submitted.
     */
    fun setPhoneNumber(phoneNumber: String?) {
        tripDaysViewModel!!.phoneNumber = phoneNumber
        binding!!.tripContactPhoneEt.setText(phoneNumber)
    }

    /**
     * 出发时间修改
     */
    private fun onClickDateChange() {
        val params = TimeSelectDialog.Params()
        params.timeType = 3
        params.title = "出发时间"
        // Preselects the stored start time in the picker when one exists. Otherwise the dialog
        // opens without a selection.
        if (!TextUtils.isEmpty(tripDaysViewModel!!.startDate)) {
            params.selectedCalendar = DateFormatUtils.getCalendar("yyyy-MM-dd HH:mm:ss", tripDaysViewModel!!.startDate!!)
        }
        val dialog = TimeSelectDialog.Companion.newInstance(params)
        dialog.show(
            supportFragmentManager,
            object : TimeSelectDialog.OnSelectListener {
                override fun onSelect(bean: ChooseDateBean?) {
                    // A missing serviceDate gives a null selectDate, which is passed to
                    // checkSelectedDate as it is.
                    val selectDate = bean?.serviceDate?.let { DateFormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", it) }
                    // The new time is applied only if it passes the check against the expectedDate
                    // limit from the last city lookup.
                    if (!TripCommonUtils.checkSelectedDate(this@TripDaysActivity, selectDate, tripDaysViewModel!!.expectedDate)) {
                        return
                    }
                    setStartDate(selectDate)
                }
            }
        )
    }

    /**
     * Merges two values: the calendar day comes from the view model's stored startDate and the
     * clock time from the argument. Both are asserted non-null, so the stored date must be set
     * first, as onCreate does.
     */
    fun setStartDate(startDate: String?) { // 服务时间 yyyy-MM-dd HH:mm:ss
        val startDayDate = DateFormatUtils.transform(tripDaysViewModel!!.startDate!!, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
        val startDayTime = DateFormatUtils.transform(startDate!!, "yyyy-MM-dd HH:mm:ss", "HH:mm")
        val startDay = DateFormatUtils.transform(tripDaysViewModel!!.startDate!!, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        val startTime = DateFormatUtils.transform(startDate, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss")
        // Rebuilds startDate in the "yyyy-MM-dd HH:mm:ss" form that onClickDateChange parses back.
        tripDaysViewModel!!.startDate = "$startDay $startTime"
        binding!!.tripDateShowTv.text = "当地时间${startDayDate} | 出发时间${startDayTime}"
    }

    fun setRemarkTag() {
        tripDaysViewModel!!.requestTripTravelTagList().observe(
            this,
            object : Observer<List<TripTravelTag>> {
                override fun onChanged(tripTravelTagList: List<TripTravelTag>) {
                    binding!!.tripRemarkTaggroup.visibility = View.VISIBLE
                    // Each tag view stores its list index as its tag, in the same order as the
                    // server list, so a click position lines up with remarkTagList.
                    val views = ArrayList<View>(tripTravelTagList.size)
                    for (i in tripTravelTagList.indices) {
                        val view = LayoutInflater.from(this@TripDaysActivity).inflate(R.layout.listitem_trip_tag, null)
                        (view.findViewById<View>(R.id.tv_tag_name) as TextView).text = tripTravelTagList[i].value
                        view.tag = i
                        views.add(view)
                    }
                    binding!!.tripRemarkTaggroup.setTags(views)
                    binding!!.tripRemarkTaggroup.setOnTagItemClickListener(object : TagGroup.OnTagItemClickListener {
                        override fun onTagClick(view: View?, position: Int) {
                            // Toggles the view's selection and its check icon, then mirrors the
                            // new state into the view model entry at the same position.
                            val isPre = view!!.isSelected
                            view.isSelected = !isPre
                            view.findViewById<View>(R.id.trip_day_tag_iv).visibility = if (view.isSelected) View.VISIBLE else View.GONE
                            // The update is skipped when remarkTagList is null or shorter than the
                            // clicked position, so only the view changes.
                            if (tripDaysViewModel!!.remarkTagList != null && position < tripDaysViewModel!!.remarkTagList!!.size) {
                                tripDaysViewModel!!.remarkTagList!![position].isSelected = !isPre
                            }
                        }
                    })
                }
            }
        )
    }

    /**
     * 联系客服
     */
    private fun onClickCustomService() {
        // Runs the same checks and order creation as Next; isCreate false only changes which chat
        // screen opens afterwards.
        onNext(false)
        SensorsUtils.servicesClick("包车多日需求单底部咨询客服", "旅行顾问")
    }

    /**
     * 下一步
     */
    private fun onClickNext() {
        onNext(true)
    }

    /**
     * The checks run in order and stop at the first failure: pickup point, then phone, then login.
     * A missing login starts the login flow with REQUEST_CODE_CREATE, and onActivityResult resumes
     * from there.
     */
    private fun onNext(isCreate: Boolean) {
        var phone = CommonUtils.getInputStr(binding!!.tripContactPhoneEt)
        // 校验是否选中上车地点
        if (tripDaysViewModel!!.startPoiInfo == null) {
            ToastUtils.showToast("请选择上车地点")
            return
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号")
            return
        }
        if (!LoginUtils.isLoginWithResult(this, REQUEST_CODE_CREATE)) {
            return
        }
        // 保存下一步需要的数据
        tripDaysViewModel!!.phoneNumber = phone
        tripDaysViewModel!!.pathwayPoi = CommonUtils.getInputStr(binding!!.tripPathwayEt)
        tripDaysViewModel!!.remark = CommonUtils.getInputStr(binding!!.tripRemarkEt)
        // Caches the bean before the network call, so the entered data is kept even if the request
        // goes nowhere.
        TripCacheUtils.save(tripDaysViewModel!!.getCharterConfirmBean())
        val chatServiceLiveData: MutableLiveData<String> = MutableLiveData<String>()
        chatServiceLiveData.observe(
            this,
            object : Observer<String?> {
                // With isCreate, it sends the travel text into a team chat when chatType is 2 or
                // into a one-to-one chat otherwise, then opens the result screen. Without
                // isCreate, it opens the chat screen with the text prefilled.
                override fun onChanged(hqChatServiceId: String?) {
                    if (isCreate) {
                        val sessionId: String?
                        val sessionType: SessionTypeEnum
                        if (tripDaysViewModel!!.chatBean!!.chatType == 2){
                            sessionId = tripDaysViewModel!!.chatBean!!.groupId
                            sessionType = SessionTypeEnum.Team
                        } else {
                            sessionId = tripDaysViewModel!!.chatBean!!.imId
                            sessionType = SessionTypeEnum.P2P
                        }
                        ImMessageHelper.sendTextMsg(sessionId, tripDaysViewModel!!.getTravelText(), null, sessionType)
                        IntentUtils.creatCustomResult(hqChatServiceId, tripDaysViewModel!!.startCityBean!!.name, tripDaysViewModel!!.chatBean!!.studioId)
                    } else {
                        NIMChatActivity.start(this@TripDaysActivity, tripDaysViewModel!!.chatBean, tripDaysViewModel!!.getTravelText())
                    }
                    finish()
                }
            }
        )
        val httpCallback: MutableLiveData<Any?> = MutableLiveData<Any?>()
        httpCallback.observe(
            this,
            object : Observer<Any?> {
                // Sends the user to the HChat custom service group with the travel text, then
                // closes the form.
                override fun onChanged(baseResponse: Any?) {
                    HChatWrapper.intentServiceActivityAndMsg(
                        this@TripDaysActivity,
                        HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT,
                        HChatSourceBean.HChatGroupType.GROUP_TYPE_CUSTOM2,
                        tripDaysViewModel!!.getTravelText()
                    )
                    finish()
                }
            }
        )
        // Both observers react only to values that createTravelOrder's code sets on these LiveData
        // objects.
        tripDaysViewModel!!.createTravelOrder(this, chatServiceLiveData, httpCallback)
    }

    /**
     * Every exit, including toolbar navigation and the end of a submission, returns RESULT_OK with
     * the current bean, so the caller can restore the form from it.
     */
    override fun finish() {
        InputMethodUtils.hideSoftInput(this)
        val intent = Intent()
        intent.putExtra("params_data", tripDaysViewModel!!.getCharterConfirmBean())
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        // A successful login resumes through onClickNext, the create path, even if the
        // customer-service button started the attempt.
        if (requestCode == REQUEST_CODE_CREATE) { // 登录返回后继续下一步
            onClickNext()
        }
    }

    companion object {
        /**
         * Links the login request started in onNext to the result handled in onActivityResult.
         */
        private const val REQUEST_CODE_CREATE = 100
    }
}
