/*
 * Groups the MultiAdapterBinder subclasses that pair each POI detail section's bean type with the
 * view that shows it. Each binder builds its view in getItemView and fills it in onBind.
 * HeaderBinders also keeps the header it built, so callers can reach its video state later.
 * DescBinders holds two click listeners from its constructor and attaches them again on every
 * bind.
 */
package com.evnevex.custom.business.poi

import android.content.Context
import android.view.View

import com.evnevex.custom.business.poa.VideoFragment
import com.evnevex.custom.business.poa.widget.PoaDetailHeaderView
import com.evnevex.custom.business.poa.widget.PoaDetailRecommendView
import com.evnevex.custom.business.poi.widget.PoiDetailDescView
import com.evnevex.custom.business.poi.widget.PoiDetailLocalPeopleView
import com.evnevex.custom.business.poi.widget.PoiDetailMiddleBannerView
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.core.utils.MultiAdapterBinder

class PoiViewBinders {

    class HeaderBinders : MultiAdapterBinder<PoiDetailBean, PoaDetailHeaderView>() {
        /**
         * Null until getItemView runs. If several headers are created, only the last one is kept.
         */
        private var poaDetailHeaderView: PoaDetailHeaderView? = null
        fun getVideo(): VideoFragment? {
            return poaDetailHeaderView?.videoFragment
        }
        fun isShowVideo(): Boolean {
            // False both before any header exists and when the header's isShowVideo is null.
            return poaDetailHeaderView?.isShowVideo?:false
        }

        override fun getItemView(context: Context?): PoaDetailHeaderView {
            return PoaDetailHeaderView(context).apply {
                // Stores the new header before returning it, which is what makes getVideo and
                // isShowVideo work.
                poaDetailHeaderView = this
            }
        }

        override fun onBind(itemView: PoaDetailHeaderView, item: PoiDetailBean) {
            if (item != null && itemView != null) {
                itemView.setPoiDetailBean(item)
            }
        }
    }

    /**
     * The listeners are fixed for the binder's lifetime and are shared by every view it binds.
     */
    class DescBinders(private var onClickCollectListener: View.OnClickListener, private var onClickCouponListener: View.OnClickListener) : MultiAdapterBinder<PoiDetailDescView.PoiDescBean, PoiDetailDescView>() {
        override fun getItemView(context: Context?): PoiDetailDescView {
            return PoiDetailDescView(context)
        }

        override fun onBind(itemView: PoiDetailDescView, item: PoiDetailDescView.PoiDescBean) {
            if (item != null && itemView != null) {
                itemView.setData(item.poiDetailBean)
            }
            // Listeners are attached after setData on each bind, so a rebound view keeps working
            // clicks.
            itemView?.onClickCollect(onClickCollectListener)
            itemView?.onClickCoupon(onClickCouponListener)
        }
    }

    class RecommendBinders : MultiAdapterBinder<PoaDetailRecommendView.RecommendBean, PoaDetailRecommendView>() {
        override fun getItemView(context: Context?): PoaDetailRecommendView {
            return PoaDetailRecommendView(context)
        }

        override fun onBind(itemView: PoaDetailRecommendView, item: PoaDetailRecommendView.RecommendBean) {
            if (item != null && itemView != null) {
                // The fixed string "Poi" is passed with every item.
                itemView.setData(item, "Poi")
            }
        }
    }

    class ProviderBinders : MultiAdapterBinder<PoiDetailLocalPeopleView.ProviderDataBean, PoiDetailLocalPeopleView>() {
        override fun getItemView(context: Context?): PoiDetailLocalPeopleView {
            return PoiDetailLocalPeopleView(context)
        }

        override fun onBind(itemView: PoiDetailLocalPeopleView, item: PoiDetailLocalPeopleView.ProviderDataBean) {
            // The item is passed through unchecked, and any null handling is left to the view.
            itemView?.setProviderListBean(item)
        }
    }

    class MiddleBannerBinders : MultiAdapterBinder<PoiDetailMiddleBannerView.PoiDetailMiddleBean, PoiDetailMiddleBannerView>() {
        override fun getItemView(context: Context?): PoiDetailMiddleBannerView {
            return PoiDetailMiddleBannerView(context)
        }

        override fun onBind(itemView: PoiDetailMiddleBannerView, item: PoiDetailMiddleBannerView.PoiDetailMiddleBean) {
            itemView?.setData(item)
        }
    }
}
