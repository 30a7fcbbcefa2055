/*
 * Builds and drives the H5 page title bar. It inflates a custom layout under a transparent status
 * bar and wires the back, home, title and two option slots to the container's AbsTitleView events.
 * It keeps the title text, back icon and status bar icons readable against the chosen background
 * color and alpha. setBackgroundColor stores the color that setBackgroundAlphaValue later reads,
 * so the alpha call picks the right text and icon color only after the color is set. Option menus
 * fill at most two slots, with text taking priority over an icon, and icons arrive asynchronously.
 */
package cn.dalneza.mpaas.plugin

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.dalneza.mpaas.R

import com.alipay.mobile.antui.badge.AUBadgeView
import com.alipay.mobile.nebula.util.H5ImageUtil
import com.alipay.mobile.nebula.util.H5StatusBarUtils
import com.alipay.mobile.nebula.view.AbsTitleView
import com.alipay.mobile.nebula.view.H5TitleBarFrameLayout
import com.cyverix.devkit.utils.QMUIStatusBarHelper

class H5TitleView(private val context: Context) : AbsTitleView() {
    private var titleAlphaValue = 255
    /**
     * Last color passed to setBackgroundColor, starting as white; setBackgroundAlphaValue reads it
     * to choose between dark and white text.
     */
    private var backgroundValue = Color.WHITE
    private val content: H5TitleBarFrameLayout
    private val mainTitleView: TextView
    private val subTitleView: TextView
    private val btnBack: ImageView
    private val btHome: View
    private val options: View
    private val oImage: ImageView
    private val oTv: TextView
    private val options1: View
    private val o1Image: ImageView
    private val o1Tv: TextView
    private val dot: AUBadgeView
    private val dot1: AUBadgeView

    init {
        var parent: ViewGroup? = null
        if (context is Activity) {
            // The activity content view only supplies layout params, because the inflate below
            // does not attach to it.
            parent = context.findViewById<View>(android.R.id.content) as ViewGroup
                    // The status bar is made fully transparent with dark icons, so the bar draws
                    // behind it; the top padding set below equals the status bar height and keeps
                    // the buttons under the status bar.
                    H5StatusBarUtils.setTransparentColor(context, 0x00000000)
            QMUIStatusBarHelper.setStatusBarLightMode(context)
           }
        content = LayoutInflater.from(context).inflate(R.layout.h5_new_title_layout, parent, false) as H5TitleBarFrameLayout
        content.contentBgView.setColor(Color.parseColor("#ffffff"))
        mainTitleView = content.findViewById(R.id.mainTitle)
        subTitleView = content.findViewById(R.id.subTitle)
        btnBack = content.findViewById(R.id.back)
        btnBack.setOnClickListener { invokePageBackEvent() }
        btHome = content.findViewById(R.id.home)
        content.setPadding(0,H5StatusBarUtils.getStatusBarHeight(context),0,0)
        btHome.setOnClickListener { invokeHomeClickEvent() }
        options = content.findViewById(R.id.options)
        dot = content.findViewById<AUBadgeView>(R.id.dot)
        dot1 = content.findViewById<AUBadgeView>(R.id.dot1)
        // These listeners only forward to AbsTitleView; indexes 0 and 1 match the slots returned
        // by getOptionMenuContainer.
        options.setOnClickListener { invokeOptionClickEvent(0, false) }
        oImage = options.findViewById(R.id.oimage)
        oTv = options.findViewById(R.id.otext)
        options1 = content.findViewById(R.id.options1)
        options1.setOnClickListener { invokeOptionClickEvent(1, false) }
        o1Image = options1.findViewById(R.id.o1image)
        o1Tv = options1.findViewById(R.id.o1text)
        mainTitleView.setOnClickListener {  invokeTitleClickEvent() }
    }

    /**
     * Reads the color actually drawn, which resetTitle can change without updating
     * backgroundValue.
     */
    override fun getBackgroundColor(): Int {
        return content.contentBgView.color
    }

    override fun setBackgroundColor(color: Int) {
        backgroundValue = color
        if (context is Activity){
            H5StatusBarUtils.setTransparentColor(context,0x00000000)
        }
        // Only the RGB bits are tested, so white at any alpha counts as white: 0x80FFFFFF gives
        // light status bar mode (dark icons), while 0xFFF0F0F0 gives dark mode.
        if (backgroundValue and 0xFFFFFF == 0xFFFFFF) {
            if (context is Activity) {
                QMUIStatusBarHelper.setStatusBarLightMode(context)
            }
        } else {
            if (context is Activity) {
                QMUIStatusBarHelper.setStatusBarDarkMode(context)
            }
        }
        content.contentBgView.color = backgroundValue
        notifyTitleBarChanged()
    }

    override fun setBackgroundAlphaValue(alpha: Int) {
        content.contentBgView.alpha = (alpha)
        titleAlphaValue = alpha
        // Alpha 0 means a see-through bar, so the text and back icon turn white whatever the color
        // is. Any other alpha uses the same white test as setBackgroundColor: a white background
        // with alpha 128 gives #1A1A1A text and the black back icon.
        if (alpha == 0) {
            mainTitleView.setTextColor(Color.WHITE)
        // The back icon is swapped only when hosted in an Activity; the text color changes in any
        // context.
        if (context is Activity) {
          btnBack.setImageResource(R.drawable.h_default_back_white)
       }
        } else {
            if (backgroundValue and 0xFFFFFF == 0xFFFFFF) {
                mainTitleView.setTextColor(Color.parseColor("#1A1A1A"))
                if (context is Activity) {
                    btnBack.setImageResource(R.drawable.h_default_back_black)
                }
            } else {
                mainTitleView.setTextColor(Color.WHITE)
                if (context is Activity) {
                    btnBack.setImageResource(R.drawable.h_default_back_white)
                }
            }
        }
        notifyTitleBarChanged()
    }

