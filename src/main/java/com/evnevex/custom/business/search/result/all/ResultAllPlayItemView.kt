/*
 * Binds one PlayBean into a result card for the search list. update reads the keyword from
 * CCExtraData, flushPlayView fills the card, and each bind logs an impression event. Filling the
 * card sets a random background colour behind the image, highlights the keyword in the description
 * with CCTextHelper, and shows an ad tag or the location line. It also shows a gif badge, sizes
 * the image through ExperUiHelper and loads it with Glide. Every optional part is set both ways,
 * shown or hidden, so a reused view does not keep the state of an earlier item.
 */
package com.evnevex.custom.business.search.result.all

import adapter.BindableItemView
import adapter.CCExtraData
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.evnevex.custom.R
import com.evnevex.custom.business.home.experience.ExperUiHelper
import com.evnevex.custom.composite.utils.CCTextHelper
import com.evnevex.custom.core.data.bean.ImageBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.ImgTransformUtils
import com.evnevex.custom.databinding.HomepageListItemBinding
import image.ImageLoader
import java.util.Random

class ResultAllPlayItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(
    context, attrs
), BindableItemView<PlayBean> {

    private val binding: HomepageListItemBinding =
        HomepageListItemBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * One generator per view instance, used only to pick the card's background colour.
     */
    private val randomHelper = Random()

    init {
        addView(binding.root)
    }

    private fun flushPlayView(_data: PlayBean, keyword: String) {
        // The random colour sits behind the image and shows while Glide loads or if it loads
        // nothing.
        binding.homepageItemImg.setBackgroundResource(getRandomColor())
        if (TextUtils.isEmpty(_data.description)) {
            binding.homepageItemTitle.visibility = GONE
        } else {
            binding.homepageItemTitle.visibility = VISIBLE
            binding.homepageItemTitle.text = CCTextHelper.switchReadTxt(
                _data.description!!,
                keyword,
                ContextCompat.getColor(context, R.color.text_color_ff9830)
            )
        }
        // Ads show the textView31 tag in place of the location line; other items show highLightStr
        // as the location.
        if (_data.isAd) {
            binding.textView31.visibility = VISIBLE
            binding.homepageItemLocation.visibility = GONE
        } else {
            binding.textView31.visibility = GONE
            binding.homepageItemLocation.visibility = VISIBLE
            binding.homepageItemLocation.text = _data.highLightStr
        }
        binding.imageView26.visibility = if (_data.isHaveGif) VISIBLE else GONE
        binding.homepageItemImg.layoutParams = ExperUiHelper.getParams(binding.homepageItemImg.layoutParams, _data)
        loadImage(binding.homepageItemImg, _data.getImageUrl(), _data.images)
        // Only items whose type is 4 show the creator group with avatar, name, collection count
        // and collected state; any other type hides it.
        if (_data.type == 4) {
            binding.group4.visibility = VISIBLE
            ImageLoader.load(binding.userAvatar, _data.createUserAvatar, R.mipmap.default_avatar)
            binding.textView82.text = _data.createUserName
            binding.textView83.text = _data.collectionCount.toString()
            binding.imageView45.isSelected = _data.isCollectionFlag
        } else {
            binding.group4.visibility = GONE
        }
    }

    // Picks one of six background colours at random
    private fun getRandomColor(): Int {
        // nextInt(6) gives 0 to 5, and 0 falls to the else branch, so each of the six colours is
        // equally likely; for example, 3 gives bg_4.
        var randomNum = randomHelper.nextInt(6)
        return when (randomNum) {
            1 -> R.color.me_play_item_bg_2
            2 -> R.color.me_play_item_bg_3
            3 -> R.color.me_play_item_bg_4
            4 -> R.color.me_play_item_bg_5
            5 -> R.color.me_play_item_bg_6
            else -> R.color.me_play_item_bg_1
        }
    }

    /**
     * The URL is loaded unchanged when there is no non-null first image, the URL is empty, or it
     * ends with ".gif". Otherwise it is first rewritten by ImgTransformUtils using the first
     * image's width and height.
     */
    private fun loadImage(imageView: ImageView, imageUrl: String?, images: List<ImageBean?>?) {
        if (images == null || images.isEmpty() || images[0] == null || TextUtils.isEmpty(imageUrl) || imageUrl!!.endsWith(
                ".gif"
            )
        ) {
            Glide.with(imageView)
                .load(imageUrl).placeholder(R.drawable.default_round_img)
                .into(imageView)
        } else {
            Glide.with(imageView)
                .load(
                    ImgTransformUtils.transformImgUrl(
                        images[0]!!.width.toInt(), images[0]!!.height
                            .toInt(), imageUrl
                    )
                )
                .placeholder(R.drawable.default_round_img)
                .into(imageView)
        }
    }

    override fun update(_data: PlayBean, position: Int, ccExtListener: CCExtraData?) {
        // A null or non-String extObject gives an empty keyword, so nothing is highlighted and the
        // event gets "".
        var keyword: String = if (ccExtListener?.extObject == null || ccExtListener.extObject !is String) {
            ""
        } else {
            ccExtListener.extObject.toString()
        }
        flushPlayView(_data, keyword)
        // This runs on every bind, so a card scrolled back into view logs another impression.
        SensorsUtils.homeSearchShow(_data.description, "体验", keyword)
    }
}
