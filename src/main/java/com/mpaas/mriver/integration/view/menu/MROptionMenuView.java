/*
 * Builds the right-hand capsule of a title bar: an icon-font "more" button and an icon-font
 * "close" button split by a thin divider, all sized from dimension resources multiplied by
 * rightButtonSize(). The constructor runs initViews, which reads two config flags to decide
 * whether the capsule is attached at all and whether the "more" button and divider go into it.
 * After construction, setEventHandler routes the two clicks to the handler, applyTheme/switchTheme
 * recolor the parts, setPage subscribes to action-state updates and shrinks the capsule for
 * half-screen apps, and onStateChanged swaps the "more" icon and blinks it or restores it. The
 * button, divider and container fields plus the lazily built blink animator are shared by all of
 * these paths.
 */
package com.mpaas.mriver.integration.view.menu;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.mpaas.mriver.base.view.TitleBarTheme;
import com.mpaas.mriver.base.view.TitleViewSpecProvider;
import com.mpaas.mriver.base.view.menu.IOptionMenuEventHandler;
import com.mpaas.mriver.base.view.menu.IOptionMenuView;
import com.mpaas.mriver.base.view.spec.TitleViewIconSpec;
import com.mpaas.mriver.base.view.spec.TitleViewStyleSpec;
import com.mpaas.mriver.integration.O;
import com.mpaas.mriver.integration.halfscreen.HalfscreenUtils;
import com.mpaas.mriver.integration.view.IconView;
import com.mpaas.mriver.integration.view.menu.state.TinyAppActionState;
import com.mpaas.mriver.integration.view.menu.state.TinyAppActionStateListener;
import com.mpaas.mriver.integration.view.menu.state.TinyAppActionStatePoint;

@MpaasClassInfo(BundleName = "com-mpaas-mriver-mriver", ExportJarName = "unknown", Level = "product", Product = ":com-mpaas-mriver-mriver")
public class MROptionMenuView extends LinearLayout implements IOptionMenuView, TinyAppActionStateListener {
    protected static final String TAG = "MrAriverInt:MROptionMenuView";
    protected static final int ID_FAVORITE_ICON = 100;
    protected static final int ID_FAVORITE_TEXT = ID_FAVORITE_ICON + 1;
    /**
     * The divider's id is the anchor for the START_OF and END_OF rules below, so the "more" button
     * sits before it and the close button after it.
     */
    protected static final int ID_DIVIDER = ID_FAVORITE_TEXT + 1;
    protected static final int ID_STORE_ICON = 200;
    protected static final int ID_STORE_TEXT = ID_STORE_ICON + 1;

    protected ViewGroup optionMenu;
    protected ViewGroup closeButton;
    protected RelativeLayout mRightOptionMenuContainer;
    /**
     * Set only when the "more" button is hidden; otherwise it keeps its default of 0.
     */
    protected int mRightViewWidthWihtoutOption;
    protected ImageView divider;
    /**
     * Built on first use by getOptionMenuBlinkAnimator and shared by setOptionMenuIcon and
     * resetOptionMenu, so both cancel the same animation.
     */
    protected ObjectAnimator mOptionMenuAnimator;
    protected float mDensity;
    /**
     * Density times rightButtonSize(); with density 3 and the default factor 1.0 this is 3.0.
     */
    protected float mScaleDensity;
    protected String moreIconUnicode;
    protected String closeIconUnicode;

    /**
     * Field initializers run before the constructor body, so these specs are already set when
     * initViews reads them.
     */
    protected TitleViewStyleSpec mLightStyleSpec = TitleViewSpecProvider.g().getLightSpec();
    protected TitleViewStyleSpec mDarkStyleSpec = TitleViewSpecProvider.g().getDarkSpec();
    protected TitleViewIconSpec mIconSpec = TitleViewSpecProvider.g().getIconSpec();