    override fun getTitle(): String {
        return mainTitleView.text.toString()
    }


    /**
     * Null becomes an empty string. Titles rejected by enableSetTitle, and blank titles, leave the
     * current text unchanged.
     */
    override fun setTitle(title: String?) {
        var title:String  = title ?: ""
        if (enableSetTitle(title)) {
            if (title.trim().isNotEmpty()) {
                // Trims characters up to and including space at both ends: start first moves past
                // the leading ones, then end moves back past the trailing ones. For two spaces,
                // "Home", a space and a newline, start stops at 2 and end at 5, giving "Home". The
                // blank check above guarantees a non-blank character, so the loop always stops on
                // one.
                var start = 0
                var end = title.length - 1
                var leadingSkipped = false //标记开头的空白字符是否已跳过
                while (start <= end) {
                    if (!leadingSkipped) {
                        if (title[start] <= ' ') {
                            start++
                        } else {
                            leadingSkipped = true
                        }
                    } else {
                        if (title[end] > ' ') {
                            break
                        } else {
                            end--
                        }
                    }
                }
                mainTitleView.text = title.subSequence(start, end + 1).toString()
            }
        } else {
            return //对于一些网址是不配设置titlebar
        }
    }

    private fun enableSetTitle(title: String): Boolean {
        return !title.startsWith("http://") && !title.startsWith("https://")
                && !title.contains("app-host.example")
    }


    override fun setSubTitle(subTitle: String?) {
        subTitleView.text = subTitle
    }

    override fun getMainTitleView(): TextView {
        return mainTitleView
    }

    override fun getSubTitleView(): TextView {
        return subTitleView
    }

    /**
     * Only the drawn background goes back to white; backgroundValue, the text color and the status
     * bar mode keep their last values.
     */
    override fun resetTitle() {
        content .contentBgView.setColor(Color.parseColor("#ffffff"))
        notifyTitleBarChanged()
    }

    /**
     * Image titles and loading indicators are not shown, so both calls do nothing.
     */
    override fun setTitleImage(bitmap: Bitmap) {
    }

    override fun showTitleLoading(loading: Boolean) {
    }

    override fun setOptionMenu(reset: Boolean, override: Boolean, isTinyApp: Boolean, menus: MutableList<AbsTitleView.MenuData>) {
        // Reset hides both slots and returns without touching their contents.
        if(reset){
            options.visibility = View.GONE
            options1.visibility = View.GONE
            return
        }
        // Clears the text, image and badge count of both slots before filling them; the visibility
        // of the containers themselves stays as showOptionMenu left it.
        this.oTv.visibility = View.GONE
        this.oImage.visibility = View.GONE
        this.o1Tv.visibility = View.GONE
        this.o1Image.visibility = View.GONE
        dot.msgCount = 0
        dot1.msgCount = 0
        // Only the first two menus are used. A title wins over an icon, and an entry with neither
        // leaves its slot empty.
        for (i in 0 until minOf(2,menus.size)) {
            val  data = menus[i]
            if (!TextUtils.isEmpty(data.title)){
                try {
                    if (i == 0) {
                        oTv.visibility = View.VISIBLE
                        dot.visibility = View.VISIBLE
                        oImage.visibility = View.GONE
                        oTv.text = data.title
                        dot.msgCount = data.redDot
                        // The text and badge are already set when parseColor runs, so a bad or
                        // missing color only leaves the default text color, and the exception is
                        // printed.
                        oTv.setTextColor(Color.parseColor(data.color))
                    } else {
                        o1Tv.visibility = View.VISIBLE
                        dot1.visibility = View.VISIBLE
                        o1Image.visibility = View.GONE
                        o1Tv.text = data.title
                        dot1.msgCount = data.redDot
                        o1Tv.setTextColor(Color.parseColor(data.color))
                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }else{
                if (!TextUtils.isEmpty(data.icon)){
                    // The icon arrives in a callback, so the slot stays empty until the bitmap
                    // loads; the callback hides the text view and sets the badge at that point.
                    H5ImageUtil.loadImage(data.icon) { bitmap: Bitmap ->
                        if (i == 0) {
                            oTv.visibility = View.GONE
                            oImage.visibility = View.VISIBLE
                            oImage.setImageBitmap(bitmap)
                            dot.msgCount = data.redDot
                        } else {
                            o1Tv.visibility = View.GONE
                            o1Image.visibility = View.VISIBLE
                            dot1.msgCount = data.redDot
                            o1Image.setImageBitmap(bitmap)
                        }
                    }
                }
            }
        }
    }

    /**
     * Popups anchor on the first option slot.
     */
    override fun getPopAnchor(): View {
        return options
    }

    override fun getOptionMenuContainer(index: Int): View {
        // Any index other than 1, including 0 or out-of-range values, maps to the first slot.
        return if(index  == 1) options1 else options
    }

    override fun getContentView(): View {
        return content
    }

    override fun showOptionMenu(visible: Boolean) {
        options.visibility = if (visible) View.VISIBLE else View.GONE
        options1.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Back, close and home visibility requests are ignored, so those views keep the visibility set
     * by the layout.
     */
    override fun showBackButton(visible: Boolean) {
    }

    override fun showCloseButton(visible: Boolean) {
    }

    override fun showBackHome(visible: Boolean) {
    }

    /**
     * Hides or shows the whole bar, including its status bar padding.
     */
    fun showTitleBar(visible: Boolean) {
        content.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
