/*
 * Builds a custom mini-program title bar and lets the host drive it through ITitleView calls. The
 * constructor inflates the bar, looks up its child views, styles the home button and leaves the
 * whole bar hidden. setTitle and setTitleImage switch between a text title and an image title.
 * showBackButton and showHomeButton each hide the other button when showing theirs, then recompute
 * the title's left margin. Clicks on the back, title and home views go to the dispatcher from
 * setTitleEventDispatcher, but only after setPage has stored a page.
 */
package cn.dalneza.mpaas.plugin

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalneza.mpaas.R

import com.alibaba.ariver.app.api.App
import com.alibaba.ariver.app.api.Page
import com.alibaba.ariver.app.api.ui.StateListUtils
import com.alibaba.ariver.app.api.ui.StatusBarUtils
import com.alibaba.ariver.kernel.common.utils.DimensionUtil
import com.alibaba.ariver.kernel.common.utils.RVLogger
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.util.TextUtils
import com.mpaas.mriver.base.view.ITitleEventDispatcher
import com.mpaas.mriver.base.view.TitleBarFrameLayout
import com.mpaas.mriver.base.view.TitleBarTheme
import com.mpaas.mriver.base.view.TitleViewSpecProvider
import com.mpaas.mriver.base.view.spec.TitleViewIconSpec
import com.mpaas.mriver.base.view.spec.TitleViewStyleSpec
import com.mpaas.mriver.base.view.title.ITitleView

import java.util.ArrayList

open class HCustomTitleView(context: Context) : ITitleView, View.OnClickListener {
    protected var mContext: Context = context

    protected lateinit var contentView: TitleBarFrameLayout

    protected lateinit var tvTitle: TextView

    /**
     * Within this class the list is only reassigned by onRelease, to an empty list, so
     * setButtonIcon finds no buttons unless a subclass fills it.
     */
    protected var btIconList: List<ImageButton?> = ArrayList<ImageButton?>()

    protected lateinit var ivImageTitle: ImageView

    /**
     * Both style specs come from TitleViewSpecProvider in init; the light one also colours the
     * home button in applyViewStyleAndIcon.
     */
    protected var mLightStyleSpec: TitleViewStyleSpec

    protected var mDarkStyleSpec: TitleViewStyleSpec

    /**
     * Stays null until setPage; while null, onClick dispatches nothing.
     */
    protected var mPage: Page? = null

    protected var mTitleViewIconSpec: TitleViewIconSpec? = null

    protected var mTitleEventDispatcher: ITitleEventDispatcher? = null

    protected lateinit var btBack: ImageView

    protected lateinit var statusBarAdjustView: View

    protected var btBackToHome: TextView? = null

    protected var mDivider: View? = null

    protected lateinit var rlTitle: RelativeLayout

    /**
     * Starts at 1 in init and setOptionMenu raises it to 2; nothing in this class reads it.
     */
    protected var visibleOptionNum: Int = 0

    init {
        // Used only as the parent for layout params during inflate, since attachToRoot is false;
        // it stays null when the context is not an Activity or has no window.
        var rootView: ViewGroup? = null
        if (context is Activity) {
            val activity: Activity = mContext as Activity
            if (activity.window != null) {
                rootView = activity.findViewById(android.R.id.content)
            }
        }
        // The specs must be loaded before applyViewStyleAndIcon runs, because that method reads
        // the icon spec and the light spec.
        this.mTitleViewIconSpec = TitleViewSpecProvider.g().iconSpec
        this.mDarkStyleSpec = TitleViewSpecProvider.g().darkSpec
        this.mLightStyleSpec = TitleViewSpecProvider.g().lightSpec

        this.contentView =
            LayoutInflater.from(context)
                .inflate(R.layout.h_mriver_title_bar, rootView, false) as TitleBarFrameLayout
        this.tvTitle = contentView.findViewById<TextView>(R.id.h5_tv_title)
        this.ivImageTitle = contentView.findViewById<ImageView>(R.id.h5_tv_title_img)
        this.statusBarAdjustView = contentView.findViewById<View>(R.id.h5_status_bar_adjust_view)

        // The image title starts hidden; setTitleImage shows it and hides the text title.
        this.ivImageTitle.visibility = View.GONE

        this.tvTitle.setOnClickListener(this)
        this.ivImageTitle.setOnClickListener(this)

        this.btBack = contentView.findViewById<ImageView>(R.id.h5_tv_nav_back)
        this.btBackToHome = contentView.findViewById<TextView>(R.id.h5_tv_nav_back_to_home)
        this.mDivider = contentView.findViewById<View>(R.id.h5_h_divider_intitle)
        this.rlTitle = contentView.findViewById<RelativeLayout>(R.id.h5_rl_title)

        //处于按钮数量
        this.visibleOptionNum = 1

        this.btBack.setOnClickListener(this)
        this.btBackToHome?.setOnClickListener(this)

        // Must run after btBackToHome is looked up, or the home button would get no typeface or
        // colour.
        this.applyViewStyleAndIcon()

        // The bar starts hidden, and no method in this class makes contentView visible again.
        contentView.visibility = View.GONE
    }

