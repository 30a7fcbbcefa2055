/*
 * Guide search result, holding a page of guides plus destination services. Either may be null.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * 导游搜索模型
 */

class SearchProviderBean : Serializable {
    var providerPageData: GuideBeans? = null
    var destinationServiceList: List<SearchServiceBeans>? = null
}
