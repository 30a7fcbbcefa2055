/*
 * Supplies a custom title bar for the H5 container by inflating a layout and exposing its title,
 * back, home and option views through the AbsTitleView overrides. The constructor wires the back,
 * home and first option buttons to the base class's back, home and option-1 events.
 * setBackgroundColor stores the colour and switches the status bar between light and dark mode.
 * setBackgroundAlphaValue then reads that stored colour to pick black or white title text and back
 * icon, so the colour should be set before the alpha. Colour and alpha changes end by calling
 * notifyTitleBarChanged.
 */
package com.evnevex.custom

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alipay.mobile.nebula.util.H5StatusBarUtils
import com.alipay.mobile.nebula.view.AbsTitleView
import com.alipay.mobile.nebula.view.H5TitleBarFrameLayout
import com.evnevex.custom.util.QMUIStatusBarHelper

class H5TitleView : AbsTitleView {

    private val context: Context?
    private val content: H5TitleBarFrameLayout
    private val mainTitleView: TextView
    private val subTitleView: TextView
    private val btnBack: ImageView
    private val btHome: View
    private val optionContainer : View
    private val options1 : View

    /**
     * Set to true by setTitle whenever a title is shown; nothing in this class sets it back to
     * false.
     */
    var isLoading = false
    private var titleAlphaValue = 255
    /**
     * Last colour passed to setBackgroundColor, starting as white; only its RGB bits are compared
     * against white to choose text and icon colours.
     */
    private var backgroundValue = Color.WHITE

    constructor(context: Context) : super() {
        this.context = context
        val parent : ViewGroup?
        if (context is Activity) {
            // The activity's content view is used only as the inflation parent so layout params
            // resolve; attachToRoot is false, so the bar is not added to it.
            parent = context.findViewById<View>(android.R.id.content) as ViewGroup
        } else {
            parent = null
        }
        content = LayoutInflater
            .from(context)
            .inflate(
                R.layout.h5_new_title_layout,
                parent,
                false
            ) as H5TitleBarFrameLayout

        content.contentBgView.setColor(Color.parseColor("#ffffff"))

        mainTitleView = content.findViewById<View>(R.id.mainTitle) as TextView
        subTitleView = content.findViewById<View>(R.id.subTitle) as TextView
        btnBack = content.findViewById(R.id.back)
        btnBack.setOnClickListener {
            invokePageBackEvent()
        }
        optionContainer = content.findViewById<View>(R.id.options)
        btHome = content.findViewById(R.id.home)
        // Top padding equal to the status bar height keeps the title row clear of the status bar.
        content.setPadding(0, H5StatusBarUtils.getStatusBarHeight(context), 0, 0)
        btHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                invokeHomeClickEvent()
            }
        })

        options1 = content.findViewById(R.id.options1)
        options1.setOnClickListener {
            invokeOptionClickEvent(1, false)
        }
    }

    override fun getBackgroundColor(): Int {
        return content.contentBgView.color
    }

    override fun setBackgroundAlphaValue(alphaValue: Int) {
        content.contentBgView.alpha = alphaValue
        titleAlphaValue = alphaValue
        // Alpha 0 means a fully transparent bar, so white text and a white back icon are used
        // whatever the stored colour is; the icon is swapped only when built from an Activity.
        if (alphaValue == 0) {
            mainTitleView.setTextColor(Color.WHITE)
            if (context is Activity) {
                btnBack.setImageResource(R.mipmap.base_back_white_mini)
            }
        } else {
            // The mask drops the alpha byte: 0x80FFFFFF gives 0xFFFFFF and takes the black branch,
            // while 0xFFF5F5F5 gives 0xF5F5F5 and keeps white text.
            if (backgroundValue and 0xFFFFFF == 0xFFFFFF) {
                mainTitleView.setTextColor(Color.BLACK)
                if (context is Activity) {
                    btnBack.setImageResource(R.mipmap.base_back_black_mini)
                }
            } else {
                mainTitleView.setTextColor(Color.WHITE)
                if (context is Activity) {
                    btnBack.setImageResource(R.mipmap.base_back_white_mini)
                }
            }
        }
        notifyTitleBarChanged()
    }

    override fun setBackgroundColor(backgroundColor: Int) {
        backgroundValue = backgroundColor
        if (context is Activity) {
            H5StatusBarUtils.setTransparentColor(context, 0)
        }
        if (backgroundValue and 0xFFFFFF == 0xFFFFFF) {
            if (context is Activity) {
                // 当背景颜色设置为白色时，将状态所的coler 设置为暗色
                QMUIStatusBarHelper.setStatusBarLightMode(context)
            }
        } else {
            if (context is Activity) {
                QMUIStatusBarHelper.setStatusBarDarkMode(context)
            }
        }
        content.contentBgView.setColor(backgroundValue)
        notifyTitleBarChanged()
    }

    override fun getTitle(): String? {
        return mainTitleView.text.toString()
    }

    override fun setTitle(title: String) {
        // 标题为空或为网址时隐藏标题栏
        if (enableSetTitle(title) && title.isNotEmpty()) {
            isLoading = true
            mainTitleView.text = title.trim { it <= ' ' }
            content.visibility = View.VISIBLE
            return
        }
        content.visibility = View.GONE
    }

    private fun enableSetTitle(title: String): Boolean {
        if (title.startsWith("http://") || title.startsWith("https://")) {
            return false
        }
        return true
    }

    override fun setTitleImage(bitmap: Bitmap) {
    }

    override fun showTitleLoading(show: Boolean) {
    }

    override fun resetTitle() {
        // Only restores the white background; title text, text colour and status bar mode keep
        // their current values.
        content.contentBgView.setColor(Color.parseColor("#ffffff"))
        notifyTitleBarChanged()
    }

    override fun getMainTitleView(): TextView {
        return mainTitleView
    }

    override fun getSubTitleView(): TextView {
        return subTitleView
    }

    override fun getContentView(): View {
        return content
    }

    override fun showCloseButton(show: Boolean) {
    }

    override fun showBackButton(show: Boolean) {
        btnBack.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Not an override; lets app code show or hide the whole bar that setTitle otherwise controls.
     */
    fun showTitleBar(show: Boolean) {
        content.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showBackHome(show: Boolean) {
        btHome.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showOptionMenu(show: Boolean) {
        // Hides or shows both the container and the first option together, so showing the menu
        // also re-shows option 1.
        optionContainer.visibility = if (show) View.VISIBLE else View.GONE
        options1.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun getOptionMenuContainer(index: Int): View {
        // Index 1 maps to the first option view; every other index, including 0, returns the whole
        // container.
        return if (index == 1) {
            options1
        } else {
            optionContainer
        }
    }

    override fun getPopAnchor(): View {
        return optionContainer
    }

    override fun setOptionMenu(p0: Boolean, p1: Boolean, p2: Boolean, p3: MutableList<MenuData>?) {
    }

    override fun setSubTitle(subTitle: String?) {
    }

}
