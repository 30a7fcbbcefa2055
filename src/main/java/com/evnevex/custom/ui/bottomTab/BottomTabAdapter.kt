/*
 * Renders bottom navigation tabs, each one fifth of the screen wide, with an icon, a title, a
 * selected state and an optional Compose red-dot badge. The state lives on the BottomTabBean
 * objects (selected, redPointTips). selectIndex, showPoint and taps change these fields and then
 * ask RecyclerView to rebind, and flush reads them back into the views. Touches go through a
 * GestureDetector in each holder: a single tap reselects the tab by appId and calls listener, and
 * a double tap calls doubleClickListener.
 */
package com.evnevex.custom.ui.bottomTab

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.RecyclerView
import com.syderia.camera.util.ScreenUtils
import com.evnevex.custom.data.bean.BottomTabBean
import com.evnevex.custom.databinding.BottomTabItemLayoutBinding
import com.cyverix.devkit.utils.HLog

class BottomTabAdapter : RecyclerView.Adapter<BottomTabAdapter.BottomTabVH>() {

    /**
     * Receives the tapped root view, or a null view when the selection came from selectIndex.
     */
    var listener: ((View?, BottomTabBean?) -> Unit)? = null

    var doubleClickListener: ((View?, BottomTabBean?) -> Unit)? = null

    /**
     * setData adds the caller's bean references, so later flag changes here are visible through
     * the caller's objects.
     */
    private val data: MutableList<BottomTabBean> by lazy {
        mutableListOf()
    }

    /**
     * A null argument empties the list. The whole list is redrawn, since the new size may differ
     * from the old one.
     */
    fun setData(tabDatas: List<BottomTabBean>?) {
        data.clear()
        if (tabDatas != null) {
            data.addAll(tabDatas)
        }
        notifyDataSetChanged()
    }

    /**
     * index must be in 0 until data.size, or data[index] throws. Every tab is rebound because the
     * previously selected tab is not tracked.
     */
    fun selectIndex(index: Int) {
        data.forEach {
            it.selected = false
        }
        data[index].selected = true
        notifyItemRangeChanged(0, data.size)
        listener?.invoke(null, data[index])
    }

    /**
     * 显示小红点，并刷新当前条目和之前带红点的条目
     */
    fun showPoint(index: Int, count: Int) {
        /**
         * 数量不大于0时传入null，红点就不会显示出来
         */
        var content: String? = null
        // Examples: a count of 0 or less keeps null and hides the dot, 5 gives "5", and 150 gives
        // "99+".
        if (count > 0) {
            content = if (count > 99) {
                "99+"
            } else {
                count.toString()
            }
        }

        // Only one tab carries a dot, because every other tab's tips are cleared first; the tab that
        // had it is redrawn too.
        val oldIndex = data.indexOfFirst { it.redPointTips != null }
        for (mData in data) {
            mData.redPointTips = null
        }
        // index must be valid, or this throws after the tips have already been cleared.
        data[index].redPointTips = content
        notifyItemChanged(index)
        // Example: the dot moves from tab 2 to tab 4, so oldIndex is 2 and both tabs are rebound;
        // if it stays on the same tab, that tab is rebound once.
        if (oldIndex != -1 && oldIndex != index) {
            notifyItemChanged(oldIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomTabVH {
        return BottomTabVH(
            BottomTabItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BottomTabVH, position: Int) {
        holder.flush(data[position])
    }

    /**
     * Declared inner so that taps can reach the adapter's data, its listeners and its notify
     * calls.
     */
    inner class BottomTabVH(val binding: BottomTabItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * 将手势库添加到当前容器中
         */
        private val gestureDetector =
            GestureDetector(binding.root.context, object : GestureDetector.SimpleOnGestureListener() {

                // onSingleTapUp fires on the first tap of a double tap too, so a double tap also
                // selects the tab and calls listener before onDoubleTap.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    resetDataSelected(bean)
                    listener?.invoke(binding.root, bean)
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    HLog.d("=====双击=======")
                    doubleClickListener?.invoke(binding.root, bean)
                    return true
                }


                // Returning true on the down event makes the touch listener consume ACTION_DOWN,
                // so the view keeps receiving the rest of the gesture.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }
            })

        init {
            // Example: a 1080 px wide screen gives each tab 216 px.
            binding.root.layoutParams.width = ScreenUtils.getScreenWidth(binding.root.context) / 5
        }


        /**
         * Set by flush; the gesture callbacks read it when the event happens, so they act on the
         * bean bound at that moment.
         */
        var bean: BottomTabBean? = null
        fun flush(bean: BottomTabBean?) {
            this.bean = bean
            binding.textView.text = bean?.title
            // A null bean is shown as unselected.
            binding.root.isSelected = bean != null && bean.selected
            flushRedPoint(bean?.redPointTips)
            if (bean != null) {
                // With a null bean, the view keeps whatever icon it already shows.
                binding.imageView.setImageResource(bean.icon)
            }

            // The listener is set again on every bind; the detector's return value decides whether
            // the event is consumed.
            binding.root.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
            }
        }

        /**
         * 刷新小红点内容
         */
        private fun flushRedPoint(realCount: String?) {
            // GONE frees the badge's space when there is no text.
            binding.readPoint.visibility = if (realCount != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Supplies new composable content on every bind, so the badge shows the current text.
            binding.readPoint.setContent {
                BuildRedPointView(realCount)
            }
        }


        /**
         * 将其他的选择都恢复
         */
        private fun resetDataSelected(bean: BottomTabBean?) {
            data.forEach {
                // Every tab whose appId equals the tapped bean's appId is selected, so tabs with
                // the same appId would all turn on.
                it.selected = it.appId == bean?.appId
            }
            // Rebinds every tab, because the one that lost its selection is not known.
            notifyItemRangeChanged(0, data.size)
        }

    }

    /**
     * Draws nothing for null; otherwise it draws a rounded red pill at least 16 dp wide and 14 dp
     * high.
     */
    @Composable
    fun BuildRedPointView(s: String?) {
        if (s != null) {
            Text(
                text = s,
                fontWeight = FontWeight.W600, // 设置文字为粗体
                fontSize = 10.sp,// 设置文字大小
                modifier = Modifier
                    .height(14.dp)
                    .defaultMinSize(minWidth = 16.dp, minHeight = 14.dp)
                    .background(Color(0xFFFA5151), shape = RoundedCornerShape(20.dp))
                    .padding(horizontal = 4.dp),// 设置内边距
                textAlign = TextAlign.Center, // 设置文字居中
                color = Color.White // 设置文字颜色
            )

        }
    }
}
