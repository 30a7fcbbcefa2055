/*
 * Shows a city search dialog for the "selectDestination" action on a WebInfoActivity. The chosen
 * CityDetailBean, which may be null, goes straight to the payload's callback through doWebJs.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.business.order.city.CitySearchForHtmlDialog
import com.evnevex.custom.composite.action.bean.ActionSelectDestinationBean
import com.evnevex.custom.composite.activity.WebInfoActivity
import com.evnevex.custom.core.data.bean.CityDetailBean

/**
 * 目的地选择
 */
@BindEvent("selectDestination")
class ActionSelectDestination : ActionBase<ActionSelectDestinationBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: ActionSelectDestinationBean?) {
        if (bean != null && context is WebInfoActivity) {
            if (context.isFinishing) return
            // The search hint and the isOpen, isOut, customType and type values are always set
            // here; none of them come from the payload.
            val params = CitySearchForHtmlDialog.Params()
            params.searchHint = "想去哪里玩"
            params.isOpen = true
            params.isOut = true
            params.customType = 2
            params.type = 4
            CitySearchForHtmlDialog.newInstance(params)
                .show(context.supportFragmentManager, object : CitySearchForHtmlDialog.OnSelectListener {
                    override fun onSelect(poiBean: CityDetailBean?) {
                        // Unlike the other pickers, the bean is handed over as it is, without
                        // first building a JsonObject.
                        context.doWebJs(bean.callback, poiBean);
                    }
                })
        }
    }
}
