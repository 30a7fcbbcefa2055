/*
 * Builds a paged emoji keyboard from a ViewPager of EmojiPage views, one tab per page used as a
 * page indicator, and a confirm button. The layout is inflated in the constructor, but the tabs,
 * pages and listeners exist only after init is called. Emoji taps and deletes from every page go
 * through pageClickListener to the OnEmojiClickListener, while the button goes through
 * ConfirmClickListener. Swiping the pager moves the tab indicator, and selecting a tab moves the
 * pager and marks that tab's dot.
 */
package tk.syderia.zwebsocket.widget.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import tk.syderia.zwebsocket.data.EmojiRepository
import tk.syderia.zwebsocket.R
import tk.syderia.zwebsocket.data.Emoji

class EmojiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {


    lateinit var button: AppCompatButton
    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout


    /**
     * Serves page views that are built in advance. Each page view is its own key object, so
     * instantiateItem attaches the stored view and destroyItem detaches it, and the same view is
     * reused when the pager returns to that position.
     */
    inner class EmojiPagerAdapter(var pages: List<EmojiPage>?) : PagerAdapter() {

        override fun getCount(): Int {
            return pages?.size ?: 0
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(pages!![position])
            return pages!![position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(pages!![position])
        }
    }


    interface OnEmojiClickListener {
        fun onEmojiSelected(emoji: Emoji?)
        fun onDelete()
        fun onConfirm()
    }

    var onEmojiClickListener: OnEmojiClickListener? = null

    init {
        View.inflate(context, R.layout.emoji_view_layout, this)
        tabLayout = findViewById(R.id.tablayout)
        button = findViewById(R.id.button)
        viewPager = findViewById(R.id.viewpager)
    }

    fun disableTabClicks(tb: TabLayout) {
        // Relies on the TabLayout's first child being a LinearLayout that holds the tab views.
        // Making those views unclickable leaves swiping as the only way to change pages.
        val ll = tb.getChildAt(0) as LinearLayout;
        for (i in 0 until ll.childCount) {
            ll.getChildAt(i)?.isClickable = false
        }
    }

    /**
     * Calling this more than once appends another set of tabs and adds the listeners again, while
     * the adapter is replaced.
     */
    fun init(onEmojiClickListener: OnEmojiClickListener?) {
        this.onEmojiClickListener = onEmojiClickListener;
        val pageCount = EmojiRepository.pageCount()
        val pages = ArrayList<EmojiPage>()
        for (i in 0 until pageCount) {
            val tab = tabLayout.newTab()
            tab.setCustomView(R.layout.emoji_page_indirect)
            tabLayout.addTab(tab)

            //prepare pages
            val page = EmojiPage(context)
            page.setEmojis(EmojiRepository.emojisForPage(i), pageClickListener)
            pages.add(page)
        }
        //设置adapter
        viewPager.adapter = EmojiPagerAdapter(pages)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tabLayout.setScrollPosition(position, 0f, true)
            }

        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.indirect_point).isSelected = false
                viewPager.currentItem = tabLayout.selectedTabPosition;
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.indirect_point).isSelected = true
                viewPager.currentItem = tabLayout.selectedTabPosition;
            }

        })
        disableTabClicks(tabLayout)
        //点击事件
        button.setOnClickListener(ConfirmClickListener(onEmojiClickListener))
    }

    /**
     * Reads onEmojiClickListener at each event, so later assignments to the property take effect
     * here. The confirm button is different: its ConfirmClickListener keeps the listener that was
     * passed to init.
     */
    private val pageClickListener = object : EmojiPage.OnEmojiPageClickListener {
        override fun onEmojiClick(emoji: Emoji?) {
            onEmojiClickListener?.onEmojiSelected(emoji)
        }

        override fun onDelete() {
            onEmojiClickListener?.onDelete()
        }

    }
}