    public MROptionMenuView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs from the constructor, so a subclass override of rightButtonSize or showMoreButton runs
     * before the subclass's own fields are initialized and must not depend on them.
     */
    protected void initViews() {
        setId(105);
        Context cxt = getContext();
        mDensity = DimensionUtil.getDensity(cxt);
        mScaleDensity = mDensity * rightButtonSize();
        Resources res = cxt.getResources();
        moreIconUnicode = res.getString(O.string.mriver_title_more_icon_font_unicode);
        closeIconUnicode = res.getString(O.string.mriver_title_close_icon_font_unicode);

        // When an icon spec exists, its values replace the resource glyphs read above, and its
        // typeface keys replace the bundled font file for both buttons.
        TitleViewIconSpec iconSpec = mIconSpec;
        if (iconSpec != null) {
            moreIconUnicode = iconSpec.getMenuMoreButton().getValue();
            closeIconUnicode = iconSpec.getMenuCloseButton().getValue();
        }

        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mRightOptionMenuContainer = new RelativeLayout(cxt);
        mRightOptionMenuContainer.setBackgroundResource(O.drawable.mriver_close_btn_bg);

        RelativeLayout rightOptionMenuContainerLayout = new RelativeLayout(cxt);
        rightOptionMenuContainerLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        getResourcesDimenPixelScale(O.dimen.mriver_right_view_icon_size);

        // Two buttons ("more" and "close") or only the close button
        int rightViewWidth;
        // Two buttons need the wider capsule; the single-button width is also remembered for later
        // use.
        if (showMoreButton()) {
            rightViewWidth = getResourcesDimenPixelScale(O.dimen.mriver_right_view_width);
        } else {
            rightViewWidth = getResourcesDimenPixelScale(O.dimen.mriver_right_view_width_one_button);
            mRightViewWidthWihtoutOption = rightViewWidth;
        }

        RelativeLayout.LayoutParams scaleParams4Container = new RelativeLayout.LayoutParams(rightViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        scaleParams4Container.addRule(RelativeLayout.CENTER_IN_PARENT);
        int marginVertical = getResourcesDimenPixelScale(O.dimen.mriver_right_view_margin_vertical);
        scaleParams4Container.topMargin = marginVertical;
        scaleParams4Container.bottomMargin = marginVertical;
        int marginHorizontal = getResourcesDimenPixelScale(O.dimen.mriver_right_view_margin_horizontal);
        scaleParams4Container.rightMargin = marginHorizontal;
        mRightOptionMenuContainer.setLayoutParams(scaleParams4Container);

        int dividerPadding = getResourcesDimenPixelScale(O.dimen.mriver_right_view_divider_padding);
        // Example: a divider padding of 9 px gives an offset of 3 and a wide padding of 12.
        int paddingOffset = dividerPadding / 3;
        int wideButtonPadding = dividerPadding + paddingOffset;

        RelativeLayout.LayoutParams optionMenuLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        optionMenuLP.addRule(RelativeLayout.START_OF, ID_DIVIDER);

        //设置菜单按钮 - "更多"
        optionMenu = new IconView(cxt);
        // With those numbers the "more" button gets 15 px on the left and 9 px on the right, so
        // its glyph sits off-center toward the divider.
        optionMenu.setPadding(wideButtonPadding + paddingOffset, 0, wideButtonPadding - paddingOffset, 0);
        optionMenu.setBackgroundResource(O.drawable.mriver_title_btn_bg_r_left);
        if (iconSpec == null) {
            ((IconView) optionMenu).setIconfontFileName("mrv_iconfont.ttf");
        }else{
            ((IconView) optionMenu).setTypeface(iconSpec.getMenuMoreButton().getKey());
        }
        ((IconView) optionMenu).setIconfontUnicode(moreIconUnicode);
        ((IconView) optionMenu).setIconfontSize(22);
        ((IconView) optionMenu).setIconfontColor(mLightStyleSpec.getMenuMoreButtonColor());
        optionMenu.setLayoutParams(optionMenuLP);
        optionMenu.setContentDescription(cxt.getResources().getString(O.string.mriver_more));

        divider = new ImageView(cxt);
        divider.setId(ID_DIVIDER);
        RelativeLayout.LayoutParams dividerLP = new RelativeLayout.LayoutParams(res.getDimensionPixelSize(O.dimen.mriver_right_view_divider_width),
                LayoutParams.MATCH_PARENT);
        dividerLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The divider fills the height minus the divider padding at top and bottom, so it is
        // shorter than the buttons.
        dividerLP.setMargins(0, dividerPadding, 0, dividerPadding);
        divider.setLayoutParams(dividerLP);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        closeParams.addRule(RelativeLayout.END_OF, ID_DIVIDER);

        //设置"关闭"按钮
        closeButton = new IconView(cxt);
        closeButton.setPadding(wideButtonPadding, 0, wideButtonPadding, 0);
        closeButton.setBackgroundResource(O.drawable.mriver_title_btn_bg_r_right);
        ((IconView) closeButton).setIconfontUnicode(closeIconUnicode);

        if (iconSpec == null) {
            ((IconView) closeButton).setIconfontFileName("mrv_iconfont.ttf");
        }else{
            ((IconView) closeButton).setTypeface(iconSpec.getMenuCloseButton().getKey());
        }

        ((IconView) closeButton).setIconfontSize(22);
        ((IconView) closeButton).setIconfontColor(mLightStyleSpec.getMenuCloseButtonColor());
        closeButton.setLayoutParams(closeParams);
        closeButton.setContentDescription(cxt.getResources().getString(O.string.mriver_close));

        this.setOrientation(HORIZONTAL);
        // When the config value is "no" (any case), the capsule is never attached and only the
        // empty wrapper is added; the buttons still exist, so listeners and theme calls still act
        // on them without showing anything.
        if (!"no".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("h5_showCloseButtonTitleBarRight", ""))) {
            // The divider is added only together with the "more" button, so a lone close button
            // has no separator.
            if (showMoreButton()) {
                mRightOptionMenuContainer.addView(optionMenu);
                mRightOptionMenuContainer.addView(divider);
            }
            mRightOptionMenuContainer.addView(closeButton);
            mRightOptionMenuContainer.setId(103);
            rightOptionMenuContainerLayout.addView(mRightOptionMenuContainer);
        }
        // This goes through the overridden addView(View) below and gets click tracking; the
        // addView calls on the inner RelativeLayouts above do not.
        this.addView(rightOptionMenuContainerLayout);
    }

