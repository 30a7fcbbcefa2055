/*
 * Vertical block for the POI linked to an experience: the inflated location layout comes first and
 * a list title strip is added below it. init stores the experience and its poiDetail, fills the
 * image, names, caption, introduction and address, shows or hides the optional rows by emptiness,
 * and only then attaches listeners. The practical-info entry logs a statistic and opens the
 * information screen with the POI, the address opens the map screen with howTogo, and the image
 * and names only log a statistic. setTitle passes straight to the added title view.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.ExperInfoBean
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ExperLocationLayoutBinding
import image.ImageLoader

class ExperLocationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var mExperInfoBean: ExperInfoBean? = null
    private var mPoiNewBean: PoiNewBean? = null
    private val mBinding = ExperLocationLayoutBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Built in init rather than inflated, so it sits below the root that is added just before it.
     */
    private val experListTitleView: ExperListTitleView

    init {
        addView(mBinding.root)
        orientation = VERTICAL
        experListTitleView = ExperListTitleView(context)
        addView(experListTitleView)
    }

    /**
     * The statistic is labelled with the experience title, or the description when the title is
     * empty, before routing with the whole POI bean.
     */
    private fun onClickLocation() {
        StatisticUtils.onAppClick(
            "体验详情页",
            if (!TextUtils.isEmpty(mExperInfoBean!!.title)) mExperInfoBean!!.title else mExperInfoBean!!.description,
            "实用信息和如何前往"
        )
        ARouter.getInstance().build("/exper/information")
            .withSerializable("poiNewBean", mPoiNewBean)
            .navigation()
    }

    private fun onClickPic() {
        StatisticUtils.onAppClick(
            "体验详情页",
            if (!TextUtils.isEmpty(mExperInfoBean!!.title)) mExperInfoBean!!.title else mExperInfoBean!!.description,
            "Poi图片和标题"
        )
    }

    /**
     * createUname only feeds the label in textView88; a null value is put into the string template
     * as the text null.
     */
    fun init(createUname: String?, experInfoBean: ExperInfoBean) {
        mExperInfoBean = experInfoBean
        mPoiNewBean = experInfoBean.poiDetail
        // Without a POI only the inner root is hidden and no listeners are set, while the title
        // strip below still follows setTitle.
        if (mPoiNewBean == null) {
            mBinding.experLocationRoot.visibility = View.GONE
            return
        }
        if (!TextUtils.isEmpty(mPoiNewBean!!.poiImage)) {
            mBinding.imageView47.visibility = View.VISIBLE
            ImageLoader.loadRounded(
                mBinding.imageView47,
                mPoiNewBean!!.poiImage,
                UIUtils.dip2px(8f),
                R.drawable.global_default_bg_gray_8dp
            )
        } else {
            mBinding.imageView47.visibility = View.GONE
        }
        mBinding.textView88.text = "${createUname}在这里"
        mBinding.textView89.text = mPoiNewBean?.poiName
        mBinding.textView90.text = mPoiNewBean?.poiEnName
        if (!TextUtils.isEmpty(mPoiNewBean!!.caption)) {
            mBinding.textView91.visibility = View.VISIBLE
            mBinding.ivSanjiao.visibility = View.VISIBLE
            // The caption is wrapped in curly double quotes, and ivSanjiao is shown or hidden
            // together with it.
            mBinding.textView91.text = "\u201c${mPoiNewBean!!.caption}\u201d"
        } else {
            mBinding.textView91.visibility = View.GONE
            mBinding.ivSanjiao.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(mPoiNewBean!!.introduction)) {
            mBinding.textView92.visibility = View.VISIBLE
            mBinding.textView92.text = mPoiNewBean!!.introduction
        } else {
            mBinding.textView92.visibility = View.GONE
        }
        mBinding.textView93.text = mPoiNewBean!!.address

        // group5 is shown only when the POI reports infoPerfect.
        if (mPoiNewBean!!.infoPerfect) {
            mBinding.group5.visibility = View.VISIBLE
        } else {
            mBinding.group5.visibility = View.GONE
        }
        mBinding.practicalInfoEntry.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onClickLocation()
            }
        })
        // Reads mPoiNewBean when clicked, so it uses the POI from the latest init.
        mBinding.textView93.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/exper/map")
                    .withSerializable("howTogo", mPoiNewBean!!.howTogo)
                    .navigation()
            }
        })
        mBinding.imageView47.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onClickPic()
            }
        })
        mBinding.textView89.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onClickPic()
            }
        })
        mBinding.textView90.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onClickPic()
            }
        })
    }

    fun setTitle(title: String?) {
        experListTitleView.setTitle(title)
    }
}
