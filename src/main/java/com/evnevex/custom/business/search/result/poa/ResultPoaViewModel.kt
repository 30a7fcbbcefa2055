/*
 * Fetches one page of search results for a keyword through ISearchService and delivers it as
 * LiveData, remembering the last keyword requested so the fragment can read it for load-more and
 * click events.
 */
package com.evnevex.custom.business.search.result.poa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnevex.custom.core.data.api.ISearchService
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

class ResultPoaViewModel : ViewModel(){


    private var keyword: String? = null


    fun getTagPlays(keyword:String?, offset: Int, uuid: String?, path: String?): MutableLiveData<SearchPlayListBean> {
        this.keyword = keyword
        // Creates a new LiveData on each call, so each observer sees only its own page; it stays
        // empty until the request emits.
        var liveData = MutableLiveData<SearchPlayListBean>()
        NetManager.of(ISearchService::class.java)
            .netTagItems(null, 2, offset, 10, null, null, keyword, null, uuid, path)
            .compose(Transformer.setDefault<SearchPlayListBean>())
            .subscribe {
                liveData.value = it
            }
        return liveData
    }

    fun getKeyword(): String? {
        return keyword
    }
}
