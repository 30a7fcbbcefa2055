/*
 * Shows one comment with the author's name, a reformatted time, the avatar, a star grade, foldable
 * text and up to three thumbnails. Both update overloads lead to setCommentBean, so the list and
 * any other caller fill the view the same way. Tapping a thumbnail opens the larger-image viewer
 * with the full picture list, starting at that picture.
 */
package com.evnevex.custom.business.order.comment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.CommentBean
import com.evnevex.custom.core.utils.LargerImageUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.widget.HbcViewBehavior
import com.evnevex.custom.databinding.ViewCommentItemBinding
import image.ImageLoader
import adapter.BindableItemView
import adapter.CCExtraData

class CommentItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs), BindableItemView<CommentBean>, HbcViewBehavior<CommentBean> {
    private val binding = ViewCommentItemBinding.inflate(LayoutInflater.from(context), this, false).apply {
        addView(root)

        // 三张图片平分一行，图片区域高度取单张宽度的3/4
        val size = ((UIUtils.getScreenWidth() - UIUtils.dip2px(14 * 3f)) / 3.0).toInt()
        commentItemImgLayout.layoutParams.height = (size * 0.75
            ).toInt()
    }

    fun setCommentBean(commentBean: CommentBean) {
        binding.apply {
            commentItemTitleTv.text = commentBean.fromUname
            // A null commentTime leaves the text null; otherwise the time is converted from the
            // full timestamp pattern to a dotted year.month.day form.
            commentItemTimeTv.text = commentBean.commentTime?.let {
                DateFormatUtils.transform(it, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
            }
            ImageLoader.loadWithPlaceholder(commentItemAvatar, commentBean.fromPhoto, R.drawable.default_wheel_image)
            commentItemStar.setStar(commentBean.commentGrade)
            commentItemContent.setContent(commentBean.commentContent)

            val commentPicList = commentBean.commentPicList
            if (commentPicList.isNullOrEmpty()) {
                commentItemImgLayout.visibility = GONE
            } else {
                commentItemImgLayout.visibility = VISIBLE
                // All three slots are reset first so that a recycled view does not keep pictures
                // from an earlier comment. INVISIBLE keeps the space each slot takes, so one or
                // two pictures stay at their usual width.
                commentItemImgIv1.visibility = INVISIBLE
                commentItemImgIv2.visibility = INVISIBLE
                commentItemImgIv3.visibility = INVISIBLE
                for (position in commentPicList.indices) {
                    when (position) {
                        0 -> {
                            setImgDate(commentItemImgIv1, position, commentPicList)
                        }
                        1 -> {
                            setImgDate(commentItemImgIv2, position, commentPicList)
                        }
                        2 -> {
                            setImgDate(commentItemImgIv3, position, commentPicList)
                        }
                        else -> {
                            // A fourth or later picture ends the method, so only three thumbnails
                            // are shown, but the viewer still receives the whole list.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the slot, loads picture index into it, and sets a click handler that opens the viewer
     * at that index within the full list.
     */
    private fun setImgDate(imageView: ImageView, index: Int, commentPicList: ArrayList<String>) {
        imageView.visibility = VISIBLE
        ImageLoader.load(imageView, commentPicList[index])
        imageView.setOnClickListener {
            LargerImageUtils.showLargerImages(context, commentPicList, index);
        }
    }

    override fun update(_data: CommentBean, position: Int, ccExtListener: CCExtraData?) {
        setCommentBean(_data)
    }

    /**
     * The variant without a position feeds the same setCommentBean path.
     */
    override fun update(_data: CommentBean) {
        setCommentBean(_data)
    }
}
