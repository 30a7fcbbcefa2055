/*
 * Shows a list of recommended items as image cards and reports display and click events to
 * analytics. Items live in an internal list that addData fills or replaces. onBindViewHolder hands
 * each row to flushPlayView, which fills the card from its PlayBean, calls loadImage for the
 * picture and wires the click to analytics and the registered OnItemClickListener. The item type
 * sets which parts of the card appear: 3 logs an ad click, 4 shows the author block, and 1 and 2
 * pick the analytics label.
 */
package com.evnevex.custom.business.home.experience

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evnevex.custom.R
import com.garravex.mobile.action.ActionBean
import com.evnevex.custom.core.data.bean.ImageBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.ImgTransformUtils
import com.evnevex.custom.core.utils.jar.JsonUtils
import com.evnevex.custom.databinding.HomepageListItemBinding
import image.ImageLoader
import java.util.Random

class RecommendAdapter : RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder>() {

    /**
     * Backing list for every row; only addData changes it, and each change is followed by a
     * matching notify call.
     */
    private val recommendBeens = mutableListOf<PlayBean>()
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Picks a background colour for each card as it is bound.
     */
    private val randomHelper = Random()

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        flushPlayView(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        val binding =
            HomepageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecommendViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position
    }

    private fun flushPlayView(holder: RecommendViewHolder, position: Int) {
        // The click lambda captures this bean and this position when the row is bound.
        val playbean = recommendBeens[position]
        holder.binding.homepageItemImg.setBackgroundResource(getRandomColor())
        holder.itemView.setOnClickListener {

            SensorsUtils.homeFindClick(
                playbean.pointTitle,
                playbean.pointVideo,
                playbean.itemTypeLabel,
                playbean.themes,
                playbean.typeName,
                playbean.countryName,
                playbean.cityName,
                position
            )
            // An ad card (type 3) also logs an ad click with its action as JSON; any exception
            // here is ignored so the listener below still runs.
            try {
                if (playbean.type == 3) {
                    SensorsUtils.clickAd("首页瀑布流广告", JsonUtils.toJson(playbean.action, ActionBean::class.java))
                }
            } catch (e: Exception) {
            }
            onItemClickListener?.onItemClick(playbean, position)
        }
        // TextUtils.isEmpty treats null as empty, so a missing description hides the title.
        if (TextUtils.isEmpty(playbean.description)) {
            holder.binding.homepageItemTitle.visibility = View.GONE
        } else {
            holder.binding.homepageItemTitle.visibility = View.VISIBLE
            holder.binding.homepageItemTitle.text = playbean.description
        }

        // Ad cards show the badge and never the location; other cards show the location only when
        // nameCn is non-empty.
        if (playbean.isAd) {
            holder.binding.textView31.visibility = View.VISIBLE
            holder.binding.homepageItemLocation.visibility = View.GONE
        } else {
            holder.binding.textView31.visibility = View.GONE
            if (!TextUtils.isEmpty(playbean.nameCn)) {
                holder.binding.homepageItemLocation.visibility = View.VISIBLE
                holder.binding.homepageItemLocation.text = playbean.nameCn
            } else {
                holder.binding.homepageItemLocation.visibility = View.GONE
            }
        }
        holder.binding.imageView26.visibility =
            if (playbean.isHaveGif) View.VISIBLE else View.GONE

        //设置返回宽高比
        holder.binding.homepageItemImg.apply {
            // Needs the layout params that inflation against the parent supplies; ExperUiHelper
            // returns params sized for this bean.
            layoutParams = ExperUiHelper.getParams(
                layoutParams!!,
                playbean
            )
        }

        loadImage(holder.binding.homepageItemImg, playbean.getImageUrl(), playbean.images)

        // Only type 4 cards show the author group with avatar, name, collection count and
        // collected state.
        if (playbean.type == 4) {
            holder.binding.group4.visibility = View.VISIBLE
            // 默认头像占位图
            ImageLoader.load(
                holder.binding.userAvatar,
                playbean.createUserAvatar,
                R.mipmap.default_avatar
            )
            holder.binding.textView82.text = playbean.createUserName
            holder.binding.textView83.text = "${playbean.collectionCount}"
            holder.binding.imageView45.isSelected = playbean.isCollectionFlag
        } else {
            holder.binding.group4.visibility = View.GONE
        }

        // Runs on every bind, so a row scrolled back into view is reported again.
        SensorsUtils.homeFindEvent(
            playbean.pointTitle, playbean.itemTypeLabel, playbean.pointVideo,
            playbean.themes,
            playbean.typeName,
            playbean.countryName,
            playbean.cityName, position
        )

        // Type 1 is reported as POI, 2 as POA and any other value as 其他.
        SensorsUtils.onHomePageData(
            if (playbean.type == 1) "POI" else if (playbean.type == 2) "POA" else "其他",
            playbean.id
        )

    }

