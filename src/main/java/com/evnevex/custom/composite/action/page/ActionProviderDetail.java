/*
 * Handles the "detail_provide" event by taking an ActionProviderDetailBean parameter and opening
 * the "/guide/detail" route with its three values as string extras. The class is marked
 * deprecated.
 */
package com.evnevex.custom.composite.action.page;

import android.content.Context;

import com.garravex.mobile.action.ActionBase;
import com.garravex.mobile.action.ActionBean;
import com.garravex.mobile.action.annotation.BindEvent;
import com.evnevex.custom.composite.action.bean.ActionProviderDetailBean;

import com.alibaba.android.arouter.launcher.ARouter;

@Deprecated
@BindEvent("detail_provide")
public class ActionProviderDetail extends ActionBase<ActionProviderDetailBean> {

    @Override
    public void execute(Context context, ActionBean actionBean, ActionProviderDetailBean actionParam) {
        // Extra keys must match what the target page reads, and the city id goes under "cityID",
        // not "cityId". A null actionParam throws NullPointerException here.
        ARouter.getInstance().build("/guide/detail")
                .withString("providerId", actionParam.providerId)
                .withString("cityID",     actionParam.cityId)
                .withString("cityName",   actionParam.cityName)
                .navigation();
    }
}
