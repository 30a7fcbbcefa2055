/*
 * Loads the recommendation feed in pages of 10 and reports list clicks to statistics.
 * loadRecommendData stores the requested offset, then posts the response, or null on failure, into
 * the LiveData behind recommendList. Readers use offset to place the page, and the firstRefresh
 * flag is sent with every request.
 */
package com.evnevex.custom.business.home.experience

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.data.api.IHomeRecommendService
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.cyverix.devkit.utils.HLog
import org.json.JSONObject

class ExperViewModel : ViewModel() {

    /**
     * Stays -1 until the first load; readable from outside and written only by loadRecommendData.
     */
    var offset: Int = -1
        private set

    private var firstRefresh: String = "1"

    fun addPointClickPlay(bean: PlayBean, position: Int) {
        try {
            var jobj = JSONObject()
            jobj.put("id", bean.id)
            jobj.put("type", bean.type)
            // Page number from a zero-based position at 10 per page; for example, position 23
            // gives page 3.
            jobj.put("itemPageNum", position / 10 + 1)
            StatisticUtils.trackAvro(
                jobj, AvroBean(
                    "click",
                    "Recommendation",
                    "Component",
                    "点击推荐列表内容",
                    "点击推荐列表内容"
                )
            )
        } catch (e: Exception) {
            HLog.e(e.message, e)
        }
    }

    private var liveData: MutableLiveData<SearchPlayListBean>? = null

    val recommendList: MutableLiveData<SearchPlayListBean>
        get() {
            if (liveData == null) {
                liveData = MutableLiveData()
            }
            // The LiveData is created lazily, and only here, so this getter must run before
            // loadRecommendData, whose callbacks dereference it.
            return liveData!!
        }

    fun loadRecommendData(offset: Int) {
        // Set before the request so the value is already in place when the result is posted.
        this.offset = offset
        NetManager
            .of(IHomeRecommendService::class.java)
            .getRecommend(10, offset, firstRefresh)
            .compose(Transformer.setDefault())
            .subscribe({ bean: SearchPlayListBean? ->
                liveData!!.postValue(bean)
            }, {
                // A failure posts null, which the observer treats as the end of loading.
                liveData!!.postValue(null)
                NetExceptionHandler.handleException(it)
            })
    }

    // A null value keeps the current flag.
    fun setFirstRefresh(firstRefresh: String?) {
        if (firstRefresh != null) {
            this.firstRefresh = firstRefresh
        }
    }
}
