/*
 * Holds a city search result key constant and a sidebar title that just returns the
 * classification's display title.
 */
package com.brimeria.kmp.capp.pages.citysearch

import cn.dalneza.kmp.data.bean.ClassicalCitiesBean
import cn.dalneza.kmp.data.bean.classificationDisplayTitle

const val CITY_SEARCH_RESULT_KEY = "city_search_result"

fun ClassicalCitiesBean.sidebarTitle(): String = classificationDisplayTitle()