    /**
     * 随机展位背景颜色
     */
    private fun getRandomColor(): Int {
        // nextInt(6) yields 0 to 5; 0 falls to the else branch, so all six colours are reachable.
        // A rebound row may get a different colour.
        return when (randomHelper.nextInt(6)) {
            1 -> R.color.home_recommend_random_color_1
            2 -> R.color.home_recommend_random_color_2
            3 -> R.color.home_recommend_random_color_3
            4 -> R.color.home_recommend_random_color_4
            5 -> R.color.home_recommend_random_color_5
            else -> R.color.home_recommend_random_color_0
        }
    }

    /**
     * The url is resized with the first image's width and height only when images has a non-null
     * first entry, the url is not empty and does not end with ".gif"; otherwise it loads
     * unchanged.
     */
    private fun loadImage(imageView: ImageView, url: String?, images: List<ImageBean>?) {
        // Stays the raw url unless the resize branch below replaces it.
        var imgUrl: String? = url
        val result =
            if (images != null && images.isNotEmpty() && images[0] != null && !TextUtils.isEmpty(
                    url
                )
            ) {
                val imageBean = images[0]
                // A null url cannot reach here, because the isEmpty check above is false for null.
                val isGif = url?.endsWith(".gif") ?: false
                if (isGif) {
                    false
                } else {
                    imgUrl = ImgTransformUtils.transformImgUrl(
                        imageBean.width.toInt(),
                        imageBean.height.toInt(),
                        url!!
                    )
                    true
                }
            } else {
                false
            }
        // Both branches load imgUrl with the same placeholder; the only difference is whether
        // imgUrl was resized.
        if (!result) {
            //如果是gif，就不用管图片大小，直接设置
            Glide.with(imageView).load(imgUrl)
                .placeholder(R.drawable.cc_default_image_rect)
                .into(imageView)
        } else {
            Glide.with(imageView).load(imgUrl)
                .placeholder(R.drawable.cc_default_image_rect)
                .into(imageView)
        }
    }

    fun addData(position: Int, recommendBeen: List<PlayBean>?) {
        // Position 0 means a fresh page: for example, with 20 rows held, rows 0 to 19 are removed
        // before the new list is inserted from 0.
        if (position == 0) {
            val removedCount = recommendBeens.size
            recommendBeens.clear()
            notifyItemRangeRemoved(position, removedCount)
        }
        recommendBeen?.let {
            // New items always go to the end of the list, so for a nonzero position the caller
            // must pass the current count for the insert notice to match.
            recommendBeens.addAll(it)
            notifyItemRangeInserted(position, it.size)
        }
    }

    override fun getItemCount(): Int {
        return recommendBeens?.size ?: 0
    }

    /**
     * Keeps the binding so flushPlayView can reach the card's views directly.
     */
    class RecommendViewHolder(var binding: HomepageListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        /**
         * Gets the bean and adapter position as captured when the row was bound.
         */
        fun onItemClick(bean: PlayBean?, position: Int)
    }
}
