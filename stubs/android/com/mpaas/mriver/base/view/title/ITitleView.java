// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). A mini-app's title bar.
package com.mpaas.mriver.base.view.title;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.mpaas.mriver.base.view.ITitleEventDispatcher;
import com.mpaas.mriver.base.view.TitleBarTheme;

public interface ITitleView {
    void setTitle(String title);

    String getTitle();

    void showBackButton(boolean show);

    View getDivider();

    void showHomeButton(boolean show);

    boolean isShowHomeButton();

    void setTitleEventDispatcher(ITitleEventDispatcher dispatcher);

    void setPage(Page page);

    void onRelease();

    void setStatusBarColor(int color);

    void setBackgroundColor(int color);

    void setAlpha(int alpha, boolean titleTextAlphaEnabled);

    void setOptionMenu(Bitmap bitmap);

    View getOptionMenuContainer();

    View getOptionMenuContainer(int position);

    void showOptionMenu(boolean show);

    void addCapsuleButtonGroup(View view);

    void setTitleImage(Bitmap image, String contentDesc);

    void setTitlePenetrate(boolean enable);

    void applyTheme(TitleBarTheme theme);

    void showTitleLoading(boolean show);
}
