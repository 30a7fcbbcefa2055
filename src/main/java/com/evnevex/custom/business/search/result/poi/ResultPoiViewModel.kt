/*
 * Fetches one page of tag items for a keyword from ISearchService and returns it in a new LiveData
 * on each call, remembering the last keyword asked for.
 */
package com.evnevex.custom.business.search.result.poi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evnevex.custom.core.data.api.ISearchService
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

class ResultPoiViewModel : ViewModel() {

    var keyword: String? = null
        private set

    fun getTagPlays(
        keyword: String?,
        offset: Int,
        uuid: String?,
        path: String?
    ): MutableLiveData<SearchPlayListBean> {
        this.keyword = keyword
        val result = MutableLiveData<SearchPlayListBean>()
        NetManager.of(
            ISearchService::class.java
        ).netTagItems(null, 1, offset, 10, null, null, keyword, null, uuid, path)
            .compose(Transformer.setDefault<SearchPlayListBean>())
            .subscribe { searchPlayListBean: SearchPlayListBean ->
                result.value =
                    searchPlayListBean
            }
        // The LiveData is returned before the response arrives, so callers see a value only once
        // the stream emits.
        return result
    }
}
