package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean

/** 轮播图卡片数据 */
internal data class HomeMarketingCard(
    val banner: HbcConfigBannerItemBean,
    val title: String,
    val description: String
)
