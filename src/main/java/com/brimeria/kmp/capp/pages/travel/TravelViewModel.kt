/*
 * Keeps recommended POIs in a Compose state list that loadRecommendPoi refills from the repository
 * inside net.
 */
package com.brimeria.kmp.capp.pages.travel

import androidx.compose.runtime.mutableStateListOf

import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.RecommendPoiBean
import cn.dalneza.kmp.data.repository.TravelRepository

class TravelViewModel(private val repository: TravelRepository) : HViewModel() {
    val recommendPoiList = mutableStateListOf<RecommendPoiBean>()

    fun loadRecommendPoi() {
        net {
            val result = repository.getRecommendDataByHome()
            // Cleared only after the fetch returns, so the old entries stay shown meanwhile and
            // reloads don't duplicate them.
            recommendPoiList.clear()
            recommendPoiList.addAll(result)
        }
    }
}
