/*
 * Shows the package options for one poaDetailBean product and lets the user pick an option and a
 * date before moving on to the order page. The product arrives by router injection and is handed
 * to PoaSetmealViewModel, which supplies the option list, per-option calendar events, month tabs
 * and a date map, and also holds the chosen option, date and calendar entry. Picking a tag reloads
 * the calendar marks. Scrolling the calendar moves the month tabs, and tapping a tab scrolls the
 * calendar. Picking a date updates the shown date and price, and confirm passes the choices on.
 */
package com.evnevex.custom.business.poa

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.garravex.mobile.widget.calendar.CCCalendarView
import com.evnevex.custom.business.poa.adapter.PoaSetmealTabAdapter
import com.evnevex.custom.business.poa.viewmodel.PoaSetmealViewModel
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.PoaSetmealBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.widget.TagGroup
import mobile.cclx.com.cclx_calendar.CalendarDate
import com.evnevex.custom.databinding.PoaSetmealBinding
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmField
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Route(path = "/poa/setmeal", name = "poa套餐页")
class PoaSetmealActivity : BaseActivity() {

    /**
     * Null until onCreate inflates it; every other method dereferences it with !!, so none may run
     * earlier.
     */
    private var binding: PoaSetmealBinding? = null

    /**
     * Set by ARouter.inject in onCreate from the intent extra of the same name, then copied into
     * the ViewModel.
     */
    @Autowired(desc = "商品信息")
    @JvmField
    var poaDetailBean: PoaDetailBean? = null

    var setmealViewModel: PoaSetmealViewModel? = null

    /**
     * Builds one option tag: black text at size 15, the tag background drawable, and 15dp
     * horizontal by 8dp vertical padding converted to pixels.
     */
    private fun getNewTagView(text: String?): TextView {
        val view = TextView(this)
        view.setTextSize(15f)
        view.setTextColor(Color.BLACK)
        view.setBackground(ContextCompat.getDrawable(this, R.drawable.poa_setmeal_tag_bg))
        view.setText(text)
        view.setPadding(UIUtils.dip2px(15f), UIUtils.dip2px(8f), UIUtils.dip2px(15f), UIUtils.dip2px(8f))
        return view
    }

    /**
     * Limits the calendar to a five-month window, from day 1 of the current month to the last day
     * of the month four months ahead. Calendar.MONTH is zero-based, hence +1: a current month
     * index of 2 gives start month 3, day 1, and end month 7, day 31.
     */
    private fun initCalendar() {
        val calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        val startDate = CalendarDate().apply {
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH) + 1
            day = 1
        }
        val endDate = CalendarDate().apply {
            // This mutates the shared calendar, so it must come after startDate has read the
            // current month.
            calendar.add(Calendar.MONTH, 4)
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH) + 1
            day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        binding!!.calendarView.applyStyle(startDate, endDate)
        binding!!.calendarView.setMonthChangeListener(object : CCCalendarView.OnMonthChangeListener {

            // Selects the first month tab whose month number equals the shown month; only the
            // month is compared, not the year.
            override fun onMonthChangeListener(year: Int, month: Int, viewPosition: Int) {
                val calendarList = setmealViewModel!!.getTabCalendarList()
                val count = calendarList.count()
                for (i in 0 until count) {
                    val time = calendarList[i]
                    if (time[Calendar.MONTH] + 1 == month) {
                        binding!!.poaSetmealTabLayout.onPageSelected(i)
                        break
                    }
                }
            }

            override fun onMonthViewScrollOffset(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onMonthViewScrollChangedState(newState: Int) {

            }
        })
        binding!!.calendarView.setCalendarSelectedListener(object : CCCalendarView.OnCalendarSelectedListener {

            override fun onCalendarSelected(ccCalendar: CalendarDate) {
                // Builds a zero-padded yyyy-MM-dd string, e.g. month 3 day 7 gives -03-07, used
                // both for the displayed date and as the calendarMap lookup key.
                setmealViewModel!!.startDate = "${ccCalendar.year}-${if (ccCalendar.month < 10) "0${ccCalendar.month}" else ccCalendar.month}-${if (ccCalendar.day < 10) "0${ccCalendar.day}" else ccCalendar.day}"
                binding!!.poaSetmealSelectedTimeTv.setText("(当地时间）" + DateFormatUtils.transform(setmealViewModel!!.startDate!!, "yyyy-MM-dd", "yyyy年MM月dd日"))
                // With no map only the date text changes; a date absent from the map leaves the
                // price and poaCalendarBean at their previous values.
                val calendarMap = setmealViewModel!!.calendarMap ?: return
                if (calendarMap.containsKey(setmealViewModel!!.startDate)) {
                    val poaCalendar = calendarMap[setmealViewModel!!.startDate]
                    setmealViewModel!!.poaCalendarBean = poaCalendar
                    binding!!.poaSetmealBottomPriceTv.setText(CommonUtils.desplayPrice(poaCalendar!!.price) + "元")
                }
            }

            override fun onCalendarUnSelected(ccCalendar: CalendarDate) {
            }
        })
    }

