/*
 * Draws the header of the combined results, with two sections: a horizontal list of guides and a
 * row of service items built by hand with addView. The fragment calls loadData and loadServices
 * with the same keyword, and each stores it for the click and impression events. The whole header
 * is hidden only when both sections are empty. loadData reads the service row's visibility, which
 * loadServices sets, so the final state can depend on which call arrives first. The "more" link
 * goes through onClickMore to OnShowListener.showAll.
 */
package com.evnevex.custom.business.search.result.all

import adapter.BaseListAdapter
import adapter.CCExtraData
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.garravex.mobile.action.ActionUtils
import com.evnevex.custom.business.poi.widget.LocalPeopleItemView
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.data.bean.GuideBean
import com.evnevex.custom.core.data.bean.GuideBeans
import com.evnevex.custom.core.data.bean.SearchServiceBeans
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration
import com.evnevex.custom.core.widget.HbcRecyclerSingleTypeAdpater
import com.evnevex.custom.core.widget.HbcRecyclerTypeBaseAdpater
import com.evnevex.custom.databinding.FragmentSearchResultHeadBinding

class ResultAllHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(
    context, attrs
), BaseListAdapter.OnItemClickListener {

    /**
     * Last keyword given to loadData or loadServices; item clicks report it with their events.
     */
    private var keyword: String? = null

    private val binding: FragmentSearchResultHeadBinding =
        FragmentSearchResultHeadBinding.inflate(LayoutInflater.from(context), this, false)

    private var onShowListener: OnShowListener? = null
    private val mAdpater: HbcRecyclerSingleTypeAdpater<GuideBean?>

    init {
        addView(binding.root)

        // Guides scroll horizontally; the item decoration below takes its offsets in dp converted
        // to pixels by UIUtils.dip2px.
        var layoutManager = LinearLayoutManager(getContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.searchResultHeaderGuide.layoutManager = layoutManager

        val space = SpaceItemDecoration()
        space.setItemOffsets(
            UIUtils.dip2px(12f), UIUtils.dip2px(12f), -UIUtils.dip2px(6f), 0,
            -UIUtils.dip2px(6f), 0, 0
        )
        binding.searchResultHeaderGuide.addItemDecoration(space)

        // The adapter builds one LocalPeopleItemView for each GuideBean it holds.
        mAdpater =
            HbcRecyclerSingleTypeAdpater(getContext(), LocalPeopleItemView::class.java)
        binding.searchResultHeaderGuide.adapter = mAdpater
        mAdpater
            .setOnItemClickListener(object : HbcRecyclerTypeBaseAdpater.OnItemClickListener<GuideBean?> {
                // Opens the guide's provider page in a web view. The event title is nickName, or
                // providerName if nickName is null or empty; for example, an empty nickName with
                // providerName "A" logs "A".
                override fun onItemClick(view: View?, position: Int, itemData: GuideBean?) {
                    var url = itemData?.providerPageUrl
                    IntentUtils.webview(url)
                    var title = if (TextUtils.isEmpty(itemData?.nickName))
                        itemData?.providerName else itemData?.nickName
                    SensorsUtils.homeSearchResultClick(title, "当地人", keyword, position)
                }
            })

        // textView99 is the "more" link; loadData shows it only when there are more than three
        // guides.
        binding.textView99.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                onClickMore()
            }
        })
    }

    fun loadData(keyword: String?, guideBeans: GuideBeans?) {
        this.keyword = keyword
        // With no guides, the guide group hides, and the header stays visible only if the service
        // row is already visible.
        if (guideBeans == null || guideBeans.list == null || guideBeans.list!!.isEmpty()) {
            visibility = if (binding.recyclerView2.visibility == VISIBLE) VISIBLE else GONE
            binding.group6.visibility = GONE
            return
        }
        visibility = VISIBLE
        binding.group6.visibility = VISIBLE
        binding.textView24.text = keyword
        // For example, 4 guides show the link and 3 hide it.
        binding.textView99.visibility = if (guideBeans.list!!.size > 3) VISIBLE else GONE

        mAdpater.addData(guideBeans.list)

        // One impression event is logged for each guide shown, using its providerName.
        for (item in guideBeans.list!!) {
            SensorsUtils.homeSearchShow(item.providerName, "当地人", keyword)
        }
    }

    /**
     * Does nothing if no listener is set; otherwise always requests position 1.
     */
    fun onClickMore() {
        if (onShowListener != null) {
            onShowListener!!.showAll(1)
        }
    }

    fun setOnShowListener(onShowListener: OnShowListener?) {
        this.onShowListener = onShowListener
    }

    /**
     * Handles clicks from the service row built in loadServices. Only SearchServiceBeans data is
     * acted on: its action runs through ActionUtils and a click event is logged; any other data is
     * ignored.
     */
    override fun onItemClick(view: View, position: Int, data: Any) {
        if (data is SearchServiceBeans) {
            ActionUtils.doAction(getContext(), data.action)
            SensorsUtils.homeSearchResultClick(data.title, "服务", keyword, position)
        }
    }

    fun loadServices(keyword: String?, list: List<SearchServiceBeans>?) {
        this.keyword = keyword
        // An empty or null list hides only the service row, not the whole header; loadData decides
        // that.
        if (list == null || list.isEmpty()) {
            binding.recyclerView2.visibility = GONE
        } else {
            visibility = VISIBLE
            binding.recyclerView2.visibility = VISIBLE
            // Old item views are removed first so repeated loads do not stack service items.
            binding.recyclerView2.removeAllViews()
            // One CCExtraData carrying the keyword is shared by every item view, so each can use
            // the keyword.
            var extraData = CCExtraData()
            extraData.extObject = keyword
            for ((position, bean) in list.withIndex()) {
                val view = ResultServiceItemView(context)
                view.update(bean, position, extraData)
                binding.recyclerView2.addView(view)
                // Only the first item gets a 5dp left margin. The cast relies on recyclerView2
                // being a LinearLayout, whose addView gives the child LinearLayout.LayoutParams.
                if (position == 0) {
                    (view.layoutParams as LinearLayout.LayoutParams).let {
                        it.leftMargin = UIUtils.dip2px(5f)
                        view.layoutParams = it
                    }
                }
                // Each click goes through onItemClick with the item's own bean and index, captured
                // per loop pass.
                view.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        onItemClick(view, position, bean)
                    }
                })
            }
        }
        // Requests a redraw of the service row whether it was filled or hidden.
        binding.recyclerView2.postInvalidate()
    }

    /**
     * Implemented by the fragment to switch to a fuller result tab.
     */
    interface OnShowListener {
        fun showAll(position: Int)
    }
}
