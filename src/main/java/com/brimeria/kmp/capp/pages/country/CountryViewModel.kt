/*
 * Loads country groups from the repository once, when the view model is built, and exposes them as
 * Compose state lists. It also keeps the letters of the non-empty groups. getLetterIndex turns a
 * letter into a flat list position.
 */
package com.brimeria.kmp.capp.pages.country

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.CountryGroup
import cn.dalneza.kmp.data.repository.UserRepository
import kotlinx.coroutines.launch

class CountryViewModel(private val repository: UserRepository) : HViewModel() {

    val countryList = mutableStateListOf<CountryGroup>()
    val letters = mutableStateListOf<String>()

    init {
        initCountry()
    }

    fun initCountry() {
        viewModelScope.launch {
            val list = repository.getCountry()
            countryList.addAll(list)
            list.forEach { group ->
                //空组不显示
                if (group.data.isNotEmpty()) letters.add(group.letter)
            }
        }
    }

    /**
     * 根据首字母找到对应国家分组，获取其在列表中的索引（每个非空分组占一个标题项加其数据项）
     */
    fun getLetterIndex(letter: String): Int {
        var index = 0
        for (group in countryList) {
            if (group.data.isEmpty()) continue
            if (group.letter == letter) return index
            // Each non-empty group takes one header row plus its items. With groups A (2 items), B
            // (empty) and C (3), letter C gives 0 + 3 = 3.
            index += 1 + group.data.size
        }
        // An unknown letter returns the total row count.
        return index
    }

}
