/*
 * Handles the "custom_home" event by opening the "/guide/travel" route through ARouter. The
 * triggering action's source is passed as the referPageTitle extra.
 */
package com.evnevex.custom.composite.action.page;

import android.content.Context;

import com.garravex.mobile.action.ActionBase;
import com.garravex.mobile.action.ActionBean;
import com.garravex.mobile.action.annotation.BindEvent;

import com.alibaba.android.arouter.launcher.ARouter;

@BindEvent("custom_home")
public class ActionCustomTravel extends ActionBase {


    @Override
    public void execute(Context context, ActionBean actionBean, Object param) {

        // The context and param arguments are not read; only actionBean.source goes into the
        // route.
        ARouter.getInstance().build("/guide/travel")
                .withString("referPageTitle",actionBean.source)
                .navigation();
    }

}
