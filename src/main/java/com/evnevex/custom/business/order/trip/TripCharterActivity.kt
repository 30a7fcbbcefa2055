/*
 * Collects a charter trip's start city, start date and number of days, and routes the user to the
 * next booking page. The selections live in TripCharterViewModel. Each setter here updates both
 * that model and the matching text view. A draft cached by TripCacheUtils is restored on creation,
 * and a bean returned by the next page is restored the same way in onActivityResult. Scrolling
 * past the banner fades in the toolbar and status bar and slides in a floating back-to-top button.
 * Clicking next validates the model, caches the bean and opens one of two pages depending on the
 * day count.
 */
package com.evnevex.custom.business.order.trip

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImWhiteActionProvider
import com.evnevex.custom.business.order.city.CitySearchDialog
import com.evnevex.custom.business.order.time.DaySelectDialog
import com.evnevex.custom.business.order.time.TimeSelectDialog
import com.evnevex.custom.business.order.trip.viewmodel.TripCharterViewModel
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.core.data.bean.CommentBean
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.databinding.TripCharterBinding
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/trip/charter", name = "包车填写行程页")
class TripCharterActivity : BaseActivity() {

    companion object {
        /**
         * Request code shared by both next-page routes in onClickNext; onActivityResult only
         * restores data for this code.
         */
        private const val REQUEST_CODE_INFO = 100
    }

    /**
     * Assigned in onCreate and dereferenced with !! everywhere, so no method that touches views
     * may run before inflation.
     */
    private var binding: TripCharterBinding? = null
    /**
     * Scoped to this activity through ViewModelProvider and holds every selection. The dialogs
     * read their limits from it and onClickNext builds the outgoing bean from it.
     */
    var charterViewModel: TripCharterViewModel? = null

    // 悬浮按钮动画是否在执行
    var isAnimatorRun = false