    /**
     * A home-button spec supplies a typeface (key) and text (value) pair. Without one, only the
     * asset icon font is applied and the text is left as inflated. The colour always comes from
     * the light spec, so the bar starts in the light look.
     */
    protected fun applyViewStyleAndIcon() {
        val homeButtonSpec = this.mTitleViewIconSpec?.homeButton
        if (homeButtonSpec != null) {
            this.btBackToHome?.typeface = homeButtonSpec.key
            this.btBackToHome?.text = homeButtonSpec.value
        } else {
            val iconFont = Typeface.createFromAsset(mContext.assets, "mrv_iconfont.ttf")
            this.btBackToHome?.typeface = iconFont
        }

        this.btBackToHome?.setTextColor(
            StateListUtils.getStateColor(this.mLightStyleSpec.homeButtonColor)
        )
    }

    /**
     * Indexes flagged by isOutOfBound return with no change, and a null entry in the list is
     * skipped by the safe call.
     */
    protected fun setButtonIcon(btIcon: Bitmap?, index: Int) {
        if (this.isOutOfBound(index, this.btIconList.size)) {
            return
        } else {
            val button = this.btIconList[index]
            button?.setImageBitmap(btIcon)
        }
    }


    override fun setTitle(title: String?) {
        if (title != null && this.enableSetTitle(title)) {
            this.tvTitle.text = title
            this.tvTitle.visibility = View.VISIBLE
            this.ivImageTitle.visibility = View.GONE
        }
    }

    override fun getTitle(): String {
        return this.tvTitle.text.toString()
    }

    /**
     * This is a case-sensitive prefix check, so only the lowercase scheme forms are rejected.
     */
    protected fun enableSetTitle(title: String): Boolean {
        return !title.startsWith("http://") && !title.startsWith("https://")
    }

    /**
     * Showing back hides home, but hiding back does not bring home back.
     */
    override fun showBackButton(show: Boolean) {
        this.btBack.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            this.btBackToHome?.visibility = View.GONE
        }

