/*
 * Renders the order-confirmation notes panel in one of two modes. In the charter mode it writes
 * one or two daily limit lines and, for non-crosstown days, an underlined link that opens the
 * fence map. In the price mode it shows one or two price-description blocks. The public setData
 * with serviceType picks the mode from whether charterList is null, and otherwise hands off to the
 * price overload. All text goes into fixed views of a single inflated layout, so later calls
 * overwrite earlier ones rather than adding rows.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.business.order.map.MapFenceActivity
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ViewOrderConfirmPriceBinding
import utils.StringUtils
import java.util.ArrayList

class OrderConfirmPriceView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated without attaching. Because this initializer sits above the init block, binding
     * already exists when init adds its root as this layout's child.
     */
    private var binding: ViewOrderConfirmPriceBinding =
        ViewOrderConfirmPriceBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        orientation = VERTICAL
        clipChildren = false // 允许显示到CHILD外
        clipToPadding = false // 允许显示到自身外
        // 拦截点击，不做处理
        binding.confirmPriceInfoIcon.setOnClickListener {

        }
        // Assigning flags replaces every existing paint flag, anti-aliasing included, so the next
        // line has to turn anti-aliasing back on.
        binding.confirmPriceInfoFenceDetailTv.paint.flags =
            Paint.UNDERLINE_TEXT_FLAG //设置查看地图文字下划线
        binding.confirmPriceInfoFenceDetailTv.paint.isAntiAlias = true //抗锯齿
        binding.confirmPriceInfoFenceDetailTv2.paint.flags =
            Paint.UNDERLINE_TEXT_FLAG //设置查看地图文字下划线
        binding.confirmPriceInfoFenceDetailTv2.paint.isAntiAlias = true //抗锯齿
    }

    /**
     * A non-null charterList always selects the charter notes, even when it is empty, and
     * priceDescriptionList is then ignored. Only a null charterList falls through to the price
     * description overload.
     */
    fun setData(
        serviceType: Int,
        priceDescriptionList: List<List<CarPriceListBean.PriceDescBean>>?,
        charterList: List<CharterConfirmBean>?
    ) {
        if (charterList != null) {
            setVisibility(View.VISIBLE)
            binding.confirmPriceInfoTitleTv.text = "包车须知"
            val fenceNo = charterList.size
            for (i in 0 until fenceNo) {
                val item = charterList[i]
                // Each charter item must have a non-null dailyRangeBean. A null one throws here,
                // and nothing in this branch catches it.
                val dailyBean = item.dailyRangeBean!!
                // Crosstown days get an empty tour type name, so their line starts straight with
                // the limits text.
                val tourTypeName = if (!dailyBean.isCrosstown()) {
                    StringUtils.toDisplayText(dailyBean.tourTypeName)
                } else {
                    ""
                }
                var textView: TextView?
                var tourTypeStr: String
                // With several days, the first item gets a day-one prefix and goes to the first
                // content view. Every later item gets a day-two prefix and goes to the second
                // content view, so the last of them wins.
                if (fenceNo > 1) {
                    if (i == 0) {
                        tourTypeStr = "第一天：$tourTypeName"
                        textView = binding.confirmPriceInfoContentTv
                    } else {
                        tourTypeStr = "第二天：$tourTypeName"
                        textView = binding.confirmPriceInfoContentTv2
                        // The 10dp top padding and the second map link are only applied when the
                        // second day is not crosstown.
                        if (!dailyBean.isCrosstown()) {
                            textView.setPadding(0, UIUtils.dip2px(10f), 0, 0)
                            binding.confirmPriceInfoFenceDetailTv2.setPadding(
                                0,
                                UIUtils.dip2px(10f),
                                0,
                                0
                            )
                            binding.confirmPriceInfoFenceDetailTv2.setVisibility(View.VISIBLE)
                            binding
                                .confirmPriceInfoFenceDetailTv2.setOnClickListener(OnClickListener {
                                    // The POI list is rebuilt on each click from the captured
                                    // item: the start POI if present, then poiList, then the end
                                    // POI if present. startCityBean must be non-null at click
                                    // time.
                                    val poiListTemp: MutableList<PlayBean> =
                                        ArrayList<PlayBean>()
                                    if (item.startPoiInfo != null) {
                                        poiListTemp.add(item.startPoiInfo!!)
                                    }
                                    poiListTemp.addAll(item.poiList)
                                    if (item.endPoiInfo != null) {
                                        poiListTemp.add(item.endPoiInfo!!)
                                    }
                                    // Opens the "/fence/map" route with a
                                    // MapFenceActivity.MapParams passed as a Serializable extra
                                    // under "mapParams".
                                    ARouter.getInstance().build("/fence/map")
                                        .withSerializable(
                                            "mapParams",
                                            MapFenceActivity.MapParams(
                                                item.startCityBean!!.cityId,
                                                dailyBean.tourType,
                                                poiListTemp
                                            )
                                        )
                                        .navigation()
                                })
                        }
                    }
                } else {
                    // A single day shows only the tour type name as its prefix.
                    tourTypeStr = tourTypeName
                    textView = binding.confirmPriceInfoContentTv
                }
                // For example, tour type name T with containTimes 8 and containDistance 100 gives
                // T + "当日限8小时 100公里".
                val content =
                    StringBuilder().append(tourTypeStr).append("当日限")
                        .append(dailyBean.containTimes).append("小时 ")
                        .append(dailyBean.containDistance).append("公里").toString()
                textView!!.text = content
                textView!!.setVisibility(View.VISIBLE)
                // Only the first item can show the first map link, and only when that day is not
                // crosstown.
                if (i == 0 && !dailyBean.isCrosstown()) {
                    binding.confirmPriceInfoFenceDetailTv.setVisibility(View.VISIBLE)
                    binding.confirmPriceInfoFenceDetailTv.setOnClickListener(OnClickListener {
                        val poiListTemp: MutableList<PlayBean> = ArrayList<PlayBean>()
                        if (item.startPoiInfo != null) {
                            poiListTemp.add(item.startPoiInfo!!)
                        }
                        poiListTemp.addAll(item.poiList)
                        if (item.endPoiInfo != null) {
                            poiListTemp.add(item.endPoiInfo!!)
                        }
                        ARouter.getInstance().build("/fence/map")
                            .withSerializable(
                                "mapParams",
                                MapFenceActivity.MapParams(
                                    item.startCityBean!!.cityId,
                                    dailyBean.tourType,
                                    poiListTemp
                                )
                            )
                            .navigation()
                    })
                }
            }
        } else {
            // isTransfer is true only when serviceType equals 1122, which requests the second
            // price block.
            setData(serviceType == 1122, priceDescriptionList)
        }
    }

    /**
     * Fills the title and content from priceDescriptionList[0][0]. When isTransfer is set, it also
     * fills the second title and content from priceDescriptionList[1][0].
     */
    fun setData(
        isTransfer: Boolean,
        priceDescriptionList: List<List<CarPriceListBean.PriceDescBean>>?
    ) {
        // A null or empty outer list hides the whole view.
        if (priceDescriptionList == null || priceDescriptionList.isEmpty()) {
            setVisibility(View.GONE)
            return
        }
        try {
            var bean = priceDescriptionList[0][0]
            val type1 = bean.priceDescTypeName
            var content1 = ""

            // Detail lines are joined with newlines and no trailing one, so ["a", "b"] becomes
            // "a\nb". A null detail list leaves the content empty.
            if (bean.priceDescDetail != null) {
                val size: Int = bean.priceDescDetail!!.size
                for (i in 0 until size) {
                    if (i > 0) {
                        content1 += "\n"
                    }
                    content1 += bean.priceDescDetail!!.get(i)
                }
            }
            binding.confirmPriceInfoTitleTv.text = type1
            binding.confirmPriceInfoContentTv.text = content1
            setVisibility(View.VISIBLE)
            if (isTransfer) {
                bean = priceDescriptionList[1][0]
                val type2 = java.lang.String.valueOf(bean.priceDescTypeName)
                var content2 = ""
                if (bean.priceDescDetail != null) {
                    val size: Int = bean.priceDescDetail!!.size
                    for (i in 0 until size) {
                        if (i > 0) {
                            content2 += "\n"
                        }
                        content2 += bean.priceDescDetail!!.get(i)
                    }
                }
                binding.confirmPriceInfoTitleTv2.text = type2
                binding.confirmPriceInfoContentTv2.text = content2
                binding.confirmPriceInfoTitleTv2.visibility = View.VISIBLE
                binding.confirmPriceInfoContentTv2.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            setVisibility(View.GONE)
        }
    }
}
