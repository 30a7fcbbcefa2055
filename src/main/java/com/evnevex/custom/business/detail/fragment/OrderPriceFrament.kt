/*
 * Shows order price details as a fragment that slides up from the bottom over a dimmed shade,
 * added to and removed from a caller's container under one fixed tag. The companion object's
 * show/remove pair works as a toggle: a visible instance is removed, otherwise a new one is
 * created from a Serializable Params and pushed on the back stack. The Params travel in the
 * arguments Bundle, are read back in onCreate and are saved again in onSaveInstanceState.
 * onActivityCreated builds the total, the price item rows, optional per-day charter limits and
 * grouped price descriptions, then starts the entry animation. The visibility listener gets true
 * when an instance is created and false in onDestroy.
 */
package com.evnevex.custom.business.detail.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.order.map.MapFenceActivity
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PriceInfoBean
import com.evnevex.custom.core.utils.UIUtils
import utils.StringUtils
import java.io.Serializable
import com.evnevex.custom.databinding.FragmentOrderPriceBinding

class OrderPriceFrament : BaseFragment() {

    /**
     * Held only in this field, set through newInstance, so it is not carried in the Bundle with
     * the Params.
     */
    private var onVisibilityChangeListener: OnVisibilityChangeListener? = null
    /**
     * Set in onCreateView; every later use force-unwraps it, so the view must exist before those
     * calls run.
     */
    private var binding: FragmentOrderPriceBinding? = null
    /**
     * Filled in onCreate from the saved state or the arguments under the "params_data" key.
     */
    private var params: Params? = null

    companion object {

        /**
         * The fragment tag and the back stack entry name, so every lookup, add and pop in the
         * companion object targets the same instance.
         */
        private const val TAG = "OrderPriceFrament";

        /**
         * True only when a fragment with the tag exists and is currently visible; an added but
         * hidden one counts as not shown.
         */
        fun isShow(fragmentManager: FragmentManager): Boolean {
            val fragment = fragmentManager.findFragmentByTag(TAG)
            return fragment != null && fragment.isVisible
        }

        /**
         * Toggles: a visible instance is removed and nothing new is added; otherwise the new
         * fragment is added with no enter animation and a fade-out exit.
         */
        fun show(fragmentManager: FragmentManager, containerViewId: Int, params: Params?,listener: OnVisibilityChangeListener?) {
            val fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment != null && fragment.isVisible) {
                remove(fragmentManager);
                return;
            }

            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(0, R.anim.abc_fade_out);
            transaction.add(containerViewId, newInstance(params,listener), TAG);
            transaction.addToBackStack(TAG).commit();
        }

        /**
         * Does nothing if no fragment has the tag. It relies on the found fragment being an
         * OrderPriceFrament and on its binding already existing.
         */
        fun remove(fragmentManager: FragmentManager) {
            val fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment != null) {
                (fragment as OrderPriceFrament).cleanShadeBackground()
                val transaction = fragmentManager.beginTransaction()
                transaction.setCustomAnimations(0, R.anim.abc_fade_out).remove(fragment).commit()
                // Pops the entry named by the tag and every entry above it, so back navigation
                // does not return to the removed sheet.
                fragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

        /**
         * Calls the listener with true here, when the instance is created, before any transaction
         * commits.
         */
        fun newInstance(params: Params?,listener: OnVisibilityChangeListener?): OrderPriceFrament {
            listener?.onVisibilityChange(true)
            val frament = OrderPriceFrament()
            frament.setOnVisibilityChangeListener(listener)
            val bundle = Bundle()
            bundle.putSerializable("params_data",params)
            frament.arguments = bundle
            return frament;
        }
    }

    fun setOnVisibilityChangeListener(openPriceListener: OnVisibilityChangeListener?) {
        this.onVisibilityChangeListener = openPriceListener
    }


    private fun onClickClose() {
        remove(requireActivity().supportFragmentManager);
    }

