/*
 * Groups the MultiAdapterBinder subclasses used by the Poa detail list. Each one creates its
 * widget in getItemView and fills it from one item type in onBind. The listeners given to the
 * DescBinders and EvaluateBinders constructors are kept by the binder and handed to the view on
 * every bind, so one listener instance serves every row that binder fills. The title and image
 * binders also size their views at bind time, from a dip value and from the screen width.
 */
package com.evnevex.custom.business.poa.viewbinder

import android.content.Context
import android.view.View

import com.evnevex.custom.business.poa.widget.PoaDetailDescView
import com.evnevex.custom.business.poa.widget.PoaDetailEvaluateView
import com.evnevex.custom.business.poa.widget.PoaDetailExplainView
import com.evnevex.custom.business.poa.widget.PoaDetailHeaderView
import com.evnevex.custom.business.poa.widget.PoaDetailImageView
import com.evnevex.custom.business.poa.widget.PoaDetailItemTitleView
import com.evnevex.custom.business.poa.widget.PoaDetailRecommendView
import com.evnevex.custom.core.data.bean.CommentListBean
import com.evnevex.custom.core.data.bean.ImageBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.utils.MultiAdapterBinder
import com.evnevex.custom.core.utils.UIUtils

class PoaViewBinders {

    /**
     * Hands the whole PoaDetailBean to the header widget and keeps no state of its own.
     */
    class HeaderBinders() : MultiAdapterBinder<PoaDetailBean, PoaDetailHeaderView>() {
        override fun getItemView(context: Context?): PoaDetailHeaderView = PoaDetailHeaderView(context)
        override fun onBind(view: PoaDetailHeaderView, item: PoaDetailBean) {
            view.setPoaDetailBean(item)
        }
    }

    /**
     * Unwraps the PoaDescBean to give the view its PoaDetailBean, then attaches the one coupon
     * listener held by this binder.
     */
    class DescBinders(var onClickCouponListener: View.OnClickListener) : MultiAdapterBinder<PoaTypeBeans.PoaDescBean, PoaDetailDescView>() {
        override fun getItemView(context: Context?): PoaDetailDescView = PoaDetailDescView(context)
        override fun onBind(view: PoaDetailDescView, item: PoaTypeBeans.PoaDescBean) {
            view.setData(item.poaDetailBean)
            // Runs on each bind after setData, so every bound view gets the same listener
            // instance.
            view.onClickCoupon(onClickCouponListener)
        }
    }

    /**
     * The more-comments listener goes to the view in the same setData call as the comment list.
     */
    class EvaluateBinders(var onClickMoreListener: View.OnClickListener) : MultiAdapterBinder<CommentListBean, PoaDetailEvaluateView>() {
        override fun getItemView(context: Context?): PoaDetailEvaluateView = PoaDetailEvaluateView(context)
        override fun onBind(view: PoaDetailEvaluateView, item: CommentListBean) {
            view.setData(item, onClickMoreListener)
        }
    }

    class TitleBinders : MultiAdapterBinder<String, PoaDetailItemTitleView>() {
        /**
         * This is the only binder here that asserts the context with !!, so a null context throws
         * NullPointerException instead of reaching the view.
         */
        override fun getItemView(context: Context?): PoaDetailItemTitleView = PoaDetailItemTitleView(context!!)
        override fun onBind(view: PoaDetailItemTitleView, item: String) {
            view.setTitle(item)
            // The 16f value is converted by UIUtils.dip2px and applied on every bind, so each
            // title row gets the same top padding.
            view.setPaddingTop(UIUtils.dip2px(16f))
        }
    }

    class ImageBinders : MultiAdapterBinder<ImageBean, PoaDetailImageView>() {
        override fun getItemView(context: Context?): PoaDetailImageView =  PoaDetailImageView(context)
        override fun onBind(view: PoaDetailImageView, item: ImageBean) {
            // Height is the image ratio times the screen width, truncated to Int. For example, a
            // ratio of 0.5 on a screen width of 1080 gives 540.
            view.setHeight((item.getRatio() * UIUtils.getScreenWidth()).toInt())
            view.setImageUrl(item.u)
        }
    }

    class RecommendBinders : MultiAdapterBinder<PoaDetailRecommendView.RecommendBean, PoaDetailRecommendView>() {
        override fun getItemView(context: Context?): PoaDetailRecommendView =  PoaDetailRecommendView(context)
        override fun onBind(view: PoaDetailRecommendView, item: PoaDetailRecommendView.RecommendBean) {
            // Passes a fixed category label, the same one the view model sends with its tracking
            // events.
            view.setData(item, "玩乐体验")
        }
    }

    class ExplainBinders : MultiAdapterBinder<PoaDetailExplainView.ExplainBean, PoaDetailExplainView>() {
        override fun getItemView(context: Context?): PoaDetailExplainView =  PoaDetailExplainView(context)
        override fun onBind(view: PoaDetailExplainView, item: PoaDetailExplainView.ExplainBean) {
            view.setData(item)
        }
    }

}
