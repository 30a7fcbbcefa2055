/*
 * Groups an address search's results: guides, place info, play list and play-type tags. Any part
 * may be null.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * 类描述：搜索地址返回数据bean
 */
class SearchBean : Serializable {

    var providerList: GuideBeans? = null
    var placeInfo: SearchPlaceInfoBean? = null
    var playList: SearchPlayListBean? = null
    var tags: ArrayList<PlayType>? = null
}
