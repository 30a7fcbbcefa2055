/*
 * SOP page data: the order detail, the additional comment items and the provider's detail.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class SopNewBean : Serializable {
    var orderDetailRsp: OrderBean? = null
    var additionalCommentList: List<SopCommontBean>? = null
    var providerDetail: GuideBean? = null
}