    /**
     * Fades the shade in from 0 to 1 alpha while sliding the content up from two thirds of the
     * screen height to 0, both over 200 ms. For example, a 1800 px screen starts the content at
     * 1200 px.
     */
    private fun showAnimator() {
        val screenHeight: Int = UIUtils.getScreenHeight();
        val toAlpha = ObjectAnimator.ofFloat(binding!!.orderPriceBackgroundLayout, "alpha", 0.0f, 1.0f);
        val translationY = ObjectAnimator.ofFloat(binding!!.orderPriceContentLayout, "translationY", ((screenHeight / 3.0) * 2).toInt().toFloat(), 0f);
        AnimatorSet().also {
            it.playTogether(toAlpha, translationY);
            it.interpolator = AccelerateInterpolator();
            it.duration = 200L;
            it.start();
        }
    }

    /**
     * Force-unwraps binding, so it may be called only while the view exists.
     */
    fun cleanShadeBackground() {
        binding!!.orderPriceBackgroundLayout.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 设置占位高度
        binding!!.orderPriceShadeView.layoutParams.height = (UIUtils.getScreenHeight() / 3.0).toInt();
        // 展示价格信息
        val priceInfoBean = params!!.priceInfoBean
        binding!!.orderPriceTotalTv.text = priceInfoBean!!.totalPrice;
        // Clears old rows first so a repeat run does not duplicate them.
        binding!!.orderPriceItemsLayout.removeAllViews();
        priceInfoBean.priceItems!!.forEach {
            val priceTypeView: View = LayoutInflater.from(context).inflate(R.layout.dialog_price_type_item, null);
            priceTypeView.findViewById<TextView>(R.id.dialog_price_title).text = it.itemName;
            priceTypeView.findViewById<TextView>(R.id.dialog_price_value).let { view ->
                view.text = it.price;
            }
            binding!!.orderPriceItemsLayout.addView(priceTypeView)
        }

        binding!!.orderPriceExplainLayout.removeAllViews();
        // 展示包含和不含 & 描述信息
        if (params!!.priceDescriptionList == null || params!!.priceDescriptionList!!.isEmpty()) {
            binding!!.orderPriceExplainTitleTv.visibility = View.GONE;
        } else {
            binding!!.orderPriceExplainTitleTv.visibility = View.VISIBLE;
            // 限制信息
            if (params!!.charterList != null && params!!.charterList!!.isNotEmpty()) {
                LayoutInflater.from(context).inflate(R.layout.dialog_price_desc_head, null).also {
                    it.findViewById<TextView>(R.id.dialog_price_title).text = "包车须知"
                    binding!!.orderPriceExplainLayout.addView(it);
                }

                (params!!.charterList)!!.forEachIndexed { index, e ->
                    val dailyRangeBean = e.dailyRangeBean;
                    LayoutInflater.from(context).inflate(R.layout.dialog_price_desc_item, null).also {
                        val titleView = it.findViewById<TextView>(R.id.dialog_price_desc_item_title);
                        // Crosstown days get no type name. With more than one day, index 0 gets
                        // one day prefix and every later index gets the other. The daily hour and
                        // distance limits are then appended, such as 8 and 100.
                        var titleText = if (dailyRangeBean!!.isCrosstown()) "" else StringUtils.format(dailyRangeBean!!.tourTypeName)
                        if ((params!!.charterList)!!.size > 1) {
                            if (index == 0) {
                                titleText = "第一天：$titleText"
                            } else {
                                titleText = "第二天：$titleText"
                            }
                        }
                        val value = "当日限${dailyRangeBean!!.containTimes}小时 ${dailyRangeBean!!.containDistance}公里"
                        titleView.text = titleText + value
                        it.findViewById<TextView>(R.id.dialog_price_desc_item_sub_title).visibility = View.GONE
                        it.findViewById<TextView>(R.id.dialog_price_desc_item_value).visibility = View.GONE
                        it.findViewById<TextView>(R.id.dialog_price_desc_item_content).also { descTv ->
                            if (!dailyRangeBean!!.isCrosstown()) {
                                descTv.visibility = View.VISIBLE
                                descTv.text = "查看范围";
                                descTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG;
                                descTv.paint.isAntiAlias = true
                                // Builds the map points in order: start point if present, then
                                // every entry of poiList, then end point if present. It navigates
                                // to the "/fence/map" route with the start city id and tour type;
                                // a null startCityBean throws on tap.
                                descTv.setOnClickListener { view ->
                                    val playList = mutableListOf<PlayBean>()
                                    if (e.startPoiInfo != null) {
                                        playList.add(e.startPoiInfo!!)
                                    }
                                    playList.addAll(e.poiList)
                                    if (e.endPoiInfo != null) {
                                        playList.add(e.endPoiInfo!!)
                                    }
                                    ARouter.getInstance().build("/fence/map")
                                            .withSerializable("mapParams", MapFenceActivity.MapParams(e.startCityBean!!.cityId, dailyRangeBean!!.tourType, playList)).navigation()
                                }
                            }
                        }
                        binding!!.orderPriceExplainLayout.addView(it);
                    }
                }
            }
            // 定价信息
            params!!.priceDescriptionList!!.forEach { priceDescriptionBeans ->
                LayoutInflater.from(context).inflate(R.layout.dialog_price_desc_head, null).also {
                    binding!!.orderPriceExplainLayout.addView(it);
                    priceDescriptionBeans.forEachIndexed { index, priceDescriptionBean ->
                        if (index == 0) {
                            it.findViewById<TextView>(R.id.dialog_price_title).text = priceDescriptionBean.priceDescTypeName
                        }
                        LayoutInflater.from(context).inflate(R.layout.dialog_price_desc_item, null).also { item ->
                            val subTitleTv = item.findViewById<TextView>(R.id.dialog_price_desc_item_title);
                            val priceValue = item.findViewById<TextView>(R.id.dialog_price_desc_item_sub_title);
                            val descTv = item.findViewById<TextView>(R.id.dialog_price_desc_item_value);
                            // With a fee name, the name and fee are shown and the detail text gets
                            // 4 dp top padding to sit below them; without one, both are hidden and
                            // the padding is removed.
                            if (!TextUtils.isEmpty(priceDescriptionBean.priceDescFeeName)) {
                                subTitleTv.text = "· ${priceDescriptionBean.priceDescFeeName}";
                                priceValue.text = priceDescriptionBean.priceDescFee;
                                subTitleTv.visibility = View.VISIBLE;
                                priceValue.visibility = View.VISIBLE;
                                descTv.setPadding(0, UIUtils.dip2px(4f), 0, 0);
                            } else {
                                subTitleTv.visibility = View.GONE;
                                priceValue.visibility = View.GONE;
                                descTv.setPadding(0, 0, 0, 0);
                            }
                            // 描述
                            var conetnt = ""
                            // Joins detail lines with newlines: ["a", "b"] gives "a\nb". A null or
                            // empty list leaves the text empty, and the detail view is then
                            // hidden.
                            priceDescriptionBean.priceDescDetail?.forEachIndexed { index, s ->
                                if (index > 0) {
                                    conetnt += "\n"
                                }
                                conetnt += s;
                            }
                            if (TextUtils.isEmpty(conetnt)) {
                                descTv.visibility = View.GONE;
                            } else {
                                descTv.visibility = View.VISIBLE;
                                descTv.text = conetnt
                            }
                            binding!!.orderPriceExplainLayout.addView(item);
                        }
                    }
                }
            }
        }
        // The shade and the close view both go through remove, so a tap removes the fragment and
        // pops its back stack entry.
        binding!!.orderPriceShadeView.setOnClickListener { onClickClose() }
        binding!!.orderPriceCloseView.setOnClickListener { onClickClose() }
        showAnimator()
    }

    /**
     * Serializable so it can be stored in the arguments and saved state Bundles.
     */
    class Params(): Serializable {
        var priceInfoBean: PriceInfoBean? = null
        /**
         * Each inner list is one group of price descriptions shown under a single header.
         */
        var priceDescriptionList: List<List<CarPriceListBean.PriceDescBean>>? = null
        var charterList: List<CharterConfirmBean>? = null
    }

    interface OnVisibilityChangeListener {
        fun onVisibilityChange(isShow: Boolean);
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority; on first creation requireArguments throws if the fragment
        // was not built through newInstance.
        this.params = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("params_data") as Params?
        } else {
            requireArguments().getSerializable("params_data") as Params?
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the root to the
        // container.
        binding = FragmentOrderPriceBinding.inflate(inflater, container, false)
        return binding!!.root;
    }

    override fun onDestroy() {
        // Reports hidden here, pairing with the true sent from newInstance; this fires only if the
        // listener field was set.
        onVisibilityChangeListener?.onVisibilityChange(false)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the same key read in onCreate so the Params survive recreation.
        outState.putSerializable("params_data",params)
    }
}
