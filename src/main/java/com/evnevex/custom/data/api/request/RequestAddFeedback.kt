package com.evnevex.custom.data.api.request

/**
 * Only feedback is required. source defaults to 1, and images joins several names with commas, as
 * "a.png,b.png".
 */
data class RequestAddFeedback(
    /**
     * 反馈内容
     */
    val feedback: String,
    /**
     * 图片列表，多个图片使用英文逗号分隔
     */
    val images: String? = null,
    /**
     * 说明用户反馈信息来源 1、用车订单 2、接机单 3、送机单 4、接送机单 5、包车订单 6、自助车订单 7、接机自助车 8、送机自助车 9、接送机自助车 10、APP 11、微信 12、POI 13、路线 14、个人中心
     */
    val source: Int = 1,
    /**
     * 用户id
     */
    val userId: String = "",
    /**
     * 用户昵称
     */
    val userName:String? = null
)