        this.addLeftMarginOnTitle()
    }

    override fun getDivider(): View? {
        return this.mDivider
    }

    override fun showHomeButton(show: Boolean) {
        this.btBackToHome?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            this.btBack.visibility = View.GONE
        }

        this.addLeftMarginOnTitle()
    }

    /**
     * When the home view is null, the comparison is null == VISIBLE, which gives false.
     */
    override fun isShowHomeButton(): Boolean {
        return this.btBackToHome?.getVisibility() == View.VISIBLE
    }

    override fun setTitleEventDispatcher(dispatcher: ITitleEventDispatcher?) {
        this.mTitleEventDispatcher = dispatcher
    }

    /**
     * If either nav button is visible, the left margin is 0; otherwise it is 16dp converted to
     * pixels. For example, with both buttons gone the title is pushed 16dp from the left.
     */
    protected fun addLeftMarginOnTitle() {
        val isTitleLeft = if ((this.btBack.visibility == View.VISIBLE)
            || (this.btBackToHome?.visibility == View.VISIBLE)
        )
            0
        else
            1
        val rlTitleLp = rlTitle.layoutParams as RelativeLayout.LayoutParams

        // 调整margin，实际就是调整UI的位置
        rlTitleLp.setMargins(
            if (isTitleLeft == 0) 0 else DimensionUtil.dip2px(
                mContext, 16.0f
            ), 0, 0, 0
        )
    }

    /**
     * Views are matched by identity, so only the views wired in init dispatch events. Tracking and
     * logging happen even when no page or dispatcher is set.
     */
    override fun onClick(view: View) {
        TrackInstrument.trackViewOnClick(view)

        RVLogger.d(TAG, "onClick $view")
        if (this.mPage != null) {
            if (view === this.btBack) {
                if (this.mTitleEventDispatcher != null) {
                    this.mTitleEventDispatcher!!.onBackPressed()
                }
            } else if (view === this.tvTitle || view === this.ivImageTitle) {
                if (this.mTitleEventDispatcher != null) {
                    this.mTitleEventDispatcher!!.onTitleClick()
                }
            } else if (view === this.btBackToHome) {
                if (this.mTitleEventDispatcher != null) {
                    this.mTitleEventDispatcher!!.onHomeClick()
                }
            }
        }
    }

    /**
     * Each call replaces the title's long-press listener. The listener reads mPage when the press
     * happens, not when the listener is set. Returning false leaves the long press unconsumed.
     */
    override fun setPage(page: Page?) {
        this.mPage = page
        // long press on the title restarts the app from the server
        tvTitle.setOnLongClickListener(
            View.OnLongClickListener {
                if (mPage != null) {
                    val app: App? = mPage?.getApp()
                    if (app != null) {
                        app.restartFromServer(null)
                    }
                }
                false
            })
    }

    protected fun switchToLightTheme() {
        this.tvTitle.setTextColor(this.mLightStyleSpec.titleTextColor)
        this.btBackToHome?.setTextColor(
            StateListUtils.getStateColor(this.mLightStyleSpec.homeButtonColor)
        )
    }

    protected fun switchToDarkTheme() {
        this.tvTitle.setTextColor(this.mDarkStyleSpec.titleTextColor)
        this.btBackToHome?.setTextColor(
            StateListUtils.getStateColor(this.mDarkStyleSpec.homeButtonColor)
        )
    }

    /**
     * Only the icon list is cleared; views, page and dispatcher stay referenced.
     */
    override fun onRelease() {
        this.btIconList = emptyList()
    }

    /**
     * Works only when status-bar handling is supported and the height is non-zero. The spacer view
     * is then sized to the status-bar height. The Activity cast happens inside the try, so a
     * non-Activity context is logged while the spacer still shows.
     */
    override fun setStatusBarColor(color: Int) {
        if (StatusBarUtils.isSupport()) {
            val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(mContext)
            if (statusBarHeight != 0) {
                val layoutParams =
                    this.statusBarAdjustView.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = statusBarHeight
                this.statusBarAdjustView.layoutParams = layoutParams
                this.statusBarAdjustView.visibility = View.VISIBLE
                try {
                    StatusBarUtils.setTransparentColor(mContext as Activity, color)
                } catch (e: Exception) {
                    RVLogger.e(TAG, e)
                }
            }
        }
    }

    override fun setBackgroundColor(color: Int) {
        this.contentView.contentBgView.setColor(color)
    }

    /**
     * alpha is on the 0–255 scale used for the background. The title text gets alpha/255f, so 128
     * becomes about 0.502.
     */
    override fun setAlpha(alpha: Int, titleTextAlphaEnabled: Boolean) {
        this.contentView.contentBgView.setAlpha(alpha)
        if (titleTextAlphaEnabled) {
            this.tvTitle.setAlpha(alpha / 255f)
        }
    }

    /**
     * The option menu icon goes to index 1 of btIconList.
     */
    override fun setOptionMenu(bitmap: Bitmap?) {
        this.visibleOptionNum = 2
        this.setButtonIcon(bitmap, 1)
    }

    /**
     * No option menu container exists in this bar, so callers get null for both overloads.
     */
    override fun getOptionMenuContainer(): View? {
        return null
    }

    override fun getOptionMenuContainer(position: Int): View? {
        return null
    }

    override fun showOptionMenu(show: Boolean) {
    }

    /**
     * The view is passed only to TrackInstrument with this class; it is not attached to the bar.
     */
    override fun addCapsuleButtonGroup(view: View?) {
        TrackInstrument.trackViewOnClick(javaClass, view)
    }

    /**
     * An empty or null description keeps the previous one, and a null image leaves the current
     * title in place. The second log reads sizes from the last layout pass, not from the new
     * bitmap.
     */
    override fun setTitleImage(image: Bitmap?, contentDesc: String?) {
        if (!TextUtils.isEmpty(contentDesc)) {
            this.ivImageTitle.setContentDescription(contentDesc)
        }
        if (image != null) {
            RVLogger.d(TAG, "imgTitle width " + image.getWidth() + ", imgTitle height " + image.getHeight())
            this.ivImageTitle.setImageBitmap(image)

            this.ivImageTitle.setVisibility(View.VISIBLE)
            this.tvTitle.setVisibility(View.GONE)

            RVLogger.d(
                TAG, "ivImageTitle width " + ivImageTitle.getWidth() + ", ivImageTitle height "
                        + ivImageTitle.getHeight()
            )
        }
    }

    /**
     * Enabling penetration turns touch prevention off, so touches pass through the bar.
     */
    override fun setTitlePenetrate(enable: Boolean) {
        this.contentView.setPreventTouchEvent(!enable)
    }

    /**
     * A null theme, or any theme other than DARK or LIGHT, leaves the colours unchanged.
     */
    override fun applyTheme(theme: TitleBarTheme?) {
        if (theme === TitleBarTheme.DARK) {
            this.switchToDarkTheme()
        } else if (theme === TitleBarTheme.LIGHT) {
            this.switchToLightTheme()
        }
    }

    override fun showTitleLoading(show: Boolean) {
    }

    /**
     * True for an empty list or when num exceeds length. For example, with length 2, num 3 gives
     * true and num 1 gives false.
     */
    protected fun isOutOfBound(num: Int, length: Int): Boolean {
        return (length == 0 || length < num)
    }

    companion object {
        /**
         * Tag used for every RVLogger call in this class.
         */
        val TAG = "MrAriverInt:MRTitleView"
    }
}
