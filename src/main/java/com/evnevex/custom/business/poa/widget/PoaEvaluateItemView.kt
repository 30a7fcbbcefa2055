/*
 * Renders one comment card with the commenter's name, date, avatar, service name, star grade, text
 * and a horizontal row of picture thumbnails. The list adapter binds it through update, which
 * calls setCommentBean. addImg stores each thumbnail's index in its view id, and the click handler
 * reads that id back to open the image viewer at that picture. The thumbnail row is rebuilt on
 * every bind, so a recycled card never keeps pictures from an earlier comment.
 */
package com.evnevex.custom.business.poa.widget

import adapter.BindableItemView
import adapter.CCExtraData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.CommentBean
import com.evnevex.custom.core.utils.LargerImageUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.evnevex.custom.databinding.ViewPoaEvaluateItemBinding
import image.ImageLoader

class PoaEvaluateItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), BindableItemView<CommentBean> {

    /**
     * Inflated with attachToParent false, so init adds the root itself.
     */
    private val binding = ViewPoaEvaluateItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)

        setBackgroundResource(R.drawable.shape_solid_ffffff_radius_12)
        // Turning off clipping lets children draw outside their bounds and padding.
        clipChildren = false
        clipToPadding = false

    }

    override fun update(commentBean: CommentBean, position: Int, ccExtListener: CCExtraData?) {
        // Raises the description's line cap to 1000 before binding, which undoes any smaller limit
        // set on this view elsewhere.
        binding.poaEvaluateItemDescTv.maxLines = 1000
        setCommentBean(commentBean)
    }

    fun setCommentBean(commentBean: CommentBean) {
        binding.poaEvaluateItemTitleTv.text = commentBean.fromUname
        val createDate = commentBean.commentTime
        // commentTime must be non-null, or the !! throws. The full timestamp is cut down to its
        // year-month-day part.
        binding.poaEvaluateItemTimeTv.text = DateFormatUtils.transform(createDate!!, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

        ImageLoader.loadImage(binding.poaEvaluateItemAvatarIv, commentBean.fromPhoto)

        binding.poaEvaluateItemServiceTv.text = commentBean.goodsTypeName
        binding.poaEvaluateItemStarView.setStar(commentBean.commentGrade)
        binding.poaEvaluateItemDescTv.text = commentBean.commentContent

        val commentPicList = commentBean.commentPicList
        // A null or empty picture list hides the thumbnail row.
        if (commentPicList != null && commentPicList.size > 0) {
            binding.poaEvaluateItemContainerLayout.visibility = View.VISIBLE
            // Clears the thumbnails from an earlier bind before adding the new ones.
            binding.poaEvaluateItemContainerLayout.removeAllViews()
            for (i in commentPicList.indices) {
                val url = commentPicList[i]
                addImg(url, i == 0, i).setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        // The id holds the thumbnail's index, so the viewer opens on that picture
                        // within the full list.
                        val position = v.id
                        LargerImageUtils.showLargerImages(context, commentPicList, position)
                    }
                })
            }
        } else {
            binding.poaEvaluateItemContainerLayout.visibility = View.GONE
        }

    }

    /**
     * Builds a 100dp square thumbnail with 16dp rounded corners and a light background shown until
     * the image loads. The first thumbnail gets a 12dp left margin, and every thumbnail gets a 6dp
     * right margin.
     */
    private fun addImg(url: String, isFirst: Boolean, tag: Int): RoundedImageView {
        val roundedImageView = RoundedImageView(getContext())
        roundedImageView.cornerRadius = UIUtils.dip2px(16f).toFloat()
        // Applies the rounding to the background as well as to the image.
        roundedImageView.mutateBackground(true)

        roundedImageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f9f9f9))
        // The index doubles as the view id, and the click handler in setCommentBean reads it as
        // the picture position.
        roundedImageView.id = tag
        roundedImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.loadImage(roundedImageView, url)

        val borderAndFlag = LinearLayout.LayoutParams(UIUtils.dip2px(100f), UIUtils.dip2px(100f))
        if (isFirst) {
            borderAndFlag.leftMargin = UIUtils.dip2px(12f)
        }
        borderAndFlag.rightMargin = UIUtils.dip2px(6f)

        binding.poaEvaluateItemContainerLayout.addView(roundedImageView, borderAndFlag)
        return roundedImageView
    }

}
