// Stand-in for mPaaS Nebula's custom title bar base (mPaaS, a host framework, is not served). Part
// of the plain WebView host: back goes back in the hosting activity; home, option and title clicks
// and change notices have no container behind them here.
package com.alipay.mobile.nebula.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class AbsTitleView implements H5TitleView {
    public static class MenuData {
        public String title;
        public String icon;
        public String color;
        public int redDot;
    }

    public abstract int getBackgroundColor();

    public abstract void setBackgroundColor(int color);

    public abstract void setBackgroundAlphaValue(int alpha);

    public abstract void setSubTitle(String subTitle);

    public abstract TextView getMainTitleView();

    public abstract TextView getSubTitleView();

    public abstract void resetTitle();

    public abstract void setTitleImage(Bitmap bitmap);

    public abstract void showTitleLoading(boolean loading);

    public abstract void setOptionMenu(boolean reset, boolean override, boolean isTinyApp, List<MenuData> menus);

    public abstract View getPopAnchor();

    public abstract View getOptionMenuContainer(int index);

    public abstract void showOptionMenu(boolean visible);

    public abstract void showCloseButton(boolean visible);

    public abstract void showBackHome(boolean visible);

    @SuppressWarnings("deprecation")
    protected void invokePageBackEvent() {
        Context context = getContentView().getContext();
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    protected void invokeHomeClickEvent() {
    }

    protected void invokeOptionClickEvent(int index, boolean isBadge) {
    }

    protected void invokeTitleClickEvent() {
    }

    protected void notifyTitleBarChanged() {
    }
}
