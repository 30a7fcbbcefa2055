/*
 * List item for one experience, bound through BindableItemView.update with the item, its position
 * and extra data whose extObject selects the video page context. update fills the avatar, the
 * author, a certification line with the formatted update date, an optional title, a foldable
 * description and a lead image sized by its orientation, then sets every click listener again. The
 * click handlers read the stored bean and type at tap time, so taps act on the item from the
 * latest update. Title and description taps open the experience detail route, the avatar, name and
 * date line open the provider web page, and the image opens the video player.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import adapter.BindableItemView
import adapter.CCExtraData
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.data.bean.ExperInfoBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.widget.FolderTextView
import com.evnevex.custom.databinding.ExperItemViewLayoutBinding
import image.ImageLoader

class ExperItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BindableItemView<ExperInfoBean> {

    /**
     * Set in each update and read later by clickProvider, onClickVideo and the detail click
     * listeners.
     */
    private var bean: ExperInfoBean? = null
    private val binding = ExperItemViewLayoutBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Cleared by the FolderTextView callback so that the description's next click skips
     * navigation; that skipped click sets it back to true.
     */
    private var isTextOnclick = true
    /**
     * -1 until the first update; any value other than 1 or 2 makes onClickVideo open the player
     * with only the video info.
     */
    private var type = -1
    private fun clickProvider(){
        IntentUtils.webview(bean!!.providerInfoUrl)
    }
    private val mListener = object : FolderTextView.FolderTextOnClickListener{
        override fun onclick() {
            isTextOnclick = false
        }
    }
    /**
     * Does nothing when videoId is empty, although the image stays clickable.
     */
    private fun onClickVideo(){
        bean?.let {
            if(!TextUtils.isEmpty(it.videoId)){
                // type comes from the list's extra data: 1 = experience detail page, 2 = POI detail page
                when(type){
                    1 ->{
                        // pageTitle falls back to the description when the title is empty; the
                        // detail routes below use the same fallback.
                        ARouter.getInstance().build("/vodplayer/aliyun")
                            .withSerializable("params_data",bean!!.videoInfo)
                            .withString("pageName", "体验详情页")
                            .withString("pageTitle",  if(!TextUtils.isEmpty(bean!!.title)) bean!!.title  else bean!!.description)
                            .withString("playSoure","体验详情页相关视频")
                            .navigation()
                    }
                    2 ->{
                        ARouter.getInstance().build("/vodplayer/aliyun")
                            .withSerializable("params_data",bean!!.videoInfo)
                            .withString("pageName", "Poi详情页")
                            .withString("pageTitle",  if(!TextUtils.isEmpty(bean!!.title)) bean!!.title  else bean!!.description)
                            .withString("playSoure","Poi详情页相关视频")
                            .navigation()
                    }
                    else ->{
                        ARouter.getInstance().build("/vodplayer/aliyun")
                            .withSerializable("params_data",bean!!.videoInfo)
                            .navigation()

                    }
                }
            }
        }
    }

    override fun update(_data: ExperInfoBean, position: Int, ccExtListener: CCExtraData?) {
        bean = _data
        // extObject is cast straight to Int, so the extra data passed by the list has to carry an
        // Int.
        run {
            val extType = ccExtListener?.extObject
            type = extType as Int
        }
        ImageLoader.loadAvatar(binding.ivAvatar, _data.createAvatar, R.mipmap.ic_default_avatar)
        // imageView53 is hidden for every item.
        binding.imageView53.visibility = View.GONE
        binding.textView95.text = _data.createUname
        // Parses updateTime as yyyy-MM-dd HH:mm:ss, reformats it as a year-month-day date with
        // weekday, and appends it after the certification text with one space between.
        binding.textView96.text = "${_data.certificationDesc} ${DateFormatUtils.formatDate("yyyy年MM月dd日 星期E",DateFormatUtils.getDate("yyyy-MM-dd HH:mm:ss",_data.updateTime!!)!!)}"

        if(TextUtils.isEmpty(_data.title)){
            binding.textView97.visibility = View.GONE
        }else{
            binding.textView97.visibility = View.VISIBLE
            binding.textView97.text = _data.title
        }
        binding.textView98.text = _data.description
        // The fold callback is what clears isTextOnclick for the click handler below.
        binding.textView98 .setListener(mListener)
        binding.textView98 .setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A normal tap navigates; a tap that the fold callback has already flagged only
                // resets the flag.
                if(isTextOnclick){
                    ARouter.getInstance().build("/exper/detail").withString("experId",bean!!.id.toString()+"")
                        .withString("pageNameRefer", "体验详情页")
                        .withString("pageTitleRefer",  if(!TextUtils.isEmpty(bean!!.title)) bean!!.title  else bean!!.description)
                        .navigation()
                }else isTextOnclick = true
            }
        })
        if(!_data.imageList.isNullOrEmpty()){
            ImageLoader.loadImage(binding.imageView51, _data.imageList!![0].u, R.drawable.default_error_img)
            // Landscape first images get 80% of the screen width and 169dp of height, portrait or
            // square ones get 0.42133334 of it and 210dp; on a 1080px screen that is 864px versus
            // 455px wide.
            if(_data.imageList!![0].width >  _data.imageList!![0].height){
                binding.imageView51.getLayoutParams().width = (UIUtils.getScreenWidth() * 0.8F).toInt()
                binding.imageView51.getLayoutParams().height = UIUtils.dip2px(169F)
            }else{
                binding.imageView51.getLayoutParams().width = (UIUtils.getScreenWidth() * 0.42133334F).toInt()
                binding.imageView51.getLayoutParams().height = UIUtils.dip2px(210F)
            }
        }else{
            // 没有图片则加载封面图

            ImageLoader.loadImage(binding.imageView51, _data.coverImage, R.drawable.default_error_img)
            // The cover image always gets the landscape size, 169dp tall and 80% of the screen
            // wide.
            binding.imageView51.getLayoutParams().height = UIUtils.dip2px(169F)
            binding.imageView51.getLayoutParams().width = (UIUtils.getScreenWidth() * 0.8F).toInt()
        }
        binding.imageView51.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickVideo()
            }

        })

        // Title taps navigate without checking isTextOnclick, unlike description taps.
        binding.textView97 .setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/exper/detail").withString("experId",bean!!.id.toString()+"")
                    .withString("pageNameRefer", "体验详情页")
                    .withString("pageTitleRefer",  if(!TextUtils.isEmpty(bean!!.title)) bean!!.title  else bean!!.description)
                    .navigation()
            }

        })
        // Avatar, name and date line all lead to clickProvider, which opens the bean's
        // providerInfoUrl in a web view.
        binding.ivAvatar .setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                clickProvider()
            }

        })
        binding.textView95 .setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                clickProvider()
            }

        })
        binding.textView96 .setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                clickProvider()
            }

        })

    }
}
