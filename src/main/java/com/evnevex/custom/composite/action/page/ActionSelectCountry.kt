/*
 * Shows a country picker for the "selectCountry" action on a WebInfoActivity, with its title taken
 * from the payload. The chosen AreaCodeBean is flattened into a JSON object holding the country
 * id, name, English name and area code. That object is returned to the web page through doWebJs on
 * the payload's callback.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.google.gson.JsonObject
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.business.login.country.ChooseCountryDialog
import com.evnevex.custom.composite.action.bean.ActionSelectCountryBean
import com.evnevex.custom.composite.activity.WebInfoActivity
import com.evnevex.custom.core.data.db.entity.AreaCodeBean

/**
 * 国家信息选择
 */
@BindEvent("selectCountry")
class ActionSelectCountry : ActionBase<ActionSelectCountryBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: ActionSelectCountryBean?) {
        // Without a payload, or outside a WebInfoActivity, the action does nothing, because both
        // the fragment manager and doWebJs come from that activity.
        if (bean != null && context is WebInfoActivity) {
            if (context.isFinishing) return
            ChooseCountryDialog.newInstance(bean.title)
                .show(context.supportFragmentManager, object : ChooseCountryDialog.OnSelectListener {
                    override fun onSelect(areaCodeBean: AreaCodeBean) {
                        val jsonObject = JsonObject()
                        // These key names are exactly what the page's callback receives, so
                        // renaming any of them changes what the JavaScript side reads.
                        jsonObject.addProperty("country_id", areaCodeBean.countryId)
                        jsonObject.addProperty("country_name", areaCodeBean.name)
                        jsonObject.addProperty("country_name_en", areaCodeBean.nameEn)
                        jsonObject.addProperty("area_code", areaCodeBean.code)
                        context.doWebJs(bean.callback, jsonObject)
                    }
                })
        }
    }
}