    @Override
    public void addView(View child) {
        // Tracking is registered before the child is attached, for every child added through this
        // single-argument overload.
        TrackInstrument.trackViewOnClick(getClass(), child);
        super.addView(child);
    }

    /**
     * Null checks cover subclasses that skip creating the buttons; here initViews always creates
     * both.
     */
    public void setOptionMenuOnClickListener(OnClickListener l) {
        if (optionMenu != null) {
            optionMenu.setOnClickListener(l);
        }
    }

    public void setCloseButtonOnClickListener(OnClickListener l) {
        if (closeButton != null) {
            closeButton.setOnClickListener(l);
        }
    }

    /**
     * Light theme swaps the capsule background drawable and recolors both glyphs from the light
     * spec; the divider gets a fixed color.
     */
    protected void switchToLightTheme() {
        RVLogger.d(TAG, "switchToWhiteTheme...optionMenu=" + optionMenu);
        if (null != mRightOptionMenuContainer) {
            mRightOptionMenuContainer.setBackgroundResource(O.drawable.mriver_close_btn_bg_white);
        }
        if (null != optionMenu) {
            ((IconView)optionMenu).setIconfontColor(mLightStyleSpec.getMenuMoreButtonColor());
        }
        if (null != divider) {
            divider.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        }
        if (null != closeButton) {
            ((IconView) closeButton).setIconfontColor(mLightStyleSpec.getMenuCloseButtonColor());
        }
    }

    /**
     * Mirrors the light theme with the dark spec; its capsule background is the same drawable
     * initViews sets at construction.
     */
    protected void switchToDarkTheme() {
        RVLogger.d(TAG, "switchToBlueTheme...optionMenu=" + optionMenu);
        if (null != optionMenu) {
            ((IconView)optionMenu).setIconfontColor(mDarkStyleSpec.getMenuMoreButtonColor());
        }
        if (null != mRightOptionMenuContainer) {
            mRightOptionMenuContainer.setBackgroundResource(O.drawable.mriver_close_btn_bg);
        }
        if (null != divider) {
            divider.setBackgroundColor(Color.parseColor("#80B0B0B0"));
        }
        if (null != closeButton) {
            ((IconView) closeButton).setIconfontColor(mDarkStyleSpec.getMenuCloseButtonColor());
        }
    }

    public void switchTheme(final TitleBarTheme titleBarTheme) {
        // Posting queues the recolor on the view's message queue, so it may be called off the UI
        // thread; any theme other than LIGHT or DARK changes nothing.
        post(new Runnable() {
            @Override
            public void run() {
                if (titleBarTheme == TitleBarTheme.LIGHT) {
                    switchToLightTheme();
                } else if (titleBarTheme == TitleBarTheme.DARK) {
                    switchToDarkTheme();
                }
            }
        });
    }

    @Override
    public void setPage(Page page) {
        // The listener is registered before the half-screen check, so state updates reach this
        // view in both full and half-screen modes.
        TinyAppActionStatePoint tinyAppActionStatePoint = ExtensionPoint.as(TinyAppActionStatePoint.class).node(page).create();
        tinyAppActionStatePoint.registerStateListener(page, this);
        if (page != null && page.getApp() != null && HalfscreenUtils.isHalfScreenApp(page.getApp())) {
            // 半屏模式，隐藏右上角关闭按钮、修饰条
            if (closeButton != null) {
                closeButton.setVisibility(GONE);
            }
            if (divider != null) {
                divider.setVisibility(GONE);
            }
            // In half-screen mode the close button and divider are always hidden; what remains
            // depends only on the "more" flag.
            boolean showMoreButton = showMoreButton();
            if (showMoreButton) {
                // 只保留“更多”按钮
                RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) mRightOptionMenuContainer.getLayoutParams();
                if (relParams != null) {
                    // The container shrinks to the one-button width, because the hidden close
                    // button and divider no longer take space.
                    relParams.width = getResourcesDimenPixelScale(O.dimen.mriver_right_view_width_one_button);
                    mRightOptionMenuContainer.setLayoutParams(relParams);
                    // 中心偏移
                    int offset = getResourcesDimenPixelScale(O.dimen.mriver_right_view_margin_horizontal);
                    // Equal padding on both sides centers the lone glyph; with a horizontal margin
                    // of 8 px each side gets 16 px.
                    optionMenu.setPadding(offset * 2, 0, offset * 2, 0);
                }
            } else {
                // With neither button to show, the whole capsule is hidden rather than left as an
                // empty background.
                mRightOptionMenuContainer.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setEventHandler(final IOptionMenuEventHandler handler) {
        // The handler is captured now and checked on each click, so a null handler leaves clicks
        // tracked but otherwise ignored.
        setCloseButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackInstrument.trackViewOnClick(v);
                if (handler != null) {
                    handler.onExitAppEvent();
                }
            }
        });

        setOptionMenuOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackInstrument.trackViewOnClick(v);
                if (handler != null) {
                    handler.onPopMenuEvent();
                }
            }
        });
    }

    @Override
    public void applyTheme(TitleBarTheme titleBarTheme) {
        switchTheme(titleBarTheme);
    }

    @Override
    public void onStateChanged(TinyAppActionState tinyAppActionState) {
        // A null state means no action is pending, so the icon and alpha go back to the default
        // "more" look.
        if (tinyAppActionState != null) {
            RVLogger.d(TAG, "onStateChanged " + tinyAppActionState.getAction() + " " + tinyAppActionState.getCount());
            setOptionMenuIcon(tinyAppActionState);
        } else {
            resetOptionMenu();
        }
    }

    /**
     * A one-second fade from full alpha to transparent and back, restarting without end until
     * cancel is called.
     */
    protected ObjectAnimator getOptionMenuBlinkAnimator() {
        if (mOptionMenuAnimator == null) {
            mOptionMenuAnimator = ObjectAnimator.ofFloat(optionMenu,
                    "alpha", 1f, 0f, 1f);
            mOptionMenuAnimator.setDuration(1000);
            mOptionMenuAnimator.setRepeatCount(Animation.INFINITE);
            mOptionMenuAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        return mOptionMenuAnimator;
    }

    protected void setOptionMenuIcon(final TinyAppActionState tinyAppActionState) {
        // Both icon changes are pushed to the main thread because state callbacks may arrive from
        // other threads.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                String iconUnicode = tinyAppActionState.getIconUnicode(getResources());
                RVLogger.d(TAG, "setOptionMenuIcon state: " + tinyAppActionState.getAction() + " ,count " + tinyAppActionState.getCount());
                // An empty glyph keeps the current icon and any running blink unchanged.
                if (!TextUtils.isEmpty(iconUnicode)) {
                    RVLogger.d(TAG, "setOptionMenuIcon iconUnicode not empty state: " + tinyAppActionState.getAction() + " ,count " + tinyAppActionState.getCount());
                    ((com.mpaas.mriver.integration.view.IconView) optionMenu).setIconfontUnicode(iconUnicode);

                    // Cancelling first means a repeated state restarts the blink from its first
                    // frame instead of calling start on a running animator.
                    getOptionMenuBlinkAnimator().cancel();
                    RVLogger.d(TAG, "setOptionMenuIcon getOptionMenuBlinkAnimator start!");
                    getOptionMenuBlinkAnimator().start();
                }
            }
        }, 0);
    }

    protected void resetOptionMenu() {
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // cancel leaves alpha at whatever frame it reached, so alpha is set back to 1
                // explicitly after the default glyph is restored.
                getOptionMenuBlinkAnimator().cancel();
                ((com.mpaas.mriver.integration.view.IconView) optionMenu).setIconfontUnicode(moreIconUnicode);
                optionMenu.setAlpha(1f);
            }
        }, 0);
    }

    protected int getResourcesDimenPixelScale(int id) {
        // Pixel size times the scale factor, rounded; a 40 px dimension stays 40 at 1.0 and
        // becomes 48 if a subclass returns 1.2.
        return Math.round(getResources().getDimensionPixelSize(id) * 1.0f * rightButtonSize());
    }

    /**
     * 是否显示顶部“更多”
     */
    protected boolean showMoreButton() {
        // Any value other than "no" (any case), including the empty default, shows the button.
        return !"no".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_showOptionMenu", ""));
    }

    @Override
    public boolean showOptionMenu(Page page) {
        // Reports true for every page, including null, without looking at it.
        return true;
    }

    @Override
    public View getRightOptionMenuContainer() {
        return mRightOptionMenuContainer;
    }

    @Override
    public View getInternalOptionMenuContainer() {
        return optionMenu;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Scale hook used by every sized dimension here and by mScaleDensity; the base value 1.0 keeps
     * resource sizes as they are.
     */
    protected float rightButtonSize() {
        return 1.0f;
    }
}
