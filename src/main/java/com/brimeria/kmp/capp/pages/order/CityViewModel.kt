/*
 * Fills three Compose snapshot lists from CityRepository calls made inside HViewModel's net block:
 * cities by country, a custom base list and keyword search results. Both load methods append
 * without clearing, so calling one of them twice adds its results a second time.
 */
package com.brimeria.kmp.capp.pages.order

import androidx.compose.runtime.mutableStateListOf

import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.CitiesBaseDiy
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.repository.CityRepository

class CityViewModel(
    private val repository: CityRepository
) : HViewModel() {
    val citiesBaseDiy = mutableStateListOf<CitiesBaseDiy>()
    val hotCities = mutableStateListOf<CityBean>()
    val searchCities = mutableStateListOf<CityBean>()
    private var searchSeq = 0

    fun loadCitiesByCountry() {
        net {
            val bean = repository.getCitiesByCountry()
            bean?.list?.let { hotCities.addAll(it) }
        }
    }

    fun loadBaseDataDiy() {
        net {
            val list = repository.getBaseDataDiy()
            citiesBaseDiy.addAll(list.filterNotNull())
        }
    }
    
    fun searchCities(keyword: String) {
        val seq = searchSeq
        if (keyword.isNotEmpty()) {
            net {
                val list = repository.getCitiesSearch(keyword)
                if (seq == searchSeq) {
                    searchCities.clear()
                    searchCities.addAll(list.filterNotNull())
                }
            }
        } else {
            // Bumping the counter makes a search started before this clear drop its late result,
            // because its captured seq no longer matches.
            searchSeq++
            searchCities.clear()
        }
    }
}
