/*
 * Shows one page of emojis in an eight-column grid and reports taps to an
 * OnEmojiPageClickListener. setEmojis stores the listener, appends a delete cell tagged "[######]"
 * to the given list, and installs an EmojiAdapter over that list. On click, each bound cell checks
 * that tag: it calls onDelete for the delete cell and onEmojiClick for any other emoji. The
 * listener field is read at click time, so replacing it changes where existing cells report.
 */
package tk.syderia.zwebsocket.widget.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tk.syderia.zwebsocket.R
import tk.syderia.zwebsocket.data.Emoji

class EmojiPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    interface OnEmojiPageClickListener {
        fun onEmojiClick(emoji: Emoji?)
        fun onDelete()
    }

    var onEmojiPageClick: OnEmojiPageClickListener? = null
    /**
     * Found in init from emoji_page_layout. It has no adapter until setEmojis runs.
     */
    var recyclerView: RecyclerView

    inner class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)

        /**
         * emoji must be non-null. The click listener is set again on every bind, so a recycled
         * holder reports the emoji at its current position.
         */
        fun bind(emoji: Emoji?) {
            imageView.setImageResource(emoji!!.file)
            itemView.setOnClickListener {
                if (onEmojiPageClick != null) {
                    if (emoji != null) {
                        val tag = emoji.tag
                        // The tag getDelEmoji gives the delete cell. Any list item carrying this
                        // tag is also treated as delete.
                        if ("[######]" != tag) {
                            onEmojiPageClick!!.onEmojiClick(emoji)
                        } else {
                            onEmojiPageClick!!.onDelete()
                        }
                    }
                }
            }
        }
    }

    init {
        View.inflate(context, R.layout.emoji_page_layout, this)
        recyclerView = findViewById(R.id.recyclerview)
    }

    /**
     * Built fresh on each call, with ic_emoji_del as its image.
     */
    private fun getDelEmoji():Emoji{
        return Emoji("[######]",R.mipmap.ic_emoji_del)
    }

    /**
     * Adds the delete cell to the caller's own list. Calling twice with the same list appends two
     * delete cells, e.g. 24 emojis become 25 items, then 26.
     */
    fun setEmojis(emojis: MutableList<Emoji>, onEmojiPageClick:OnEmojiPageClickListener?) {
        this.onEmojiPageClick = onEmojiPageClick

        // 设置 RecyclerView 布局管理器为 8 列的网格布局
        recyclerView.layoutManager = GridLayoutManager(context, 8)

        // 在列表末尾加上删除按钮
        emojis.add(getDelEmoji())
        // 设置适配器
        recyclerView.adapter = EmojiAdapter(emojis)
    }

    /**
     * Keeps the passed list itself rather than a copy, so its size, including the delete cell, is
     * the item count.
     */
    inner class EmojiAdapter(data: MutableList<Emoji>) :
        RecyclerView.Adapter<EmojiViewHolder>() {
        private var emojis: MutableList<Emoji> = data
        /**
         * Inflated against the parent without attaching, so the grid's layout params apply to the
         * cell.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            // 创建每个 item 的视图
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.emoji_list_item, parent, false)
            return EmojiViewHolder(view)
        }

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            // 绑定数据到视图
            holder.bind(emojis[position])
        }

        override fun getItemCount(): Int {
            return emojis?.size ?: 0
        }
    }
}