    /**
     * Starts with a transparent status bar and dark font; setToolbarAlpha later re-initialises the
     * bar with a white color whose alpha follows the scroll position.
     */
    override fun setStatusBar() {
        ImmersionBar
            .with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TripCharterBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        ARouter.getInstance().inject(this)
        charterViewModel = ViewModelProvider(this).get(TripCharterViewModel::class.java)
        setLoadingBackground(0x33FFFFFF)

        setSupportActionBar(binding!!.tripCharterToolbar)
        binding!!.tripCharterToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Sizes the spacer to the status bar height because the status bar is transparent and
        // content would otherwise start under it.
        binding!!.tripCharterSpaceView.layoutParams.height = getStatusBarHeight()

        // Runs before onCreateOptionsMenu, so imActionProvider can still be null on the first
        // setToolbarAlpha call; that method checks for this.
        setOnScrollListener()
        initMsgListener()
        initHeaderView()
        binding!!.tripServiceView.setImageViewBg(R.mipmap.ic_guide_who)

        // 初始化默认值和数据回显
        val firstInfoBean = TripCacheUtils.getCache()
        // Restores the cached draft if one exists; otherwise the day count defaults to 1 and city
        // and date stay empty.
        if (firstInfoBean != null) {
            setCharterConfirmBean(firstInfoBean)
        } else {
            setDayCount("1")
        }

        // 请求点评信息
        charterViewModel!!.requestDailyCommentList()
            .observe(this, object : Observer<List<CommentBean>?> {
                // The comment view is made visible on any emission, even a null list; it is only
                // filled when the list is non-null.
                override fun onChanged(list: List<CommentBean>?) {
                    binding!!.tripCommentView.visibility = View.VISIBLE
                    list?.apply {
                        binding!!.tripCommentView.setDate(this)
                    }
                }
            })

        // 请求轮播图信息
        charterViewModel!!.requestBannerList(this)
            .observe(this, object : Observer<List<HomeAdShowBean>?> {
                override fun onChanged(list: List<HomeAdShowBean>?) {
                    binding!!.tripBannerView.setDate(list)
                }
            })

        // 提示栏布局高度
        val trip_hint_layout: View = findViewById(R.id.trip_hint_layout)
        val lp = trip_hint_layout.layoutParams
        // Height is a fixed fraction of the content width, which is the screen width minus 30dp.
        // For example, on a 1080px screen where 30dp is 90px, 990 × 0.0521739 ≈ 51.65, truncated
        // to 51px.
        lp.height = ((UIUtils.getScreenWidth() - UIUtils.dip2px(30f)) * 0.05217391304347826).toInt()

        // The same value 4 is passed as the city dialog's type and the time dialog's serviceType.
        binding!!.tripServiceTypeView.setServiveType(4)

        binding!!.tripCharterFloatTopIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickTop()
            }
        })

        binding!!.tripServiceView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickCustomService(binding!!.tripServiceView)
            }
        })

        binding!!.tripStartCityLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onChooseCity()
            }
        })

        binding!!.tripStartDateLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onChooseDate()
            }
        })

        binding!!.tripDayCountLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onChooseDayCount()
            }
        })

        binding!!.tripSubmitTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickNext()
            }
        })
    }

    /**
     * 初始化行程布局的宽度
     */
    private fun initHeaderView() {
        // 行程布局的子布局宽度
        val widthCityLayout: Double = (UIUtils.getScreenWidth() - UIUtils.dip2px(30f)).toDouble()
        val trip_start_city_layout: View = findViewById(R.id.trip_start_city_layout)
        val lpCity = trip_start_city_layout.layoutParams
        // The city cell takes 45% and the day-count cell takes 55% of the screen width minus 30dp.
        // For a 990px content width that gives 445px and 544px after truncation.
        lpCity.width = (widthCityLayout * 0.45).toInt()
        val widthDayCountLayout: Double = (UIUtils.getScreenWidth() - UIUtils.dip2px(30f)).toDouble()
        val trip_day_count_layout: View = findViewById(R.id.trip_day_count_layout)
        val lpDayCount = trip_day_count_layout.layoutParams
        lpDayCount.width = (widthDayCountLayout * 0.55).toInt()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_custom_service, menu)
        val itemIm: MenuItem = menu.findItem(R.id.menu_item_im)
        // imActionProvider is only assigned here. Until the menu is created, scroll-driven icon
        // swaps in setToolbarAlpha are skipped.
        imActionProvider = MenuItemCompat.getActionProvider(itemIm) as ImWhiteActionProvider
        imActionProvider!!.onClickIm(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 神策统计
                SensorsUtils.customerService("旅行顾问", "包车右上角消息")
                ARouter.getInstance().build("/message/list").navigation()
            }
        })
        // Starts with the black icon to match the fully transparent toolbar that
        // setOnScrollListener sets up first.
        imActionProvider!!.imageResource = R.drawable.icon_custom_service_black
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * 监听页面滑动事件
     */
    private fun setOnScrollListener() {
        setToolbarAlpha(0f)
        // Banner height is read once when the listener is installed and reused for every scroll
        // event.
        val bannerHeight = binding!!.tripBannerView.getBannerHeight()
        binding!!.tripCharterScrollView.setOnScrollChangedListener { x, y, oldX, oldY ->
            var scrollY = y
            // Negative offsets, such as during overscroll, are clamped to 0 so the toolbar stays
            // transparent.
            if (scrollY < 0) {
                scrollY = 0
            }

            val halfBannerHeight = bannerHeight / 2
            if (scrollY <= bannerHeight) {
                if (scrollY > halfBannerHeight) {
                    // Alpha stays 0 up to half the banner height and then rises linearly to 1 at
                    // the full height. With bannerHeight 600, half is 300; scrollY 450 gives
                    // (450−300)/300 = 0.5, and anything above 600 gives 1.
                    setToolbarAlpha((scrollY - halfBannerHeight).toFloat() / halfBannerHeight)
                } else {
                    setToolbarAlpha(0f)
                }
            } else {
                setToolbarAlpha(1f)
            }

            // The floating button appears exactly when the toolbar becomes fully opaque, that is,
            // once the scroll passes the banner height.
            if (scrollY > bannerHeight) {
                setFloatViewVisibility(true)
            } else {
                setFloatViewVisibility(false)
            }

        }
    }

    private fun setToolbarAlpha(alpha: Float) {
        // Any alpha above 0 switches the back and service icons to their white variants; only
        // alpha exactly 0 uses the dark ones.
        binding!!.tripCharterToolbar.setNavigationIcon(if (alpha > 0) R.drawable.ic_trip_back_white else R.drawable.ic_trip_back)
        if (imActionProvider != null) {
            imActionProvider!!.imageResource = if (alpha > 0) R.drawable.icon_custom_service else R.drawable.icon_custom_service_black
        }
        // Called on every scroll event, so the status bar color is rebuilt from the current alpha
        // each time, over white.
        ImmersionBar
            .with(this)
            .statusBarColorInt(UIUtils.getColorWithAlpha(alpha, Color.WHITE))
            .addViewSupportTransformColor(binding!!.tripCharterToolbar)
            .init()
    }

    /**
     * 设置悬浮按钮显示
     */
    private fun setFloatViewVisibility(isShow: Boolean) {
        var show = isShow
        // Guards against redundant animations. A show request, or any request while an animation
        // is running, stops if the layout is already shown. A hide request stops if the layout is
        // already hidden. A hide that arrives during a show animation is therefore dropped, and
        // the next scroll event asks again.
        if (isAnimatorRun || isShow) {
            if (binding!!.tripCharterFloatLayput.isShown) return
        } else {
            if (!binding!!.tripCharterFloatLayput.isShown) return
        }

        if (show) {
            // Made visible before sliding in; a hiding slide only sets GONE in onAnimationEnd, so
            // the layout stays visible while it moves out.
            binding!!.tripCharterFloatLayput.visibility = View.VISIBLE
        }

        isAnimatorRun = true
        val width = UIUtils.dip2px(54f)
        // Slides along X by 54dp. Showing goes from +width to 0, and hiding goes from 0 to +width,
        // which moves the layout off its resting position to the right.
        val startX = if (show) width else 0
        val endX = if (show) 0 else width

        val animator =
            ObjectAnimator.ofFloat(binding!!.tripCharterFloatLayput, "translationX", startX.toFloat(), endX.toFloat())
        animator.interpolator = AccelerateInterpolator()
        animator.duration = 200
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    binding!!.tripCharterFloatLayput.visibility = View.GONE
                }
                // Cleared only when the animation ends, so the guard above treats the layout as
                // busy for the whole 200ms.
                isAnimatorRun = false
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    private fun onClickTop() {
        binding!!.tripCharterScrollView.smoothScrollTo(0, 0)
    }

    private fun onClickCustomService(v: View) {
        //咨询客服
        TripCommonUtils.intentService(this)
        // Only the in-page service view reaches this method, so the statistics event fires on
        // every call from onCreate.
        if (v.id == R.id.trip_service_view) {
            SensorsUtils.customerService("旅行顾问", "包车首页咨询客服")
        }
    }

    /**
     * 选择服务城市
     */
    private fun onChooseCity() {
        val params = CitySearchDialog.Params()
        params.titleStr = "选择包车城市"
        params.searchHint = "搜索城市或国家"
        params.isOpen = true
        params.isOut = true
        params.customType = 2
        params.type = 4
        val dialog = CitySearchDialog.newInstance(params)
        dialog.show(supportFragmentManager, object : CitySearchDialog.OnSelectListener {
            override fun onSelect(poiBean: CityBean?) {
                // poiBean不为空 && 和上次相同不触发相应
                if (poiBean != null && charterViewModel!!.startCityBean != null
                    && poiBean.cityId == charterViewModel!!.startCityBean!!.cityId
                ) {
                    return
                }

                if (charterViewModel!!.startCityBean != null) {
                    if (charterViewModel!!.startCityBean == null
                        || charterViewModel!!.startCityBean!!.cityId == poiBean!!.cityId
                    ) {
                        setStartCityBean(poiBean)
                        setStartDate(null)
                        // 清除cache
                        TripCacheUtils.cleanCache()
                        return
                    }
                }

                // 请求是否有数据
                charterViewModel!!.requestLastOfferLimit(poiBean!!.cityId, this@TripCharterActivity)
                // 请求时长限制
                charterViewModel!!.requestServiceDistanceAndTime(poiBean)
                setStartCityBean(poiBean)
                setStartDate(null)
                // 清除cache
                TripCacheUtils.cleanCache()
            }
        })
    }

    /**
     * 选择出发时间
     */
    private fun onChooseDate() {
        // A date can only be chosen after a city, because the dialog's calendar range, range
        // params and charter time all come from the view model.
        if (charterViewModel!!.startCityBean == null) {
            ToastUtils.showToast("请选择出发城市")
            return
        }
        val params = TimeSelectDialog.Params()
        params.timeType = 2
        params.calendarType = 2
        params.serviceType = 4
        params.title = "出发时间"
        params.startCalendar = charterViewModel!!.startCalendar
        params.endCalendar = charterViewModel!!.endCalendar
        params.isShowCharterHint = true
        params.rangeParams = charterViewModel!!.getRangeParams()
        params.charterTime = charterViewModel!!.charterTime
        if (!TextUtils.isEmpty(charterViewModel!!.startDate)) {
            // The stored start date is parsed with the same pattern that onSelect uses to format
            // it, so a previous choice is preselected in the dialog.
            params.selectedCalendar =
                DateFormatUtils.getCalendar(
                    "yyyy-MM-dd HH:mm:ss",
                    charterViewModel!!.startDate!!
                )
        }
        val dialog = TimeSelectDialog.newInstance(params)
        dialog.show(supportFragmentManager, object : TimeSelectDialog.OnSelectListener {
            override fun onSelect(bean: ChooseDateBean?) {
                val resultDate = bean?.serviceDate
                var selectedDate: String? = null
                if (bean != null && resultDate != null) {
                    selectedDate = DateFormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", resultDate)
                }
                // If checkSelectedDate rejects the choice, including a null date from an empty
                // result, the method returns and the previously shown date stays unchanged.
                if (!TripCommonUtils.checkSelectedDate(
                        this@TripCharterActivity,
                        selectedDate,
                        charterViewModel!!.expectedDate
                    )
                ) {
                    return
                }
                setStartDate(selectedDate)
            }
        })
    }

    private fun onChooseDayCount() {
        // The dialog is preselected with the current count as a string; a null result leaves the
        // count unchanged.
        val dialog = DaySelectDialog.newInstance(charterViewModel!!.dayCount.toString(), "包车天数")
        dialog.show(supportFragmentManager, object : DaySelectDialog.OnSelectListener {
            override fun onSelect(day: String?) {
                if (day != null) {
                    setDayCount(day)
                }
            }
        })
    }

    /**
     * 点击下一步按钮
     */
    private fun onClickNext() {
        if (!charterViewModel!!.checkData()) return
        val charterConfirmBean =
            charterViewModel!!.getCharterConfirmBean()
        // Caches the bean before navigating, so leaving and reopening this page restores the same
        // selections.
        TripCacheUtils.save(charterConfirmBean)
        // 点击下一步事件
        charterViewModel!!.onClickNextEvent()

        val dayCount = charterViewModel!!.dayCount
        // Counts of 1 or 2 go to the select page, and 3 or more go to the days page. For example,
        // 2 goes to "/trip/select" and 3 goes to "/trip/days". Both routes return through
        // onActivityResult.
        if (dayCount <= 2) {
            ARouter.getInstance().build("/trip/select")
                .withSerializable("firstInfoBean", charterConfirmBean)
                .navigation(this, REQUEST_CODE_INFO)
        } else {
            ARouter.getInstance().build("/trip/days")
                .withSerializable("firstInfoBean", charterConfirmBean)
                .navigation(this, REQUEST_CODE_INFO)
        }
    }

    private fun setStartCityBean(cityBean: CityBean?) {
        charterViewModel!!.startCityBean = cityBean
        // A null city clears the text view and the model together.
        binding!!.tripStartCityTv.text = cityBean?.name
    }

    fun setStartDate(startDate: String?) {
        // Null or empty dates show a blank field. Otherwise the view shows the model's transformed
        // text, while the model keeps the raw "yyyy-MM-dd HH:mm:ss" string.
        binding!!.tripStartDateTv.text = if (TextUtils.isEmpty(startDate)) "" else charterViewModel!!.transformDateOfStr(startDate)
        charterViewModel!!.startDate = startDate
    }

    /**
     * 还原上次选择信息
     */
    private fun setCharterConfirmBean(firstInfoBean: CharterConfirmBean?) {
        if (firstInfoBean == null) return
        this.setStartCityBean(firstInfoBean.startCityBean)
        this.setStartDate(firstInfoBean.startDate)
        // Restores city, date and day count through the setters so views and model stay in step,
        // then sets the calendar from expectedDate and the charter time directly on the model.
        this.setDayCount("" + firstInfoBean.dayCount)
        charterViewModel!!.setCalendar(firstInfoBean.expectedDate)
        charterViewModel!!.charterTime = firstInfoBean.charterTime
    }

    fun setDayCount(dayCount: String) {
        // The model stores the parsed integer, while the view shows the raw string followed by the
        // day suffix. For example, "3" is stored as 3 and shown as "3天".
        charterViewModel!!.dayCount = CommonUtils.getCountInteger(dayCount)
        binding!!.tripDayCountTv.text = dayCount + "天"
    }

    override fun getLoadingLayout(): Int {
        return R.id.trip_charter_loading_layout
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results are handled; an OK result for REQUEST_CODE_INFO must carry an intent
        // whose "params_data" is a CharterConfirmBean or null.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_INFO -> setCharterConfirmBean(data!!.getSerializableExtra("params_data") as CharterConfirmBean?)
        }
    }
}
