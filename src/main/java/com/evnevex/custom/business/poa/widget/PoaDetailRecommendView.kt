/*
 * Shows a recommendation section: a tab bar built from GuidePoaList entries, and below it either
 * up to three PoaRecommendItemView rows for the chosen entry's play list or a column of
 * destination views from the city list. setData(RecommendBean, title) sets the heading and the
 * "more" link, then calls setData(list, cityList, title). That method filters the tabs, clears
 * both containers, wires tab selection and shows the first entry's plays. setItemView and
 * setCityItemView toggle the two containers so that one is visible at a time. pageTitle, stored by
 * setData, is read at click time for navigation extras and statistics.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.evnevex.custom.business.search.hot.DestinationItemView
import com.evnevex.custom.core.data.bean.GuidePoaList
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.widget.CCCommonTabItemEntity
import com.evnevex.custom.databinding.ViewPoaDetailRecommendBinding
import java.io.Serializable

class PoaDetailRecommendView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToParent false, so init adds the root itself.
     */
    private val binding = ViewPoaDetailRecommendBinding.inflate(LayoutInflater.from(context), this, false)
    private var pageTitle : String? = null

    init {
        addView(binding.root)

        // The section stays hidden until setData receives a non-empty list.
        visibility = View.GONE
        // Forces the title to the full screen width, overriding whatever width the layout gave it.
        binding.poaDetailRecommendTitleTv.layoutParams.width = UIUtils.getScreenWidth()
    }

    /**
     * Appends a row to the play container. Every row after the first gets a -9dp top margin, which
     * pulls it 9dp up onto the row above.
     */
    private fun addNewRecommendItemView(isFirst: Boolean): PoaRecommendItemView {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = if (isFirst) {
            0
        } else {
            UIUtils.dip2px(-9f)
        }
        val itemView = PoaRecommendItemView(context)
        binding.poaDetailRecommendContainerLayout.addView(itemView, params)
        return itemView
    }

    /**
     * Builds tab labels in list order and skips entries with id 12 when there are no cities. This
     * is the same filter setData applies to tabList, so a tab position indexes tabList directly.
     * Each kept entry's name must be non-null, or the !! throws.
     */
    private fun getTabData(carPriceInfoList: List<GuidePoaList>, isHavaCity: Boolean): ArrayList<CustomTabEntity> {
        val tabData: ArrayList<CustomTabEntity> = ArrayList(carPriceInfoList.size)
        carPriceInfoList.forEach {
            if (it.id != 12 ||  isHavaCity){
                tabData.add(CCCommonTabItemEntity(it.name!!))
            }
        }
        return tabData
    }

    fun setCityName(cityName: String?) {
        // A null city name is rendered by the string template as the text "null".
        binding.poaDetailRecommendTitleTv.text = "${cityName}更多精彩"
    }

    /**
     * Each call replaces the earlier listener. The city name is captured when this is called,
     * while pageTitle is read when the click happens.
     */
    fun setClickMore(cityName: String?) {
        binding.poaDetailRecommendMoreTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ARouter.getInstance().build("/search/main").withString("searchStr", cityName).navigation()
                StatisticUtils.onAppClick("详情页",pageTitle,"点击更多精彩按钮")
            }
        })
    }

    fun setData(list: List<GuidePoaList>?, cityList: List<SearchPlaceInfoBean>?, title: String?) {
        this.pageTitle = title
        if (list == null || list.isEmpty()) {
            visibility = View.GONE
            return
        }
        // An empty city list counts the same as a missing one.
        val isHaveCityList = cityList != null && cityList.isNotEmpty()
        // Example: entry ids [5, 12, 7] with no cities give tabList [5, 7], so tab position 1 maps
        // to the entry with id 7.
        val tabList = list.filter { it.id != 12 || isHaveCityList }
        visibility = View.VISIBLE
        // Clears play rows from an earlier call so setItemView rebuilds them. The city container
        // is cleared too so setCityItemView rebuilds it.
        binding.poaDetailRecommendContainerLayout.removeAllViews()
        binding.poaDetailRecommendCityContainerLayout.removeAllViews()
        // Setting new tab data replaces the tabs from any earlier call.
        binding.poaDetailRecommendTabLayout.setTabData(getTabData(list, isHaveCityList))
        binding.poaDetailRecommendTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                if (tabList[position].id == 12) {
                    setCityItemView(cityList)
                } else {
                    setItemView(tabList[position].playList)
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Shows the first entry's plays directly, without going through the tab listener.
        setItemView(list[0].playList)
    }

    //设置玩乐、一日拼项目数据
    fun setItemView(playList: List<PlayBean>?) {
        binding.poaDetailRecommendCityContainerLayout.visibility = View.GONE
        binding.poaDetailRecommendContainerLayout.visibility = View.VISIBLE

        // Captured before the loop, so rows added below are not touched by the hiding pass at the
        // end.
        val childCount = binding.poaDetailRecommendContainerLayout.childCount
        // On a null or empty list, existing rows are hidden but kept so a later call can reuse
        // them.
        if (playList == null || playList.isEmpty()) {
            for (i in 0 until childCount) {
                binding.poaDetailRecommendContainerLayout.getChildAt(i).visibility = GONE
            }
            return
        }
        // At most three rows are shown. Example: with 5 plays and 1 existing row, row 0 is reused
        // and rows 1 and 2 are created.
        val count = if (playList.size > 3) 3 else {
            playList.size
        }
        for (i in 0 until count) {
            // Reuses an existing row. The cast holds because only addNewRecommendItemView adds to
            // this container.
            val itemView = if (i < childCount) {
                val childAt = binding.poaDetailRecommendContainerLayout.getChildAt(i)
                (childAt as PoaRecommendItemView).apply {
                    visibility = View.VISIBLE
                }
            } else {
                addNewRecommendItemView(i == 0)
            }
            val item = playList[i]
            itemView.setPlayBean(item,false,"")
            itemView.id = i
            // Routes by item.type: 1 opens one route with experId, and 2 opens another with
            // goodsNo. Any other type only records the click statistic.
            itemView.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    if (item.type == 1) {
                        ARouter.getInstance().build("/exper/together").withString("experId", item.id).withString("pageNameRefer","详情页")
                            .withString("pageTitleRefer",pageTitle)
                            .navigation()
                    } else if (item.type == 2) {
                        ARouter.getInstance().build("/poa/detail").withString("goodsNo", item.id).withString("pageNameRefer","详情页")
                            .withString("pageTitleRefer",pageTitle)
                            .navigation()
                    }
                    StatisticUtils.onAppClick("详情页",pageTitle,"点击更多精彩列表")
                }
            })
        }
        // Hides leftover rows. Example: 3 existing rows and 2 plays hide row 2.
        if (childCount - count > 0) {
            for (i in count until childCount) {
                binding.poaDetailRecommendContainerLayout.getChildAt(i).visibility = GONE
            }
        }
    }

    //设置目的地数据
    fun setCityItemView (cityList: List<SearchPlaceInfoBean>?) {
        binding.poaDetailRecommendCityContainerLayout.visibility = View.VISIBLE
        binding.poaDetailRecommendContainerLayout.visibility = View.GONE
        // Destination views are built once per setData call. Later calls keep the first-built views and only
        // switch visibility.
        if (binding.poaDetailRecommendCityContainerLayout.childCount > 0){
            return
        }
        // Adds one DestinationItemView per city in list order. Each one opens search with its own
        // place name, captured per iteration.
        for (i in cityList!!.indices) {
            val searchPlaceInfoBeanItem = cityList[i]
            val itemView = DestinationItemView(context)
            itemView.setSearchPlaceInfoBean(searchPlaceInfoBeanItem)
            binding.poaDetailRecommendCityContainerLayout.addView(itemView)
            val placeName = searchPlaceInfoBeanItem.placeName
            itemView.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    ARouter.getInstance().build("/search/main").withString("searchStr", placeName).navigation()
                }
            })
        }
    }

    /**
     * Sets the heading and the "more" link before the data, which may still hide the whole section
     * if the list is empty.
     */
    fun setData(bean: RecommendBean, title: String?) {
        setCityName(bean.cityName)
        setClickMore(bean.cityName)
        setData(bean.poaList, bean.cityList, title)
    }

    /**
     * Serializable so the whole recommendation payload can be carried in a Bundle or Intent.
     */
    class RecommendBean(
        var cityName: String?,
        var poaList: List<GuidePoaList>?,
        var cityList: List<SearchPlaceInfoBean>?
    ) : Serializable {
    }
}