    private fun initSetmealTagGroup() {
        // A null or empty option list hides the scroll view and confirm bar. Otherwise one tag is
        // built per option, and the title ends up showing the last option's mealName because it is
        // overwritten on each pass.
        setmealViewModel!!.getSetmealList(this).observe(this, Observer {
            val setmealList = it as List<PoaSetmealBean>?
            if (setmealList.isNullOrEmpty()) {
                binding!!.poaSetmealScrollview.visibility = View.GONE
                binding!!.poaSetmealConfirmLayout.visibility = View.GONE
                return@Observer
            }
            binding!!.poaSetmealScrollview.visibility = View.VISIBLE
            val tabs = arrayListOf<View>()
            for (i in setmealList.indices) {
                val item = setmealList[i]
                binding!!.poaSetmealTitleTv.setText(item.mealName)
                val tagTv = getNewTagView(item.vehicleTypeLevel)
                tabs.add(tagTv)
                // The first tag is marked here because onClickTag(0) below runs before setTags
                // adds these new views.
                if (i == 0) {
                    tagTv.isSelected = true
                }
            }
            onClickTag(0)
            binding!!.poaSetmealTaggroup.setTags(tabs)
        })
        binding!!.poaSetmealTaggroup.setOnTagItemClickListener(object : TagGroup.OnTagItemClickListener {
            override fun onTagClick(view: View?, position: Int) {
                onClickTag(position)
            }
        })
    }

    private fun initTabLayout() {
        val calendarList = setmealViewModel!!.getTabCalendarList()
        val tabAdapter = PoaSetmealTabAdapter(calendarList)
        tabAdapter.setOnTabClickListener(object : PoaSetmealTabAdapter.OnTabClickListener {
            /**
             * 指示器点击，联动日历滚动到相应的每月一号
             */
            override fun onTabClick(index: Int, calendar: Calendar?) {
                // calendar must be non-null; its zero-based month is converted before scrolling to
                // day 1.
                binding!!.calendarView.scrollToDate(calendar!!.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1, false, false)
                binding!!.poaSetmealTabLayout.onPageSelected(index)
            }
        })
        val commonNavigator = CommonNavigator(this);
        commonNavigator.setFollowTouch(true)
        commonNavigator.setEnablePivotScroll(true)
        commonNavigator.setAdapter(tabAdapter)
        binding!!.poaSetmealTabLayout.setNavigator(commonNavigator)
    }

    /**
     * Navigates to the order route with the three chosen objects, then reports the confirm event;
     * poaDetailBean and selectedSetmealBean must be non-null, or the !! calls throw after
     * navigation has been issued.
     */
    private fun onClickConfirm() {
        ARouter.getInstance().build("/order/poa")
            .withSerializable("poaDetailBean", setmealViewModel!!.poaDetailBean)
            .withSerializable("setmealBean", setmealViewModel!!.selectedSetmealBean)
            .withSerializable("poaCalendarBean", setmealViewModel!!.poaCalendarBean)
            .navigation()
        SensorsUtils.hbcAppGoodsConfirm(
            setmealViewModel!!.poaDetailBean!!.goodsName,
            "玩乐体验",
            "玩乐体验",
            setmealViewModel!!.poaDetailBean!!.departCountryName,
            setmealViewModel!!.poaDetailBean!!.departCityName,
            setmealViewModel!!.selectedSetmealBean!!.vehicleTypeName)
    }

    /**
     * Clears earlier marks, then marks each event's date with its unselectable text if set,
     * otherwise with its superscript and subscript. The first event without unselectable text
     * shows the confirm bar and the calendar scrolls to it; if every event is unselectable, the
     * confirm bar keeps its previous visibility.
     */
    private fun setCalendarEvent(list: List<PoaSetmealViewModel.CCEvents>) {
        binding!!.calendarView.clearSelection()
        var firstEvents: PoaSetmealViewModel.CCEvents? = null
        for (data in list) {
            if (data.unselectable != null) { // 有unselectable文字时不展示角标
                binding!!.calendarView.selectCalendar(data.ccCalendar, data.unselectable)
            } else {
                if (firstEvents == null) {
                    firstEvents = data
                }
                binding!!.calendarView.selectCalendar(data.ccCalendar, data.superScript)
                binding!!.calendarView.selectCalendar(data.ccCalendar, data.subScript)
            }
        }
        if (firstEvents != null) {
            binding!!.poaSetmealConfirmLayout.visibility = View.VISIBLE
            binding!!.calendarView.scrollToCalendar(firstEvents.ccCalendar, true, true)
        }
    }

    /**
     * Highlights only the tag at selectedPosition, stores that option in the ViewModel and loads
     * its calendar events. selectedPosition must be a valid index into setmealList, and the
     * option's id must be non-null.
     */
    fun onClickTag(selectedPosition: Int) {
        for (i in 0 until binding!!.poaSetmealTaggroup.childCount) {
            binding!!.poaSetmealTaggroup.getChildAt(i).isSelected = (selectedPosition == i)
        }
        val setmealBean = setmealViewModel!!.setmealList!![selectedPosition]
        setmealViewModel!!.selectedSetmealBean = setmealBean
        setmealViewModel!!.getCalendarList(setmealBean.id!!, this).observe(this, Observer {
            val events = it as List<PoaSetmealViewModel.CCEvents>
            setCalendarEvent(events)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PoaSetmealBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        /* 初始化 */
        ARouter.getInstance().inject(this) // 解析arouter参数
        setmealViewModel = ViewModelProvider(this).get(PoaSetmealViewModel::class.java)
        setmealViewModel!!.poaDetailBean = poaDetailBean
        setLoadingBackground(0x33FFFFFF)
        setTitleCenter(binding!!.toolbar)
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // These need binding and setmealViewModel set above; initTabLayout installs the navigator
        // that the calendar's month listener later drives.
        initSetmealTagGroup()
        initTabLayout()
        initCalendar()

        /* 监听确定按钮 */
        binding!!.confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onClickConfirm()
            }
        })
    }

    /**
     * Supplies the view id of this screen's loading layout to BaseActivity.
     */
    override fun getLoadingLayout(): Int {
        return R.id.poa_setmeal_loading_layout
    }

}
