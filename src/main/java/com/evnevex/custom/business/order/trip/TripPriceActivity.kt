/*
 * Shows a screen explaining charter trip prices. ARouter injects the query range and the hint
 * flag, then onCreate requests price info from the order service and passes the response to
 * setTripPriceBean. That method rebuilds two containers. The daily-fence container gets one
 * inflated row per range bean, and its price and suffix visibility depend on params.totalDays and
 * daysIndex. The description container gets, for each group, a header followed by one row per
 * item, all added flat to the same layout. The binding is created in onCreate and dereferenced
 * with !! elsewhere, so the other methods assume onCreate has run.
 */
package com.evnevex.custom.business.order.trip

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MenuItemCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.params.CharterRangeParams
import com.evnevex.custom.core.data.bean.TripPriceBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ActivityTripPriceBinding

/**
 * 包车费用说明
 */
@Route(path = "/trip/price", name = "包车费用说明")
class TripPriceActivity : BaseActivity() {

    private var binding: ActivityTripPriceBinding? = null

    /**
     * Filled by ARouter.inject from the route extras and may stay null; the request is then sent
     * with null, and the day rules fall to the single-day branch.
     */
    @Autowired(desc = "查询范围参数")
    @JvmField
    var params: CharterRangeParams? = null

    /**
     * Also injected; the default false gives the 费用说明 title and hides the hint layout.
     */
    @Autowired(desc = "是否显示提示")
    @JvmField
    var isShowHint: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTripPriceBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Must run before the title, hint and request below read isShowHint and params, otherwise
        // they would see only the defaults.
        ARouter.getInstance().inject(this)
        setTitleCenter(binding!!.toolbar, 10, 0)
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener {
            this@TripPriceActivity.finish()
        }
        initMsgListener()
        title = if (isShowHint) "行程查价" else "费用说明"
        binding!!.tripPriceHintLayout.visibility = if (isShowHint) View.VISIBLE else View.GONE
        // Transformer.setDefault(this) is applied before subscribing; the subscriber handles only
        // emitted values, passing each response to setTripPriceBean.
        NetManager.of(IOrderService::class.java).getTripPriceInfo(params).compose(Transformer.setDefault(this))
                .subscribe {
                    setTripPriceBean(it)
                }
    }

    private fun setTripPriceBean(value: TripPriceBean) {
        // Clearing first keeps a repeated response from duplicating rows.
        binding!!.dailyFenceLayout.removeAllViews()
        if (!value.dailyFenceList.isNullOrEmpty()) {
            value.dailyFenceList?.forEach { dailyRangeBean ->
                val view = LayoutInflater.from(this).inflate(R.layout.item_trip_daily_fence_layout, null)
                val tourTypeNameTv = view.findViewById<TextView>(R.id.tour_type_name_tv)
                val containTimesTv = view.findViewById<TextView>(R.id.contain_times_tv)
                val containDistanceTv = view.findViewById<TextView>(R.id.contain_distance_tv)
                val priceTv = view.findViewById<TextView>(R.id.price_tv)
                val tipsTv = view.findViewById<TextView>(R.id.price_suggest_four_tv)
                val referencePlacesTv = view.findViewById<TextView>(R.id.reference_places_tv)
                tourTypeNameTv.text = dailyRangeBean.tourTypeName
                // For example, containTimes 8 and containDistance 100 give "8小时 | 100公里".
                containTimesTv.text = "${dailyRangeBean.containTimes}小时 | ${dailyRangeBean.containDistance}公里"
                priceTv.text = "¥${dailyRangeBean.price}"
                if (TextUtils.isEmpty(dailyRangeBean.referencePlaces)) {
                    referencePlacesTv.visibility = View.GONE
                } else {
                    referencePlacesTv.text = dailyRangeBean.referencePlaces
                }
                // totalDays of 3 or more hides the price, suffix and tips. Exactly 2 shows them
                // with "/起" unless daysIndex is 1, so daysIndex 0 shows and 1 hides. Any other
                // value, including null params, shows the price with "/天起" and hides the tips.
                if (params != null && params!!.totalDays!! > 2) {
                    priceTv.visibility = View.GONE
                    containDistanceTv.visibility = View.GONE
                    tipsTv.visibility = View.GONE
                } else if ((params?.totalDays ?: 0) == 2) {
                    priceTv.visibility = if (params?.daysIndex != 1) View.VISIBLE else View.GONE
                    containDistanceTv.visibility = if (params?.daysIndex != 1) View.VISIBLE else View.GONE
                    tipsTv.visibility = if (params?.daysIndex != 1) View.VISIBLE else View.GONE
                    containDistanceTv.text = "/起"
                } else {
                    containDistanceTv.text = "/天起"
                    tipsTv.visibility = View.GONE
                }
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Puts a 10dp gap above each row, converted to pixels.
                layoutParams.topMargin = UIUtils.dip2px(10f)
                binding!!.dailyFenceLayout.addView(view, layoutParams)
            }
        }
        binding!!.priceDescriptionLayout.removeAllViews()
        if (!value.priceDescriptionList.isNullOrEmpty()) {
            value.priceDescriptionList?.forEach { items ->
                val view = LayoutInflater.from(this).inflate(R.layout.item_trip_price_description_layout, null)
                // The group header is added before its item rows, so each group reads as header
                // then items within the same flat layout.
                binding!!.priceDescriptionLayout.addView(view)
                items.forEachIndexed { index, itemsBean ->
                    if (index == 0) {
                        val textView = view.findViewById<TextView>(R.id.info_title_tv)
                        textView.text = itemsBean.priceDescTypeName
                    }
                    val priceDescView = LayoutInflater.from(this).inflate(R.layout.item_trip_price_ecplain_layout, null)
                    val titleTv = priceDescView.findViewById<TextView>(R.id.explain_title_tv)
                    val subtitleTv = priceDescView.findViewById<TextView>(R.id.explain_subtitle_tv)
                    val descTv = priceDescView.findViewById<TextView>(R.id.explain_desc_tv)

                    // The fee name and fee show only together; the 4dp top padding separates the
                    // detail text from them and is removed when they are hidden.
                    if (!TextUtils.isEmpty(itemsBean.priceDescFeeName)) {
                        titleTv.text = "· ${itemsBean.priceDescFeeName}"
                        subtitleTv.text = itemsBean.priceDescFee
                        titleTv.visibility = View.VISIBLE
                        subtitleTv.visibility = View.VISIBLE
                        descTv.setPadding(0, UIUtils.dip2px(4f), 0, 0)
                    } else {
                        titleTv.visibility = View.GONE
                        subtitleTv.visibility = View.GONE
                        descTv.setPadding(0, 0, 0, 0)
                    }
                    // Joins detail lines with newlines, so ["a","b"] gives "a\nb"; a null or empty
                    // detail list leaves the text empty and the view hidden.
                    var descText = ""
                    itemsBean.priceDescDetail?.let {
                        it.forEachIndexed { index, s ->
                            if (index > 0) {
                                descText += "\n"
                            }
                            descText += s
                        }
                    }
                    if (TextUtils.isEmpty(descText)) {
                        descTv.visibility = View.GONE
                    } else {
                        descTv.visibility = View.VISIBLE
                        descTv.text = descText
                    }
                    binding!!.priceDescriptionLayout.addView(priceDescView)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_contact_menu, menu)
        val imItem = menu.findItem(R.id.action_im_contact)
        // The cast assumes the item's action provider is an ImBlackActionProvider; it is kept in
        // imActionProvider, and its IM click opens the /message/list route.
        val helpProvider = MenuItemCompat.getActionProvider(imItem) as ImBlackActionProvider
        imActionProvider = helpProvider
        imActionProvider?.onClickIm {
            ARouter.getInstance().build("/message/list").navigation()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun getLoadingLayout(): Int {
        // Overrides the base hook with the id of this screen's loading view.
        return R.id.layout_loading_trip
    }
}
