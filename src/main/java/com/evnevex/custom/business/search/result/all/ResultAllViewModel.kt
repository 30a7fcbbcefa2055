/*
 * Backs the "all" search results screen by combining a guide search and a play-list search, and
 * decides when neither returned anything. loadAllGuide pushes services and guides into lazily
 * created LiveData. The fragment reports the experience side through setEmptyExperience after its
 * first page. Each of the two completions calls addRequestCount, and only when the counter reaches
 * exactly two is the empty-view flag published, with a no-result statistic sent if both sides were
 * empty. Paged play-list requests go through startSearch, which gives each caller its own
 * LiveData.
 */
package com.evnevex.custom.business.search.result.all

import com.evnevex.custom.core.data.api.IGuideService
import com.evnevex.custom.core.data.api.ISearchService
import com.evnevex.custom.core.data.bean.GuideBeans
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.data.bean.SearchProviderBean
import com.evnevex.custom.core.data.bean.SearchServiceBeans
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.cyverix.devkit.utils.HLog
import org.json.JSONObject
import io.reactivex.functions.Consumer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class ResultAllViewModel : ViewModel() {
    var keyword: String? = null
        private set
    /**
     * Counts finished halves of the result; setResultCount lets callers reset it before a new
     * search, because the check fires only at exactly two.
     */
    private var resultCount = 0
    private var isEmptyGuide = false
    private var isEmptyExperience = false

    /**
     * 全部中的服务
     */
    private var serviceLiveData: MutableLiveData<List<SearchServiceBeans>>? = null
    val service: MutableLiveData<List<SearchServiceBeans>>
        get() {
            if (serviceLiveData == null) {
                serviceLiveData = MutableLiveData<List<SearchServiceBeans>>()
            }
            return serviceLiveData!!
        }

    /**
     * 全部中的导游
     */
    private var guideLiveData: MutableLiveData<GuideBeans?>? = null
    val guides: MutableLiveData<GuideBeans?>
        get() {
            if (guideLiveData == null) {
                guideLiveData = MutableLiveData<GuideBeans?>()
            }
            return guideLiveData!!
        }

    /**
     * 搜索无结果
     */
    private var liveData: MutableLiveData<Boolean>? = null

    fun getShowEmptyView(): MutableLiveData<Boolean> {
        if (liveData == null) {
            liveData = MutableLiveData<Boolean>()
        }
        return liveData!!
    }

    fun loadAllGuide(keyword: String?, uuid: String?, path: String?) {
        this.keyword = keyword
        val guideService = NetManager.of(IGuideService::class.java)
        // The callback writes through serviceLiveData!! and guideLiveData!!, so service and guides
        // must each have been read once to create them before a response arrives.
        guideService!!.searchGuide(keyword, 0, 10, uuid, path)
            .compose(Transformer.setDefault())
            .subscribe(Consumer { guideBeans: SearchProviderBean ->
                serviceLiveData!!.setValue(guideBeans.destinationServiceList)
                guideLiveData!!.setValue(guideBeans.providerPageData)
                // 是否导游全部搜索没结果
                isEmptyGuide = guideBeans.providerPageData?.list?.isEmpty() ?: true
                addRequestCount()
            })
    }

    fun startSearch(keyword: String?, uuid: String?, path: String?, offset: Int?): MutableLiveData<SearchPlayListBean> {
        // A fresh LiveData per call keeps each page's response separate; the caller observes it
        // and detaches after one value.
        val liveData = MutableLiveData<SearchPlayListBean>()
        this.keyword = keyword
        val service = NetManager.of(ISearchService::class.java)
        service!!.netSearchAll(keyword, offset!!, 10, uuid, path)
            .compose(Transformer.setDefault())
            .subscribe(Consumer { searchBean: SearchPlayListBean -> liveData.setValue(searchBean) })
        return liveData
    }

    fun setResultCount(resultCount: Int) {
        this.resultCount = resultCount
    }

    fun setEmptyExperience(emptyExperience: Boolean) {
        this.isEmptyExperience = emptyExperience
        addRequestCount()
    }

    /**
     * Example: after a reset to 0, the guide response makes it 1 and the fragment's first page
     * makes it 2, which publishes the result; a later call raises it to 3 and publishes nothing.
     */
    private fun addRequestCount() {
        resultCount++
        // 两个列表全请求完成
        if (resultCount == 2) {
            if (isEmptyGuide && isEmptyExperience) {
                addPointSearch()
                // true shows the empty view only when both guides and experiences came back empty;
                // liveData must already exist through getShowEmptyView.
                liveData!!.setValue(true)
            } else {
                liveData!!.setValue(false)
            }
        }
    }

    /**
     * 无任何结果时，上报埋点
     */
	private fun addPointSearch() {
		try {
			val ext = JSONObject()
			StatisticUtils.trackAvro(ext, AvroBean("click", "Search", "Component", "首页搜索", "无搜索结果"))
		} catch (e: Exception) {
            HLog.e(e.message, e)
		}
	}
}
