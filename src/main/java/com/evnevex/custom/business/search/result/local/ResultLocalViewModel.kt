/*
 * Fetches one page of guide search results per call and hands it back as LiveData. Each getGuides
 * call records the keyword, sends searchGuide with a page size of 10 and returns a new
 * MutableLiveData, which is set to providerPageData when the response arrives.
 */
package com.evnevex.custom.business.search.result.local

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evnevex.custom.core.data.api.IGuideService
import com.evnevex.custom.core.data.bean.GuideBeans
import com.evnevex.custom.core.data.bean.SearchProviderBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

class ResultLocalViewModel : ViewModel() {
    var keyword: String? = null
        private set

    fun getGuides(
        keyword: String?, offset: Int, uuid: String?,
        path: String?
    ): MutableLiveData<GuideBeans> {
        // Kept so the fragment can page and log clicks with the latest keyword.
        this.keyword = keyword
        // A new instance is created per call, so each page's observer sees only its own response.
        val guideBeansData = MutableLiveData<GuideBeans>()
        NetManager.of(IGuideService::class.java)
            .searchGuide(
                keyword, offset,
                10, uuid, path
            )
            .compose(Transformer.setDefault<SearchProviderBean>())
            .subscribe { guideBeans ->
                guideBeansData.value = guideBeans.providerPageData
            }
        return guideBeansData
    }
}
