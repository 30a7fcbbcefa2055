/*
 * Declares one suspend call that turns a RequestCustomizePlan into a CustomizePlanBean.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.data.bean.CustomizePlanBean
import cn.dalneza.kmp.data.request.RequestCustomizePlan

interface CustomizePlanApi {
    suspend fun getCustomizePlan(request: RequestCustomizePlan): CustomizePlanBean
}
